// Stand-in for the B4A runtime's modal dialogs: the main message queue is pumped until the dialog closes.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog open;
	private static Method next;

	/** Shows the dialog and handles the main thread's messages until it is answered or dismissed. */
	public static void showModal(Dialog dialog) {
		Dialog outer = open;
		open = dialog;
		try {
			dialog.show();
			while (dialog.isShowing())
				runNextMessage();
		} finally {
			open = outer;
		}
	}

	/** Closes the open modal dialog, if any. */
	public static void dismiss(boolean closeAll) {
		if (open != null) {
			isDismissing = true;
			open.dismiss();
		}
	}

	/** Handles the messages that are already due. */
	public static void runDueMessages() {
		while (!Looper.myQueue().isIdle())
			runNextMessage();
	}

	/** Waits for the next message on this thread's queue and handles it, as Looper.loop does. */
	private static void runNextMessage() {
		try {
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			Message msg = (Message) next.invoke(Looper.myQueue());
			msg.getTarget().dispatchMessage(msg);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
