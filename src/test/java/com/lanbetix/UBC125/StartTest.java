/*
 * Checks where the start screen places its panels and what its options menu offers, what the
 * search screen writes, lays out and draws on a first run, and that the help page fills the screen
 * with its asset. Each test begins with App.newProcess. Expected positions are recomputed from the
 * layout width and Common.Density, so they hold on the configured tvdpi landscape screen.
 */
package com.lanbetix.UBC125;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/** The start screen, the search screen on a first run, and the help page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w962dp-h601dp-land-tvdpi")
public class StartTest {
	@Before
	public void newProcess() throws Exception {
		App.newProcess();
	}

	/**
	 * Finds a view of the main layout by its tag and returns the BALayout placement that the
	 * designer script gave it. The cast fails if that view is not held in a BALayout.
	 */
	private static BALayout.LayoutParams place(main m, String tag) {
		return (BALayout.LayoutParams) m.layout.findViewWithTag(tag).getLayoutParams();
	}

	@Test
	public void startPlacesTheMainLayoutAndOffersBothScreens() {
		main m = App.startMain();
		int width = m.layout.getWidth();
		float scale = Common.Density;
		// panel1 spans the whole width. panel3 takes 9% of it and ends 3 dip short of the right
		// edge: a width of 1000 at scale 1 gives a width of 90 and a left of 907.
		assertEquals(width, place(m, "panel1").width);
		assertEquals((int) (0.09d * width), place(m, "panel3").width);
		assertEquals((int) (1d * width - 3d * scale - place(m, "panel3").width), place(m, "panel3").left);
		// 4 * scale is the 962x601 variant's, the one nearest this screen
		assertEquals((int) (0.91d * width - 4d * scale), place(m, "btn_scrlpush").left);
		// The screen size that main derives for this screen must lie between 6.5 and 9.
		assertTrue(main._screen_size > 6.5 && main._screen_size < 9);
		// The options menu holds exactly two items, in this order.
		Menu menu = shadowOf(m).getOptionsMenu();
		assertEquals(2, menu.size());
		assertEquals("Pro Search Log", menu.getItem(0).getTitle().toString());
		assertEquals("Help", menu.getItem(1).getTitle().toString());
	}

	@Test
	public void searchScreenStartsFromDefaultSettings() throws Exception {
		prosearchlog p = App.openSearch();
		// On a first run the first three lines of the settings file are the begin frequency, the
		// end frequency and the squelch.
		File settings = new File(p.getFilesDir(), "LanbeTix/settings.txt");
		assertEquals(Arrays.asList("01180000", "01271750", "5"), Files.readAllLines(settings.toPath(), StandardCharsets.UTF_8).subList(0, 3));
		assertEquals("01180000", p._lbl_beg_frq.getText());
		assertEquals("01271750", p._lbl_end_frq.getText());
		assertEquals("5", p._lbl_sqlh.getText());
		assertEquals("01180000", p._lbl_frq.getText());
		// Buttons and labels are paired row by row, in the same order.
		ViewWrapper<?>[] buttons = {p._btn_connect, p._btn_beg_frq, p._btn_end_frq, p._btn_step, p._btn_sqlh, p._btn_start};
		ViewWrapper<?>[] labels = {p._lbl_connect, p._lbl_beg_frq, p._lbl_end_frq, p._lbl_step, p._lbl_sqlh, p._lbl_frq};
		// The row pitch is taken from the first two buttons and must be at least a button's
		// height, so rows do not overlap. Row i then sits at the first top plus i pitches.
		int row = buttons[1].getTop() - buttons[0].getTop();
		assertTrue(row >= buttons[0].getHeight());
		for (int i = 0; i < 6; i++) {
			assertEquals(buttons[0].getLeft(), buttons[i].getLeft());
			assertEquals(buttons[0].getTop() + i * row, buttons[i].getTop());
			assertEquals(buttons[i].getTop(), labels[i].getTop());
			assertEquals(labels[0].getLeft(), labels[i].getLeft());
			// On a first run only the connect, begin-frequency and end-frequency buttons are
			// enabled.
			assertEquals(i < 3, buttons[i].getObject().isEnabled());
		}
		ShadowCanvas graph = App.graph();
		int panelWidth = p._panel4.getWidth();
		// The graph's frame ends 15 dip inside the panel's width, with no tolerance.
		assertEquals(panelWidth - Common.DipToCurrent(15), graph.getLastDrawnRect().right, 0);
		// 91750 units make 18 divisions of 5000, drawn as 17 with one fraction digit
		assertEquals(17, graph.getLinePaintHistoryCount());
		// The seventeenth line (index 16) falls on that right edge, within 1 pixel.
		assertEquals(panelWidth - Common.DipToCurrent(15), graph.getDrawnLine(16).startX, 1);
		// Division labels start at 118 and rise by 0.5. The seventeen labels are texts 0 to 16, so
		// text 17 is the unit.
		assertEquals("118", graph.getDrawnTextEvent(0).text);
		assertEquals("118.5", graph.getDrawnTextEvent(1).text);
		assertEquals("MHz", graph.getDrawnTextEvent(17).text);
		// These are the lines the list shows right after the screen opens on a first run.
		assertEquals(Arrays.asList("* Please reconnect. *   -->", " ", "When leaving this screen .", " -  Squelch = squelch-value label. ",
				" -  Delay   = 2 ", " "), App.list());
	}

	@Test
	public void helpShowsItsPageOverTheWholeScreen() throws Exception {
		// Opens the help activity by choosing its item from the start screen's options menu.
		help h = App.choose(App.startMain(), "Help", help.class);
		WebView web = h._webview1.getObject();
		// A non-zero width shows that layout has run, so the fill checks below cannot pass as 0
		// equals 0.
		assertFalse(h.layout.getWidth() == 0);
		assertEquals(0, h._webview1.getLeft());
		assertEquals(0, h._webview1.getTop());
		assertEquals(h.layout.getWidth(), h._webview1.getWidth());
		assertEquals(h.layout.getHeight(), h._webview1.getHeight());
		assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
		// Reading the asset directly checks that the loaded page exists and names the search
		// screen.
		String page = new String(h.getAssets().open("help.html").readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("Pro Search Log"));
	}
}
