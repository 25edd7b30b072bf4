/*
 * Tests entering the range with StrtF and EndF on the search screen, and leaving that screen with
 * Back. The @Before method resets the static state before each test. The enter helper clicks a
 * range button, types into the shared _edittext2 field and presses Done. The back helper presses
 * Back and can queue a dialog answer. Each test checks labels, list rows, the keyboard state, the
 * bytes sent to the scanner and the files the screen writes.
 */
package com.lanbetix.UBC125;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.objects.ButtonWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Range entry with StrtF and EndF, and leaving the search screen with Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w962dp-h601dp-land-tvdpi")
public class LeaveTest {
	@Before
	public void newProcess() throws Exception {
		// Resets the modules' static fields so each test starts like a freshly launched app.
		App.newProcess();
	}

	/**
	 * Reads Robolectric's record of whether the soft keyboard is showing.
	 */
	private static boolean keyboardShown(prosearchlog p) {
		return shadowOf((InputMethodManager) p.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	/** Opens the entry field with the button, types the text and presses Done. */
	private static void enter(prosearchlog p, ButtonWrapper button, String text) {
		button.getObject().performClick();
		EditText field = p._edittext2.getObject();
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static void back(prosearchlog p, int answer) {
		// Only the key-down is sent; App.answer posts the click for any dialog that opens, and an
		// answer of 0 means no dialog is expected.
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		if (answer != 0)
			App.answer(answer);
		// Runs the queued main-looper messages, including the posted click, without moving time
		// forward.
		App.idle(0);
	}

	@Test
	public void strtFOpensTheEntryAndSetsTheBeginOf8Digits() throws Exception {
		prosearchlog p = App.connected();
		p._btn_start.getObject().performClick();
		p._btn_beg_frq.getObject().performClick();
		EditText field = p._edittext2.getObject();
		ViewGroup screen = (ViewGroup) field.getParent();
		assertTrue(p._edittext2.getVisible());
		// While open, the field is brought to the front as the last child; after Done it goes back
		// to index 0.
		assertEquals(field, screen.getChildAt(screen.getChildCount() - 1));
		// The field starts with the current begin, 01180000, with the cursor after its 8th digit.
		assertEquals("01180000", p._edittext2.getText());
		assertEquals(8, field.getSelectionStart());
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		assertTrue(keyboardShown(p));
		field.setText("01300000");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("01300000", p._lbl_beg_frq.getText());
		assertEquals("01300000", p._lbl_frq.getText());
		assertEquals(field, screen.getChildAt(0));
		assertFalse(keyboardShown(p));
		assertEquals("Start", p._btn_start.getText());
		// 1300 has only 4 digits, so it is rejected with a length error and the begin label keeps
		// 01300000.
		enter(p, p._btn_beg_frq, "1300");
		assertEquals("Syntax error! > Length.", App.list().get(App.list().size() - 1));
		assertEquals("01300000", p._lbl_beg_frq.getText());
	}

	@Test
	public void endFSetsTheEndOf8DigitsAlone() throws Exception {
		prosearchlog p = App.openSearch();
		p._btn_end_frq.getObject().performClick();
		assertEquals("01271750", p._edittext2.getText());
		// Done on the unchanged text closes the first entry before the next one opens.
		p._edittext2.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
		enter(p, p._btn_end_frq, "01300000");
		assertEquals("01300000", p._lbl_end_frq.getText());
		// Setting the end leaves the begin and the current frequency at 01180000.
		assertEquals("01180000", p._lbl_beg_frq.getText());
		assertEquals("01180000", p._lbl_frq.getText());
		enter(p, p._btn_end_frq, "013000");
		assertEquals("Syntax error! > Length.", App.list().get(App.list().size() - 1));
		assertEquals("01300000", p._lbl_end_frq.getText());
	}

	@Test
	public void only8DigitsSetEitherLabel() throws Exception {
		prosearchlog p = App.openSearch();
		// The 7-digit and 9-digit entries fail on both buttons, giving four errors in rows 6 to 9;
		// only the 8-digit entry sets both labels.
		for (String entry : new String[] {"0130000", "013000000", "01300000"}) {
			enter(p, p._btn_beg_frq, entry);
			enter(p, p._btn_end_frq, entry);
		}
		assertEquals(List.of("Syntax error! > Length.", "Syntax error! > Length.", "Syntax error! > Length.", "Syntax error! > Length."),
				App.list().subList(6, 10));
		assertEquals("01300000", p._lbl_beg_frq.getText());
		assertEquals("01300000", p._lbl_end_frq.getText());
	}

	@Test
	public void backWhileEnteringHidesTheEntry() throws Exception {
		prosearchlog p = App.openSearch();
		p._btn_beg_frq.getObject().performClick();
		back(p, 0);
		assertFalse(p._edittext2.getVisible());
		// Back while the field is open only closes the field: no dialog appears and the screen
		// stays.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(p.isFinishing());
	}

	@Test
	public void backAsksAndNoStays() throws Exception {
		prosearchlog p = App.openSearch();
		back(p, DialogInterface.BUTTON_NEGATIVE);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("LEAVE THE SEARCH SCREEN ?", shadowOf(ask).getMessage().toString());
		assertEquals("C o n f i r m a t i o n", shadowOf(ask).getTitle().toString());
		assertEquals("Yes", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(p.isFinishing());
		// Answering No starts no activity.
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void yesResetsTheScannerSavesTheSettingsAndLogsTheHits() throws Exception {
		prosearchlog p = App.connected();
		// Squelch goes to 6 before the search starts; the saved settings then hold that value.
		p._btn_sqlh.getObject().performClick();
		p._btn_start.getObject().performClick();
		App.reply("STS,011000,Step,,12.5 kHz\r");
		App.reply("STS,011000,,,,QuickSearch,,118.1250,,,FM,,0,,,4\r");
		// Clears what was sent so far, so the next check sees only what leaving sends.
		App.sent();
		back(p, DialogInterface.BUTTON_POSITIVE);
		// What leaving sends ends with a QSH line that carries the last hit, 01181250, instead of
		// the begin.
		assertTrue(App.sent().endsWith("PRG\rSCO,2,0\rEPG\rQSH,01181250 ,,FM,,2,,0,,,,,,\r"));
		// After leaving, a key sent through _send_keys goes nowhere, which shows the link is
		// closed.
		prosearchlog._send_keys("H");
		assertEquals("", App.sent());
		// The settings file holds the begin, the end and squelch 6 on its first three lines, then
		// five fixed spare lines.
		assertEquals(List.of("01180000", "01271750", "6", "spare3", "spare4", "spare5", "spare6", "spare7"),
				Files.readAllLines(new File(p.getFilesDir(), "LanbeTix/settings.txt").toPath(), StandardCharsets.UTF_8));
		List<String> log = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "LanbeTix/logs/log.txt").toPath());
		assertEquals(1, log.size());
		// Exactly one hit is logged: the time, the frequency, the step, RS=4 from the reply's last
		// field, squelch 6 and RN=0.
		assertTrue(log.get(0), log.get(0).matches("\\d\\d:\\d\\d:\\d\\d 01181250 12.5kHz RS=4 SQ=6 RN=0"));
		assertEquals(R.anim.zoom_enter, shadowOf(p).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.zoom_exit, shadowOf(p).getPendingTransitionExitAnimationResourceId());
		// Leaving starts main with the zoom animations and finishes the search screen.
		App.follow(p, main.class);
		assertTrue(p.isFinishing());
	}

	@Test
	public void theSearchScreenOpensAgainWithTheSavedRange() throws Exception {
		prosearchlog p = App.openSearch();
		enter(p, p._btn_beg_frq, "01300000");
		enter(p, p._btn_end_frq, "01400000");
		back(p, DialogInterface.BUTTON_POSITIVE);
		// Reopening from main's menu reads back the saved range: the current frequency starts at
		// the saved begin, and squelch shows its default 5 because it was never changed.
		prosearchlog again = App.choose(App.follow(p, main.class), "Pro Search Log", prosearchlog.class);
		assertEquals("01300000", again._lbl_beg_frq.getText());
		assertEquals("01400000", again._lbl_end_frq.getText());
		assertEquals("01300000", again._lbl_frq.getText());
		assertEquals("5", again._lbl_sqlh.getText());
	}
}
