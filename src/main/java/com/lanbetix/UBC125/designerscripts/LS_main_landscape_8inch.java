/*
 * Positions the main screen's views for several landscape variants, one static method per variant.
 * Each method takes the views map keyed by view name, plus the available width and height and a
 * scale factor. Each sets LayoutBuilder's scale rate to 0.3 and calls scaleAll, then overwrites
 * left, top, width and height of named views with fractions of width or height plus fixed amounts
 * multiplied by scale. Many positions subtract a view's own getWidth or getHeight, so that view's
 * size must be set before its left or top. The methods share no state except the static scale rate
 * that each of them sets.
 */
package com.lanbetix.UBC125.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main_landscape_8inch {
/**
 * Every view name used below must be a key in views, because get returns null for an absent key
 * and the following .vw access would throw NullPointerException.
 */
public static void LS_962x601_1 (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		// Runs before the explicit setters, so the sizes and positions written below replace any
		// values scaleAll gave these views.
		LayoutBuilder.scaleAll(views);
		// The int cast truncates toward zero.
		views.get("panel1").vw.setWidth((int)(1d * width));
		views.get("panel1").vw.setHeight((int)(1d * height));
		// panel2 fills the lower right: its top is 49% of height and its height is 51% minus
		// 2*scale, so it ends about 2*scale above the bottom; with height 601 and scale 1, top is
		// 294 and height 304.
		views.get("panel2").vw.setWidth((int)(0.35d * width));
		views.get("panel2").vw.setHeight((int)(0.51d * height - (2d) * scale));
		views.get("panel2").vw.setTop((int)(0.49d * height));
		views.get("panel2").vw.setLeft((int)(0.55d * width + (6d) * scale));
		views.get("panel3").vw.setWidth((int)(0.09d * width));
		// The 4 is not multiplied by scale, so this trims a fixed pixel count at any density,
		// while the top below is offset by 2*scale.
		views.get("panel3").vw.setHeight((int)(1d * height - 4));
		views.get("panel3").vw.setTop((int)(0d * height + (2d) * scale));
		// Right-aligns panel3 3*scale from the right edge by reading the width set two lines
		// above; with width 1280 and scale 1, the width is 115 and left is 1280-3-115 = 1162.
		views.get("panel3").vw.setLeft((int)(1d * width - (3d) * scale - views.get("panel3").vw.getWidth()));
		// With width 962 and scale 1, this is (int)(962-529.1-120) = 312.
		views.get("edittext1").vw.setWidth((int)(1d * width - 0.55d * width - (120d) * scale));
		views.get("edittext1").vw.setHeight((int)((30d) * scale));
		// Top is 43% of height moved up by 31*scale; with height 601 and scale 1, (int)227.43
		// gives 227.
		views.get("edittext1").vw.setTop((int)(0.43d * height + (4d) * scale - (35d) * scale));
		// Puts the right edge at width minus 102*scale; with width 962, scale 1 and width 312,
		// left is 962-102-312 = 548.
		views.get("edittext1").vw.setLeft((int)(1d * width - (3d) * scale - (4d) * scale - (95d) * scale - views.get("edittext1").vw.getWidth()));
		views.get("panel4").vw.setWidth((int)(0.55d * width + (2d) * scale));
		views.get("panel4").vw.setHeight((int)(0.51d * height - (2d) * scale));
		// Bottom-aligns panel4 2*scale above the bottom edge, using the height set on the line
		// above.
		views.get("panel4").vw.setTop((int)(1d * height - (2d) * scale - views.get("panel4").vw.getHeight()));
		views.get("panel4").vw.setLeft((int)(2d * scale));
		views.get("listview1").vw.setWidth((int)(0.54d * width + (4d) * scale));
		views.get("listview1").vw.setHeight((int)(0.48d * height + (6d) * scale));
		// Places listview1's bottom at half the height minus 1*scale; with height 601 and scale 1,
		// the height is 294 and top is (int)(300.5-1-294) = 5.
		views.get("listview1").vw.setTop((int)(0.5d * height - (1d) * scale - views.get("listview1").vw.getHeight()));
		views.get("listview1").vw.setLeft((int)(4d * scale));
		views.get("edittext2").vw.setWidth((int)(0.45d * width + (6d) * scale));
		views.get("edittext2").vw.setHeight((int)(0.4d * height + (1d) * scale));
		views.get("edittext2").vw.setTop((int)(0.52d * height - (3d) * scale - views.get("edittext2").vw.getHeight()));
		// Right edge sits at 46% of width plus 4*scale; with width 962 and scale 1, the width is
		// 438 and left is (int)8.52 = 8.
		views.get("edittext2").vw.setLeft((int)(0.46d * width + (4d) * scale - views.get("edittext2").vw.getWidth()));
		views.get("scrlabel").vw.setWidth((int)(0.35d * width));
		views.get("scrlabel").vw.setHeight((int)(0.47d * height));
		// scrlabel ends at 48% of height, just above panel2's top at 49%, and shares panel2's left
		// edge and width.
		views.get("scrlabel").vw.setTop((int)(0.48d * height - views.get("scrlabel").vw.getHeight()));
		views.get("scrlabel").vw.setLeft((int)(0.55d * width + (6d) * scale));
		// The three scroll buttons share one left edge and stack by top: btn_scrlup at 4% of
		// height, btn_scrlpush at 16% minus 4*scale, btn_scrldown at 28%.
		views.get("btn_scrlpush").vw.setWidth((int)(0.08d * width));
		views.get("btn_scrlpush").vw.setHeight((int)(0.15d * height + (3d) * scale));
		views.get("btn_scrlpush").vw.setLeft((int)(0.91d * width - (4d) * scale));
		views.get("btn_scrlpush").vw.setTop((int)(0.16d * height - (4d) * scale));
		views.get("btn_scrlup").vw.setWidth((int)(0.06d * width));
		views.get("btn_scrlup").vw.setHeight((int)(0.14d * height - (5d) * scale));
		views.get("btn_scrlup").vw.setLeft((int)(0.91d * width - (4d) * scale));
		views.get("btn_scrlup").vw.setTop((int)(0.04d * height));
		views.get("btn_scrldown").vw.setWidth((int)(0.06d * width));
		views.get("btn_scrldown").vw.setHeight((int)(0.14d * height - (5d) * scale));
		views.get("btn_scrldown").vw.setLeft((int)(0.91d * width - (4d) * scale));
		views.get("btn_scrldown").vw.setTop((int)(0.28d * height));
		views.get("lbl_notpro").vw.setWidth((int)(0.35d * width));
		views.get("lbl_notpro").vw.setHeight((int)(0.08d * height));
		// lbl_notpro has scrlabel's width, left and bottom edge, so it lies over the lower 8% of
		// height within scrlabel's area.
		views.get("lbl_notpro").vw.setTop((int)(0.48d * height - views.get("lbl_notpro").vw.getHeight()));
		views.get("lbl_notpro").vw.setLeft((int)(0.55d * width + (6d) * scale));
	}
/**
 * Same geometry as LS_962x601_1 except the scroll buttons' left edge, which subtracts 6*scale
 * instead of 4*scale.
 */
public static void LS_1280x800_1 (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setWidth((int)(1d * width));
		views.get("panel1").vw.setHeight((int)(1d * height));
		views.get("panel2").vw.setWidth((int)(0.35d * width));
		views.get("panel2").vw.setHeight((int)(0.51d * height - (2d) * scale));
		views.get("panel2").vw.setTop((int)(0.49d * height));
		views.get("panel2").vw.setLeft((int)(0.55d * width + (6d) * scale));
		views.get("panel3").vw.setWidth((int)(0.09d * width));
		views.get("panel3").vw.setHeight((int)(1d * height - 4));
		views.get("panel3").vw.setTop((int)(0d * height + (2d) * scale));
		views.get("panel3").vw.setLeft((int)(1d * width - (3d) * scale - views.get("panel3").vw.getWidth()));
		views.get("edittext1").vw.setWidth((int)(1d * width - 0.55d * width - (120d) * scale));
		views.get("edittext1").vw.setHeight((int)((30d) * scale));
		views.get("edittext1").vw.setTop((int)(0.43d * height + (4d) * scale - (35d) * scale));
		views.get("edittext1").vw.setLeft((int)(1d * width - (3d) * scale - (4d) * scale - (95d) * scale - views.get("edittext1").vw.getWidth()));
		views.get("panel4").vw.setWidth((int)(0.55d * width + (2d) * scale));
		views.get("panel4").vw.setHeight((int)(0.51d * height - (2d) * scale));
		views.get("panel4").vw.setTop((int)(1d * height - (2d) * scale - views.get("panel4").vw.getHeight()));
		views.get("panel4").vw.setLeft((int)(2d * scale));
		views.get("listview1").vw.setWidth((int)(0.54d * width + (4d) * scale));
		views.get("listview1").vw.setHeight((int)(0.48d * height + (6d) * scale));
		views.get("listview1").vw.setTop((int)(0.5d * height - (1d) * scale - views.get("listview1").vw.getHeight()));
		views.get("listview1").vw.setLeft((int)(4d * scale));
		views.get("edittext2").vw.setWidth((int)(0.45d * width + (6d) * scale));
		views.get("edittext2").vw.setHeight((int)(0.4d * height + (1d) * scale));
		views.get("edittext2").vw.setTop((int)(0.52d * height - (3d) * scale - views.get("edittext2").vw.getHeight()));
		views.get("edittext2").vw.setLeft((int)(0.46d * width + (4d) * scale - views.get("edittext2").vw.getWidth()));
		views.get("scrlabel").vw.setWidth((int)(0.35d * width));
		views.get("scrlabel").vw.setHeight((int)(0.47d * height));
		views.get("scrlabel").vw.setTop((int)(0.48d * height - views.get("scrlabel").vw.getHeight()));
		views.get("scrlabel").vw.setLeft((int)(0.55d * width + (6d) * scale));
		views.get("btn_scrlpush").vw.setWidth((int)(0.08d * width));
		views.get("btn_scrlpush").vw.setHeight((int)(0.15d * height + (3d) * scale));
		// With width 1280 and scale 1, left is (int)(1164.8-6) = 1158.
		views.get("btn_scrlpush").vw.setLeft((int)(0.91d * width - (6d) * scale));
		views.get("btn_scrlpush").vw.setTop((int)(0.16d * height - (4d) * scale));
		views.get("btn_scrlup").vw.setWidth((int)(0.06d * width));
		views.get("btn_scrlup").vw.setHeight((int)(0.14d * height - (5d) * scale));
		views.get("btn_scrlup").vw.setLeft((int)(0.91d * width - (6d) * scale));
		views.get("btn_scrlup").vw.setTop((int)(0.04d * height));
		views.get("btn_scrldown").vw.setWidth((int)(0.06d * width));
		views.get("btn_scrldown").vw.setHeight((int)(0.14d * height - (5d) * scale));
		views.get("btn_scrldown").vw.setLeft((int)(0.91d * width - (6d) * scale));
		views.get("btn_scrldown").vw.setTop((int)(0.28d * height));
		views.get("lbl_notpro").vw.setWidth((int)(0.35d * width));
		views.get("lbl_notpro").vw.setHeight((int)(0.08d * height));
		views.get("lbl_notpro").vw.setTop((int)(0.48d * height - views.get("lbl_notpro").vw.getHeight()));
		views.get("lbl_notpro").vw.setLeft((int)(0.55d * width + (6d) * scale));
	}
/**
 * Right-hand views right-align on the line at 88% of width, and the scroll buttons start exactly
 * on that line.
 */
public static void LS_480x320_1 (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setWidth((int)(1d * width));
		views.get("panel1").vw.setHeight((int)(1d * height));
		views.get("panel2").vw.setWidth((int)(0.4d * width));
		views.get("panel2").vw.setHeight((int)(0.58d * height - (2d) * scale));
		views.get("panel2").vw.setTop((int)(1d * height - (2d) * scale - views.get("panel2").vw.getHeight()));
		// With width 480, height 320 and scale 1: width 192, height (int)183.6 = 183, top
		// 320-2-183 = 135, left (int)(422.4-192) = 230.
		views.get("panel2").vw.setLeft((int)(0.88d * width - views.get("panel2").vw.getWidth()));
		views.get("panel3").vw.setWidth((int)(0.11d * width));
		// Unlike the other variants, panel3 spans the full height from top 0 with no inset.
		views.get("panel3").vw.setHeight((int)(1d * height));
		views.get("panel3").vw.setTop((int)(0d * height));
		views.get("panel3").vw.setLeft((int)(1d * width - (3d) * scale - views.get("panel3").vw.getWidth()));
		views.get("edittext1").vw.setWidth((int)(0.4d * width));
		views.get("edittext1").vw.setHeight((int)((30d) * scale));
		views.get("edittext1").vw.setTop((int)(0.47d * height + (2d) * scale));
		views.get("edittext1").vw.setLeft((int)(0.88d * width - views.get("edittext1").vw.getWidth()));
		views.get("panel4").vw.setWidth((int)(0.47d * width + (2d) * scale));
		views.get("panel4").vw.setHeight((int)(0.5d * height));
		views.get("panel4").vw.setTop((int)(1d * height - (2d) * scale - views.get("panel4").vw.getHeight()));
		// Left works out to about 3*scale; with width 480 and scale 1, the width is (int)227.6 =
		// 227 and left is (int)3.6 = 3.
		views.get("panel4").vw.setLeft((int)(0.47d * width + (5d) * scale - views.get("panel4").vw.getWidth()));
		views.get("listview1").vw.setWidth((int)(0.45d * width + (6d) * scale));
		views.get("listview1").vw.setHeight((int)(0.48d * height));
		views.get("listview1").vw.setTop((int)(0.5d * height - (3d) * scale - views.get("listview1").vw.getHeight()));
		// listview1 gets the same width and right edge, 46% of width plus 4*scale, as edittext2
		// below, and sits above it.
		views.get("listview1").vw.setLeft((int)(0.46d * width + (4d) * scale - views.get("listview1").vw.getWidth()));
		views.get("edittext2").vw.setWidth((int)(0.45d * width + (6d) * scale));
		views.get("edittext2").vw.setHeight((int)(0.4d * height + (1d) * scale));
		views.get("edittext2").vw.setTop((int)(0.52d * height - (3d) * scale - views.get("edittext2").vw.getHeight()));
		views.get("edittext2").vw.setLeft((int)(0.46d * width + (4d) * scale - views.get("edittext2").vw.getWidth()));
		views.get("scrlabel").vw.setWidth((int)(0.4d * width));
		views.get("scrlabel").vw.setHeight((int)(0.41d * height + (1d) * scale));
		views.get("scrlabel").vw.setTop((int)(0.42d * height - views.get("scrlabel").vw.getHeight()));
		views.get("scrlabel").vw.setLeft((int)(0.88d * width - views.get("scrlabel").vw.getWidth()));
		views.get("btn_scrlpush").vw.setWidth((int)(0.1d * width));
		views.get("btn_scrlpush").vw.setHeight((int)(0.15d * height + (3d) * scale));
		// With width 480 this is (int)422.4 = 422, the same line the panels right-align on.
		views.get("btn_scrlpush").vw.setLeft((int)(0.88d * width));
		views.get("btn_scrlpush").vw.setTop((int)(0.16d * height - (4d) * scale));
		views.get("btn_scrlup").vw.setWidth((int)(0.08d * width));
		views.get("btn_scrlup").vw.setHeight((int)(0.14d * height - (5d) * scale));
		views.get("btn_scrlup").vw.setLeft((int)(0.88d * width));
		views.get("btn_scrlup").vw.setTop((int)(0.04d * height));
		views.get("btn_scrldown").vw.setWidth((int)(0.08d * width));
		views.get("btn_scrldown").vw.setHeight((int)(0.14d * height - (5d) * scale));
		views.get("btn_scrldown").vw.setLeft((int)(0.88d * width));
		views.get("btn_scrldown").vw.setTop((int)(0.28d * height));
		views.get("lbl_notpro").vw.setWidth((int)(0.4d * width));
		views.get("lbl_notpro").vw.setHeight((int)(0.11d * height));
		views.get("lbl_notpro").vw.setTop((int)(0.42d * height - views.get("lbl_notpro").vw.getHeight()));
		views.get("lbl_notpro").vw.setLeft((int)(0.88d * width - views.get("lbl_notpro").vw.getWidth()));
	}
/**
 * Apart from the scaleAll call, only panel1, panel2, panel3, listview1 and edittext1 are sized or
 * placed here.
 */
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setWidth((int)(1d * width));
		views.get("panel1").vw.setHeight((int)(1d * height));
		// Width is 30% of width minus 50*scale; with width 1280 and scale 1, that is 334.
		views.get("panel2").vw.setWidth((int)(1d * width - 0.7d * width - (50d) * scale));
		views.get("panel2").vw.setHeight((int)(0.4d * height - (12d) * scale));
		views.get("panel2").vw.setTop((int)(0.5d * height + (8d) * scale));
		// panel2, listview1 and edittext1 all put their right edge at width minus 93*scale; with
		// width 1280, scale 1 and width 334, left is 1280-93-334 = 853.
		views.get("panel2").vw.setLeft((int)(1d * width - (4d) * scale - (4d) * scale - (85d) * scale - views.get("panel2").vw.getWidth()));
		views.get("panel3").vw.setWidth((int)(0.09d * width));
		views.get("panel3").vw.setHeight((int)(1d * height - 4));
		views.get("panel3").vw.setTop((int)(0d * height + (2d) * scale));
		views.get("panel3").vw.setLeft((int)(1d * width - (3d) * scale - views.get("panel3").vw.getWidth()));
		// Width is 45% of width minus 100*scale, and listview1 starts 4*scale from the top with
		// half the height.
		views.get("listview1").vw.setWidth((int)(1d * width - 0.55d * width - (100d) * scale));
		views.get("listview1").vw.setHeight((int)(0.5d * height));
		views.get("listview1").vw.setTop((int)(4d * scale));
		views.get("listview1").vw.setLeft((int)(1d * width - (4d) * scale - (4d) * scale - (85d) * scale - views.get("listview1").vw.getWidth()));
		views.get("edittext1").vw.setWidth((int)(1d * width - 0.55d * width - (100d) * scale));
		views.get("edittext1").vw.setHeight((int)((30d) * scale));
		// Top is 43% of height less 31*scale, matching edittext1's top in the other variants.
		views.get("edittext1").vw.setTop((int)(0.43d * height + (4d) * scale - (35d) * scale));
		views.get("edittext1").vw.setLeft((int)(1d * width - (4d) * scale - (4d) * scale - (85d) * scale - views.get("edittext1").vw.getWidth()));
	}
}
