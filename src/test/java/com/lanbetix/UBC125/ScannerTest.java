/*
 * Tests the search screen's link to the scanner. It covers connecting with and without a device or
 * permission, the Step and Squelch buttons, a running search, resuming, and the link closing. App
 * plays both the USB device and the scanner's replies. Each test checks the exact ASCII commands
 * sent, the list rows, the labels, the button colours and the B4A log lines. Every test starts
 * from static state reset in @Before.
 */
package com.lanbetix.UBC125;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Connect, Step, Squelch and Start/Stop, with the scanner played through Robolectric's USB shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w962dp-h601dp-land-tvdpi")
public class ScannerTest {
	/**
	 * The QSH command for the default begin, 01180000, which several command runs end with.
	 */
	private static final String QSH_BEGIN = "QSH,01180000 ,,FM,,2,,0,,,,,,\r";

	@Before
	public void newProcess() throws Exception {
		App.newProcess();
	}

	/** A QuickSearch status reply at the frequency, its decimal point past index 25. */
	private static String status(String mhz) {
		return "STS,011000,,,,QuickSearch,," + mhz;
	}

	/**
	 * The button's gradient colours, start then end, which show its connection state.
	 */
	private static int[] colours(ButtonWrapper button) {
		return ((GradientDrawable) button.getObject().getBackground().getCurrent()).getColors();
	}

	private static long logged(String text) {
		// Counts the log lines under the B4A tag that start with the given text.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith(text)).count();
	}

	@Test
	public void connectWithoutDeviceShowsTheError() throws Exception {
		prosearchlog p = App.openSearch();
		// The click is posted before Connect is pressed, so it presses OK once the error dialog is
		// showing; the dialog is then closed.
		App.answer(DialogInterface.BUTTON_POSITIVE);
		p._btn_connect.getObject().performClick();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No USB device or accessory detected!", shadowOf(error).getMessage().toString());
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertFalse(error.isShowing());
		// The button keeps its unconnected colours.
		assertArrayEquals(new int[] {Colors.RGB(160, 196, 196), Colors.RGB(240, 248, 255)}, colours(p._btn_connect));
	}

