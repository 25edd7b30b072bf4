/*
 * Sizes the help screen's webview1 to fill the full given width and height, after setting
 * LayoutBuilder's scale rate and scaling all views.
 */
package com.lanbetix.UBC125.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_help_landscape_8inch {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		views.get("webview1").vw.setLeft(0);
		views.get("webview1").vw.setWidth((int)(1d * width));
		views.get("webview1").vw.setTop(0);
		views.get("webview1").vw.setHeight((int)(1d * height));
	}
}
