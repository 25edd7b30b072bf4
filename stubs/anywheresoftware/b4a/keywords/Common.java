// Stand-in for the B4A runtime's Common keywords.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.nio.charset.Charset;
import java.text.NumberFormat;

/**
 * Keywords built on plain Android and Java. Msgbox2 blocks by handling main-thread messages until
 * its dialog closes, while DoEvents handles only the messages already due.
 */
public class Common {
	public static float Density = 1;
	public static final Object Null = null;

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	/**
	 * In this stub, id and color are ignored and only the message reaches the Android log, under
	 * the tag B4A.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Throwable LastException(BA ba) {
		return ba.getLastException();
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	/** Starts the activity module given by its class, from the module's current activity. */
	public static void StartActivity(BA ba, Object activity) {
		Activity current = ba.currentActivity();
		if (current != null) {
			current.startActivity(new Intent(current, (Class<?>) activity));
		} else {
			ba.context.startActivity(new Intent(ba.context, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Calls the sub of the activity module's class once the current message is handled. */
	public static void CallSubDelayed(BA ba, Object component, final String sub) throws Exception {
		final BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				target.raiseEvent(null, sub);
			}
		});
	}

	public static void DoEvents() {
		Msgbox.runDueMessages();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** A modal dialog: returns DialogResponse.POSITIVE, CANCEL or NEGATIVE; an empty text shows no button. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		Msgbox.showModal(b.create());
		return result[0];
	}
}
