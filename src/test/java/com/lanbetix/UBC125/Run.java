/*
 * Prints each screen of a launched app as text, so layouts can be checked without a device. It
 * prints the main screen first and, if the choose system property is set, then prints the screen
 * that the chosen menu item opens. Only the value Help picks the help class; any other non-empty
 * value picks the search log.
 */
package com.lanbetix.UBC125;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Starts the app on an 8 inch landscape tablet, as its launcher does, and prints what the screen
 * shows. -Dchoose="Pro Search Log" or -Dchoose=Help then chooses that menu item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w962dp-h601dp-land-tvdpi")
public class Run {
	@Test
	public void start() throws Exception {
		App.newProcess();
		Activity screen = App.startMain();
		print(screen);
		String choice = System.getProperty("choose", "");
		if (!choice.isEmpty()) {
			Class<? extends Activity> next = choice.equals("Help") ? help.class : prosearchlog.class;
			screen = App.choose(screen, choice, next);
			print(screen);
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
		Menu menu = Shadows.shadowOf(screen).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++)
			System.out.println("menu item: " + menu.getItem(i).getTitle());
	}

	private static void print(View v, String indent) {
		// An invisible view is skipped along with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		String state = v.isEnabled() ? "" : " (disabled)";
		// Only a view with a tag prints a line, showing its position, measured size, any text and
		// whether it is disabled.
		if (v.getTag() != null)
			System.out.println(indent + v.getTag() + " " + v.getClass().getSimpleName() + " at " + v.getLeft() + "," + v.getTop() + " "
					+ v.getMeasuredWidth() + "x" + v.getMeasuredHeight() + text + state);
		// A list prints its adapter's rows instead of its child views.
		if (v instanceof ListView) {
			for (int i = 0; ((ListView) v).getAdapter() != null && i < ((ListView) v).getAdapter().getCount(); i++)
				System.out.println(indent + "  | " + ((ListView) v).getAdapter().getItem(i));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), v.getTag() != null ? indent + "  " : indent);
		}
	}
}
