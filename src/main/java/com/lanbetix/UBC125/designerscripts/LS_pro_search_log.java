/*
 * Lays out a fixed set of named views (panel1 to panel5, two labels, two edit texts and a list
 * view) by writing pixel left, top, width and height values computed from the given width, height
 * and scale. Each of the three methods runs the same sequence: it sets a scale rate of 0.3, calls
 * LayoutBuilder.scaleAll on the whole map, then overwrites each view's box one property at a time
 * through the shared temporary sv1i. The methods differ only in a few fractions, such as the
 * height of panel2 and panel3 and the placement of lbl_hits_runs, lbl_pro and edittext2. Every
 * name looked up must be present in the map, since a missing key makes get return null and the
 * following call throws NullPointerException.
 */
package com.lanbetix.UBC125.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_pro_search_log {
/**
 * Places the views with panel2 and panel3 at 0.71 of height, lbl_hits_runs 0.20 of width wide and
 * lbl_pro at left 0.23 and width 0.50 of width. Each value is computed as a double in sv1i and
 * cast to int, which truncates toward zero; with width 480, panel2's width 0.11 * 480 = 52.8
 * becomes 52.
 */
public static void LS_480x320_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
double scalerate = 0.3;
double sv1i;
// The rate is set before scaleAll so that call uses it; the explicit setters after it are the last
// writes this method makes to the named views.
LayoutBuilder.setScaleRate(scalerate);
LayoutBuilder.scaleAll(views);
// Multiplying zero by scale still gives zero, so panel1 sits at the origin and then spans the full
// width and height.
sv1i = 0;
sv1i *= scale;
views.get("panel1").vw.setLeft((int)(sv1i));

sv1i = 0;
sv1i *= scale;
views.get("panel1").vw.setTop((int)(sv1i));

sv1i = 1;
sv1i *= width;
views.get("panel1").vw.setWidth((int)(sv1i));

sv1i = 1;
sv1i *= height;
views.get("panel1").vw.setHeight((int)(sv1i));

// panel2's width is set before its left, because the left calculation reads it back with getWidth.
sv1i = 0.11;
sv1i *= width;
views.get("panel2").vw.setWidth((int)(sv1i));

sv1i = (double) (0.71* height);
views.get("panel2").vw.setHeight((int) (sv1i));

sv1i = 0;
sv1i *= height;
views.get("panel2").vw.setTop((int)(sv1i));

// Right-aligns panel2 with a 3 * scale gap: width 480, scale 1 and panel2 width 52 give left 480 -
// 3 - 52 = 425.
sv1i = 1 ;
sv1i *= width - (3.0 * scale) - views.get("panel2").vw.getWidth();
views.get("panel2").vw.setLeft((int)(sv1i));

sv1i = 0.15;
sv1i *= width;
views.get("panel3").vw.setWidth((int)(sv1i));

sv1i = (double) (0.71* height);
views.get("panel3").vw.setHeight((int) (sv1i));

sv1i = 0;
sv1i *= height;
views.get("panel3").vw.setTop((int)(sv1i));

// panel3 ends 3 * scale short of 0.88 of the width, again using the width already set: 0.88 * 480
// - 3 - 72 = 347.4, stored as 347.
sv1i = (double) (0.88 * width) - (3.0 * scale) - views.get("panel3").vw.getWidth();
views.get("panel3").vw.setLeft((int)(sv1i));

// panel4 takes the bottom 30 percent, with top at 0.7 * height and height 0.3 * height, which is
// 224 and 96 for height 320.
sv1i = 0.7;
sv1i *= height;
views.get("panel4").vw.setTop((int)(sv1i));

sv1i = 0;
sv1i *= scale;
views.get("panel4").vw.setLeft((int)(sv1i));

sv1i = 1;
sv1i *= width;
views.get("panel4").vw.setWidth((int)(sv1i));

sv1i = (double) (0.3 * height);
views.get("panel4").vw.setHeight((int) (sv1i));

sv1i = 0.62;
sv1i *= height;
views.get("lbl_hits_runs").vw.setTop((int)(sv1i));

// The label's left is a fixed 15 * scale offset, while its top and size follow screen fractions;
// its height is taken from width, not height.
sv1i = 15;
sv1i *= scale;
views.get("lbl_hits_runs").vw.setLeft((int)(sv1i));

sv1i = (double) (0.20 * width);
views.get("lbl_hits_runs").vw.setWidth((int) (sv1i));

sv1i = (double) (0.05 * width);
views.get("lbl_hits_runs").vw.setHeight((int) (sv1i));

sv1i = 0.62;
sv1i *= height;
views.get("lbl_pro").vw.setTop((int)(sv1i));

sv1i = (double) (0.23 * width);
views.get("lbl_pro").vw.setLeft((int) (sv1i));

sv1i = (double) (0.50 * width);
views.get("lbl_pro").vw.setWidth((int) (sv1i));

sv1i = (double) (0.05 * width);
views.get("lbl_pro").vw.setHeight((int) (sv1i));

// edittext2's top fraction is one of the values that changes between methods: 0.19 here, 0.21 and
// 0.18 in the other two.
sv1i = 0.19;
sv1i *= height;
views.get("edittext2").vw.setTop((int)(sv1i));

sv1i = (double) (0.56 * width);
views.get("edittext2").vw.setLeft((int) (sv1i));

sv1i = 0.10;
sv1i *= height;
views.get("edittext2").vw.setHeight((int)(sv1i));

sv1i = (double) (0.15 * width);
views.get("edittext2").vw.setWidth((int) (sv1i));


sv1i = 0.40;
sv1i *= height;
views.get("edittext1").vw.setTop((int)(sv1i));

// 0.00 * scale is zero for any scale, so edittext1 starts at the left edge.
sv1i = (double) (0.00 * scale);
views.get("edittext1").vw.setLeft((int) (sv1i));

sv1i = 0.22;
sv1i *= height;
views.get("edittext1").vw.setHeight((int)(sv1i));

sv1i = (double) (0.72 * width);
views.get("edittext1").vw.setWidth((int) (sv1i));


// panel5 sits 4 * scale from the top and left, with 0.60 of height and 0.71 of width.
sv1i = 4;
sv1i *= scale;
views.get("panel5").vw.setTop((int)(sv1i));

sv1i = (double) (4.00 * scale);
views.get("panel5").vw.setLeft((int) (sv1i));

sv1i = (double) (0.60 * height);
views.get("panel5").vw.setHeight((int) (sv1i));

sv1i = (double) (0.71 * width);
views.get("panel5").vw.setWidth((int) (sv1i));


// listview1 uses the same 4 * scale offset as panel5 but is 8 * scale smaller in each dimension,
// two 4 * scale margins; with height 320 and scale 1 its height is 192 - 8 = 184.
sv1i = 4;
sv1i *= scale;
views.get("listview1").vw.setTop((int)(sv1i));

sv1i = (double) (4.00 * scale);
views.get("listview1").vw.setLeft((int) (sv1i));

sv1i = (0.60 * height) - (8.0 * scale);
views.get("listview1").vw.setHeight((int) (sv1i));

sv1i = (0.71 * width) - (8.0 * scale);
views.get("listview1").vw.setWidth((int) (sv1i));

}
/**
 * Same sequence as LS_480x320_1 with panel2 and panel3 at 0.70 of height, lbl_hits_runs 0.25 of
 * width wide, lbl_pro at left 0.26 and width 0.46, and edittext2 at 0.21 of height.
 */