	@Test
	public void connectWithoutPermissionAsksForItAndSendsNothing() throws Exception {
		prosearchlog p = App.openSearch();
		App.attach(6501, 22, false);
		p._btn_connect.getObject().performClick();
		Intent ask = new Intent(p.getPackageName() + ".USB_PERMISSION").setPackage(p.getPackageName());
		// FLAG_NO_CREATE returns only an existing PendingIntent, so a non-null result shows the
		// screen asked for permission with this broadcast.
		assertNotNull(PendingIntent.getBroadcast(p, 0, ask, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
		// No connection is opened without permission.
		assertNull(App.link());
	}

	@Test
	public void connectOpensThePortAndSetsUpTheScanner() throws Exception {
		prosearchlog p = App.openSearch();
		App.attach(6501, 26, true);
		p._btn_connect.getObject().performClick();
		assertEquals(List.of("Usb port connection ok !", "Connecting the scanner.."), App.list());
		// Once the port opens, the screen sends its whole setup at once, before any reply comes
		// back.
		assertEquals("PRG\rSCO,-5,0\rSQL,5\rEPG\r" + QSH_BEGIN + "KEY,P,P\rKEY,P,P\r", App.sent());
		App.reply("SCO,OK\r");
		// SCO,OK confirms the scanner, turns the button green and enables all six controls.
		assertEquals("Scanner  connection ok !", App.list().get(2));
		assertEquals("Ok", p._lbl_connect.getText());
		assertArrayEquals(new int[] {Colors.RGB(24, 156, 115), Colors.RGB(240, 248, 255)}, colours(p._btn_connect));
		for (ButtonWrapper b : new ButtonWrapper[] {p._btn_connect, p._btn_beg_frq, p._btn_end_frq, p._btn_step, p._btn_sqlh, p._btn_start})
			assertTrue(b.getObject().isEnabled());
	}

	@Test
	public void connectReportsAPortThatWontOpenAndAScannerError() throws Exception {
		prosearchlog p = App.openSearch();
		// The first device fails to open its port; the second one opens, and then the scanner
		// answers ERR.
		App.attach(6501, 30, true);
		p._btn_connect.getObject().performClick();
		assertEquals("Error opening USB port", App.list().get(0));
		assertNull(App.link());
		App.attach(6501, 22, true);
		p._btn_connect.getObject().performClick();
		App.sent();
		App.reply("ERR\r");
		assertEquals(List.of("Usb port connection ok !", "Connecting the scanner..", "*************************************************",
				"* Connect error !, please try to Connect again. *", "* Frequency may not be in range of the Scanner. *",
				"* Check frequency range (StrtF + Endf buttons.  *", "*************************************************"), App.list());
		// After ERR, Step, Squelch and Start stay disabled.
		assertFalse(p._btn_step.getObject().isEnabled() || p._btn_sqlh.getObject().isEnabled() || p._btn_start.getObject().isEnabled());
	}

	@Test
	public void stepAsksTheScannerAndShowsItsStep() throws Exception {
		prosearchlog p = App.connected();
		p._btn_step.getObject().performClick();
		// Step sends its key presses and then STS; the label takes the step from the status reply,
		// and a reply without a step shows ?.
		assertEquals("KEY,F,P\rKEY,3,P\rKEY,>,P\rSTS\r", App.sent());
		App.reply("STS,011000,Step,,12.5 kHz\r");
		assertEquals("12.5kHz", p._lbl_step.getText());
		p._btn_step.getObject().performClick();
		App.reply("STS,011000,Search\r");
		assertEquals("?", p._lbl_step.getText());
	}

	@Test
	public void squelchStepsFrom1To15AndWraps() throws Exception {
		prosearchlog p = App.connected();
		// Squelch starts at 5, so one click gives 6; ten more clicks go through 7 to 15 and wrap
		// to 1 on the last, and each change resends SQL followed by the begin.
		p._btn_sqlh.getObject().performClick();
		assertEquals("6", p._lbl_sqlh.getText());
		assertEquals("PRG\rSQL,6\rEPG\r" + QSH_BEGIN, App.sent());
		for (int i = 7; i <= 16; i++)
			p._btn_sqlh.getObject().performClick();
		assertEquals("1", p._lbl_sqlh.getText());
		assertTrue(App.sent().endsWith("SQL,1\rEPG\r" + QSH_BEGIN));
	}

	@Test
	public void searchRecordsHitsAndRunsUntilStopped() throws Exception {
		prosearchlog p = App.connected();
		p._btn_start.getObject().performClick();
		assertEquals("Stop", p._btn_start.getText());
		assertEquals("Hits 0   Runs 0", p._lbl_hits_runs.getText());
		// Starting a search redraws the graph.
		assertEquals(34, App.graph().getLinePaintHistoryCount());
		assertEquals(QSH_BEGIN + "KEY,H,P\rKEY,F,P\rKEY,3,P\rSTS\rKEY,R,P\r", App.sent());
		// While the search runs, the screen polls with STS on its own within 200 ms.
		App.idle(200);
		assertEquals("STS\r", App.sent());
		App.reply("STS,011000,Step,,12.5 kHz\r");
		App.reply(status("118.1250") + ",,,FM,,0,,,4\r");
		assertEquals("01181250", p._lbl_frq.getText());
		int rows = App.list().size();
		// A hit is logged with the time, the frequency, the step, squelch 5, the reply's last
		// field as SR, and RN.
		assertTrue(App.list().get(rows - 1).matches("\\d\\d:\\d\\d:\\d\\d 01181250 S=12.5kHz SQ=5 SR=4 RN=0"));
		assertEquals(1, App.graph().getCirclePaintHistoryCount());
		assertEquals("Hits 1   Runs 0", p._lbl_hits_runs.getText());
		// A repeat of the same frequency adds no row.
		App.reply(status("118.1250") + ",,,FM,,0,,,4\r");
		assertEquals(rows, App.list().size());
		App.sent();
		// 127.2000 is past the default end of 01271750, so the run ends: the frequency returns to
		// the begin, Runs counts 1, and QSH_BEGIN is sent followed by the H key.
		App.reply(status("127.2000") + "\r");
		assertEquals("01180000", p._lbl_frq.getText());
		assertEquals("Hits 1   Runs 1", p._lbl_hits_runs.getText());
		assertTrue(App.sent().contains(QSH_BEGIN + "KEY,H,P\r"));
		p._btn_start.getObject().performClick();
		assertEquals("Start", p._btn_start.getText());
		// Stop sends the begin and two P keys, and polling stops: nothing is sent during the next
		// 400 ms.
		assertEquals(QSH_BEGIN + "KEY,P,P\rKEY,P,P\r", App.sent());
		App.idle(400);
		assertEquals("", App.sent());
	}

	@Test
	public void comingBackSendsHold() throws Exception {
		prosearchlog p = App.openSearch();
		// A resume before Connect sends nothing; after Connect, the next resume sends only the H
		// key.
		App.screen.pause().stop().restart().resume();
		App.idle(10);
		App.connect(p);
		App.screen.pause().stop().restart().resume();
		App.idle(10);
		assertEquals("KEY,H,P\r", App.sent());
	}

	/** The scanner's side of the link acts from a thread that then ends, as when the scanner goes away. */
	private static void scannerGoesAwayAfter(String action) throws Exception {
		Thread scanner = new Thread(() -> {
			try {
				if (action.equals("answer"))
					App.scanner().writeIncomingData(new byte[] {13});
				else
					App.sent();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		scanner.start();
		// join makes sure the scanner's thread has ended before the test goes on.
		scanner.join();
	}

	@Test
	public void theEndOfTheStreamClosesTheLink() throws Exception {
		prosearchlog p = App.connected();
		scannerGoesAwayAfter("answer");
		// Idles for up to 5 s until the end of the stream is logged.
		for (long end = System.currentTimeMillis() + 5000; logged("Terminated") == 0 && System.currentTimeMillis() < end; Thread.sleep(2))
			App.idle(0);
		assertEquals(1, logged("Terminated"));
		p._btn_sqlh.getObject().performClick();
		// Once the link is closed, Squelch sends nothing.
		assertEquals("", App.sent());
	}

	@Test
	public void aWriteErrorClosesTheLink() throws Exception {
		prosearchlog p = App.connected();
		p._btn_sqlh.getObject().performClick();
		scannerGoesAwayAfter("read");
		// Two more writes follow after the scanner's thread has ended, yet only one IOException is
		// logged.
		p._btn_sqlh.getObject().performClick();
		p._btn_sqlh.getObject().performClick();
		assertEquals(1, logged("Error: java.io.IOException"));
	}
}
