/*
 * Checks the search screen's parsing and limit rules by writing scanner reply text into _edittext1
 * and the labels, calling the static subs of prosearchlog directly, and reading the labels and
 * static fields back. Before each test, openSearch calls App.newProcess and then App.openSearch,
 * and every test works on the screen p it returns.
 */
package com.lanbetix.UBC125;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that the search rests on, run on the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w962dp-h601dp-land-tvdpi")
public class SearchRulesTest {
	/**
	 * The search activity opened before each test; its view wrappers are set and read directly.
	 */
	private prosearchlog p;

	@Before
	public void openSearch() throws Exception {
		App.newProcess();
		p = App.openSearch();
	}

	@Test
	public void frequencyIsReadFromQuickSearchRepliesAndPaddedTo8Digits() throws Exception {
		// Each case is a reply line and the frequency label expected after it. A QuickSearch reply
		// gives its frequency without the point, padded to 8 digits: 18.1250 gives 181250 and then
		// 00181250. A non-numeric frequency, a short line or a QuickScan reply with shifted fields
		// leaves the label as it was.
		String[][] cases = {
				{"STS,011000,,,,QuickSearch,,118.1250,,,\n", "01181250"},
				{"STS,011000,,,,QuickSearch,,18.1250,,,\n", "00181250"},
				{"STS,011000,,,,QuickSearch,,1180.1250,,,\n", "11801250"},
				{"STS,011000,,,,QuickSearch,,1a8.1250,,,\n", "01180000"},
				{"S,,QuickSearch,,118.1250,,,\n", "01180000"},
				{"STS,011000,,,,QuickScan,,,118.1250,,,\n", "01180000"}};
		for (String[] c : cases) {
			// Resetting the label before each case means a reply that is not parsed shows up as
			// the unchanged 01180000.
			p._lbl_frq.setText("01180000");
			p._edittext1.setText(c[0]);
			prosearchlog._parse_frequency();
			assertEquals(c[0], c[1], p._lbl_frq.getText());
		}
	}

	@Test
	public void gridDivisionsAndDigitsFollowTheSpan() throws Exception {
		// Each row is {span, divisions, digits}. Divisions follow the span but stop at 17, and
		// digits fall from 6 to 1 as the span grows. A span of 0 gives 5 divisions, the same as 1.
		int[][] bands = {{0, 5, 6}, {1, 5, 6}, {2, 2, 5}, {4, 4, 5}, {5, 5, 4}, {8, 8, 4}, {9, 9, 3}, {12, 12, 3}, {13, 13, 2},
				{16, 16, 2}, {17, 17, 1}, {18, 17, 1}, {400, 17, 1}};
		for (int[] b : bands) {
			assertEquals("divisions for " + b[0], b[1], prosearchlog._calc_graph_digits(b[0]));
			// _graph_digits is set as a side effect of the _calc_graph_digits call just above.
			assertEquals("digits for " + b[0], b[2], prosearchlog._graph_digits);
		}
	}

	@Test
	public void stepLabelNamesTheStepInTheReply() throws Exception {
		// Only the listed step texts are named back exactly. Any other step, including an empty
		// one or the right number with the wrong unit, gives "?".
		String[][] cases = {{"Default", "Default"}, {"5.0kHz", "5.0kHz"}, {"6.25kHz", "6.25kHz"}, {"8.33kHz", "8.33kHz"},
				{"10.0kHz", "10.0kHz"}, {"12.5kHz", "12.5kHz"}, {"20.0kHz", "20.0kHz"}, {"15.0kHz", "?"}, {"25.0kHz", "?"},
				{"12.5MHz", "?"}, {"", "?"}};
		for (String[] c : cases) {
			// The step value sits in the fifth comma-separated field of the reply.
			p._edittext1.setText("STS,011000,Step,," + c[0] + "\n");
			prosearchlog._set_step_label();
			assertEquals(c[0], c[1], p._lbl_step.getText());
		}
	}

	@Test
	public void aFrequencyIsRecordedOnceIn5SecondsAndAtItsLowestSignal() throws Exception {
		// App.list() already holds lines from opening the screen, so growth is counted from this
		// size.
		int rows = App.list().size();
		p._lbl_frq.setText("01200000");
		p._edittext1.setText("STS,,0,,,2,,0,,,4\n");
		prosearchlog._check_for_hits();
		// The first hit on 01200000 adds one row, sets the hit number to 1 and keeps "2" as the
		// first transmission's RS.
		prosearchlog._recordhit("2");
		assertEquals(rows + 1, App.list().size());
		assertEquals(1, prosearchlog._hitnr);
		assertEquals("2", prosearchlog._transmissions[0].RS);
		// Moving the stored time back 5000 ms lets the next hit on the same frequency count as
		// new. Together with the hit on a new frequency below, that makes rows + 3 and 3
		// transmissions.
		prosearchlog._stored_time -= 5000;
		prosearchlog._recordhit("3");
		p._lbl_frq.setText("01200500");
		prosearchlog._recordhit("3");
		assertEquals(rows + 3, App.list().size());
		assertEquals(3, prosearchlog._trm_cnt);
	}

	@Test
	public void moreThan1000RunsStopTheSearch() throws Exception {
		// "Stop" on the start button marks a search that is running.
		p._btn_start.setText("Stop");
		prosearchlog._timer4.setEnabled(true);
		// 1000 runs are still allowed; only 1001 stops the search, resets the counter to 0,
		// disables _timer4 and sets the button back to "Start".
		prosearchlog._runnr = 1000;
		prosearchlog._checkrunlimit();
		assertEquals("Stop", p._btn_start.getText());
		prosearchlog._runnr = 1001;
		prosearchlog._checkrunlimit();
		assertEquals("Start", p._btn_start.getText());
		assertEquals(0, prosearchlog._runnr);
		assertEquals(false, prosearchlog._timer4.getEnabled());
	}
}