public static void LS_1280x800_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
double scalerate = 0.3;
double sv1i;
LayoutBuilder.setScaleRate(scalerate);
LayoutBuilder.scaleAll(views);
sv1i = 0;
sv1i *= scale;
views.get("panel1").vw.setLeft((int)(sv1i));

sv1i = 0;
sv1i *= scale;
views.get("panel1").vw.setTop((int)(sv1i));

sv1i = 1;
sv1i *= width;
views.get("panel1").vw.setWidth((int)(sv1i));

sv1i = 1;
sv1i *= height;
views.get("panel1").vw.setHeight((int)(sv1i));

sv1i = 0.11;
sv1i *= width;
views.get("panel2").vw.setWidth((int)(sv1i));

sv1i = (double) (0.70* height);
views.get("panel2").vw.setHeight((int) (sv1i));

sv1i = 0;
sv1i *= height;
views.get("panel2").vw.setTop((int)(sv1i));

// With width 1280, scale 1 and panel2 width 0.11 * 1280 = 140.8 truncated to 140, panel2's left is
// 1280 - 3 - 140 = 1137.
sv1i = 1 ;
sv1i *= width - (3.0 * scale) - views.get("panel2").vw.getWidth();
views.get("panel2").vw.setLeft((int)(sv1i));

sv1i = 0.15;
sv1i *= width;
views.get("panel3").vw.setWidth((int)(sv1i));

sv1i = (double) (0.70* height);
views.get("panel3").vw.setHeight((int) (sv1i));

sv1i = 0;
sv1i *= height;
views.get("panel3").vw.setTop((int)(sv1i));

sv1i = (double) (0.88 * width) - (3.0 * scale) - views.get("panel3").vw.getWidth();
views.get("panel3").vw.setLeft((int)(sv1i));

sv1i = 0.7;
sv1i *= height;
views.get("panel4").vw.setTop((int)(sv1i));

sv1i = 0;
sv1i *= scale;
views.get("panel4").vw.setLeft((int)(sv1i));

sv1i = 1;
sv1i *= width;
views.get("panel4").vw.setWidth((int)(sv1i));

sv1i = (double) (0.3 * height);
views.get("panel4").vw.setHeight((int) (sv1i));

sv1i = 0.62;
sv1i *= height;
views.get("lbl_hits_runs").vw.setTop((int)(sv1i));

sv1i = 15;
sv1i *= scale;
views.get("lbl_hits_runs").vw.setLeft((int)(sv1i));

sv1i = (double) (0.25 * width);
views.get("lbl_hits_runs").vw.setWidth((int) (sv1i));

sv1i = (double) (0.05 * width);
views.get("lbl_hits_runs").vw.setHeight((int) (sv1i));

sv1i = 0.62;
sv1i *= height;
views.get("lbl_pro").vw.setTop((int)(sv1i));

// lbl_pro spans from 0.26 to 0.72 of width; with width 1280 that is left 332 (from 332.8) and
// width 588 (from 588.8).
sv1i = (double) (0.26 * width);
views.get("lbl_pro").vw.setLeft((int) (sv1i));

sv1i = (double) (0.46 * width);
views.get("lbl_pro").vw.setWidth((int) (sv1i));

sv1i = (double) (0.05 * width);
views.get("lbl_pro").vw.setHeight((int) (sv1i));

sv1i = 0.21;
sv1i *= height;
views.get("edittext2").vw.setTop((int)(sv1i));

sv1i = (double) (0.56 * width);
views.get("edittext2").vw.setLeft((int) (sv1i));

sv1i = 0.10;
sv1i *= height;
views.get("edittext2").vw.setHeight((int)(sv1i));

sv1i = (double) (0.15 * width);
views.get("edittext2").vw.setWidth((int) (sv1i));


sv1i = 0.40;
sv1i *= height;
views.get("edittext1").vw.setTop((int)(sv1i));

sv1i = (double) (0.00 * scale);
views.get("edittext1").vw.setLeft((int) (sv1i));

sv1i = 0.22;
sv1i *= height;
views.get("edittext1").vw.setHeight((int)(sv1i));

sv1i = (double) (0.72 * width);
views.get("edittext1").vw.setWidth((int) (sv1i));


sv1i = 4;
sv1i *= scale;
views.get("panel5").vw.setTop((int)(sv1i));

sv1i = (double) (4.00 * scale);
views.get("panel5").vw.setLeft((int) (sv1i));

sv1i = (double) (0.60 * height);
views.get("panel5").vw.setHeight((int) (sv1i));

sv1i = (double) (0.71 * width);
views.get("panel5").vw.setWidth((int) (sv1i));


sv1i = 4;
sv1i *= scale;
views.get("listview1").vw.setTop((int)(sv1i));

sv1i = (double) (4.00 * scale);
views.get("listview1").vw.setLeft((int) (sv1i));

sv1i = (0.60 * height) - (8.0 * scale);
views.get("listview1").vw.setHeight((int) (sv1i));

sv1i = (0.71 * width) - (8.0 * scale);
views.get("listview1").vw.setWidth((int) (sv1i));

}
/**
 * Same sequence again with panel2 and panel3 at 0.68 of height, the label values of LS_1280x800_1
 * and edittext2 at 0.18 of height.
 */
public static void LS_962x601_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
double scalerate = 0.3;
double sv1i;
LayoutBuilder.setScaleRate(scalerate);
LayoutBuilder.scaleAll(views);
sv1i = 0;
sv1i *= scale;
views.get("panel1").vw.setLeft((int)(sv1i));

sv1i = 0;
sv1i *= scale;
views.get("panel1").vw.setTop((int)(sv1i));

sv1i = 1;
sv1i *= width;
views.get("panel1").vw.setWidth((int)(sv1i));

sv1i = 1;
sv1i *= height;
views.get("panel1").vw.setHeight((int)(sv1i));

sv1i = 0.11;
sv1i *= width;
views.get("panel2").vw.setWidth((int)(sv1i));

sv1i = (double) (0.68* height);
views.get("panel2").vw.setHeight((int) (sv1i));

sv1i = 0;
sv1i *= height;
views.get("panel2").vw.setTop((int)(sv1i));

sv1i = 1 ;
sv1i *= width - (3.0 * scale) - views.get("panel2").vw.getWidth();
views.get("panel2").vw.setLeft((int)(sv1i));

sv1i = 0.15;
sv1i *= width;
views.get("panel3").vw.setWidth((int)(sv1i));

sv1i = (double) (0.68* height);
views.get("panel3").vw.setHeight((int) (sv1i));

sv1i = 0;
sv1i *= height;
views.get("panel3").vw.setTop((int)(sv1i));

// With width 962 and scale 1, panel3's width 0.15 * 962 = 144.3 is stored as 144, so its left is
// 846.56 - 3 - 144 = 699.56, stored as 699.
sv1i = (double) (0.88 * width) - (3.0 * scale) - views.get("panel3").vw.getWidth();
views.get("panel3").vw.setLeft((int)(sv1i));

// panel4's top and left are written as single expressions here rather than assign-then-multiply,
// which yields the same values as in the other methods.
sv1i = (double) (0.7 * height);
views.get("panel4").vw.setTop((int)(sv1i));

sv1i = (double) (0.0 * scale);
views.get("panel4").vw.setLeft((int)(sv1i));

sv1i = 1;
sv1i *= width;
views.get("panel4").vw.setWidth((int)(sv1i));

sv1i = (double) (0.3 * height);
views.get("panel4").vw.setHeight((int) (sv1i));

sv1i = 0.62;
sv1i *= height;
views.get("lbl_hits_runs").vw.setTop((int)(sv1i));

sv1i = 15;
sv1i *= scale;
views.get("lbl_hits_runs").vw.setLeft((int)(sv1i));

sv1i = (double) (0.25 * width);
views.get("lbl_hits_runs").vw.setWidth((int) (sv1i));

sv1i = (double) (0.05 * width);
views.get("lbl_hits_runs").vw.setHeight((int) (sv1i));

sv1i = 0.62;
sv1i *= height;
views.get("lbl_pro").vw.setTop((int)(sv1i));

sv1i = (double) (0.26 * width);
views.get("lbl_pro").vw.setLeft((int) (sv1i));

sv1i = (double) (0.46 * width);
views.get("lbl_pro").vw.setWidth((int) (sv1i));

sv1i = (double) (0.05 * width);
views.get("lbl_pro").vw.setHeight((int) (sv1i));

sv1i = 0.18;
sv1i *= height;
views.get("edittext2").vw.setTop((int)(sv1i));

sv1i = (double) (0.56 * width);
views.get("edittext2").vw.setLeft((int) (sv1i));

sv1i = 0.10;
sv1i *= height;
views.get("edittext2").vw.setHeight((int)(sv1i));

sv1i = (double) (0.15 * width);
views.get("edittext2").vw.setWidth((int) (sv1i));


sv1i = 0.40;
sv1i *= height;
views.get("edittext1").vw.setTop((int)(sv1i));

sv1i = (double) (0.00 * scale);
views.get("edittext1").vw.setLeft((int) (sv1i));

sv1i = 0.22;
sv1i *= height;
views.get("edittext1").vw.setHeight((int)(sv1i));

sv1i = (double) (0.72 * width);
views.get("edittext1").vw.setWidth((int) (sv1i));


sv1i = 4;
sv1i *= scale;
views.get("panel5").vw.setTop((int)(sv1i));

sv1i = (double) (4.00 * scale);
views.get("panel5").vw.setLeft((int) (sv1i));

sv1i = (double) (0.60 * height);
views.get("panel5").vw.setHeight((int) (sv1i));

sv1i = (double) (0.71 * width);
views.get("panel5").vw.setWidth((int) (sv1i));


sv1i = 4;
sv1i *= scale;
views.get("listview1").vw.setTop((int)(sv1i));

sv1i = (double) (4.00 * scale);
views.get("listview1").vw.setLeft((int) (sv1i));

// With height 601 and scale 1, listview1's height is 360.6 - 8 = 352.6, truncated to 352.
sv1i = (0.60 * height) - (8.0 * scale);
views.get("listview1").vw.setHeight((int) (sv1i));

sv1i = (0.71 * width) - (8.0 * scale);
views.get("listview1").vw.setWidth((int) (sv1i));

}
}
