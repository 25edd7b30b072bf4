package com.lanbetix.UBC125;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Menu;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.UsbSerial;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.android.internal.view.menu.MenuItemImpl;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** Starts the app as its launcher does and plays the user and the scanner. */
final class App {
	/** The screen that the last follow opened. */
	static ActivityController<? extends Activity> screen;

	/** A new process: the modules' static state as Android leaves it when it starts the app. */
	static void newProcess() throws Exception {
		for (Class<?> module : new Class<?>[] {main.class, prosearchlog.class, help.class}) {
			for (String name : new String[] {"processBA", "mostCurrent", "previousOne", "afterFirstLayout", "isFirst", "processGlobalsRun"}) {
				try {
					Field f = module.getDeclaredField(name);
					f.setAccessible(true);
					f.set(null, f.getType() == boolean.class ? (Object) name.equals("isFirst") : null);
				} catch (NoSuchFieldException e) {
					// not every module has every field
				}
			}
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static main startMain() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		main m = (main) Robolectric.buildActivity(main.class, launch).setup().get();
		idle(50);
		return m;
	}

	/** Chooses the menu item as a tap does and starts the activity that it asks for. */
	static <T extends Activity> T choose(Activity from, String title, Class<T> expected) {
		Menu menu = shadowOf(from).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title))
				((MenuItemImpl) menu.getItem(i)).invoke();
		}
		return follow(from, expected);
	}

	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		screen = Robolectric.buildActivity(expected, next).setup();
		idle(50);
		return expected.cast(screen.get());
	}

	static prosearchlog openSearch() {
		return choose(startMain(), "Pro Search Log", prosearchlog.class);
	}

	/** Clicks the button of the next dialog once the messages before it have run. */
	static void answer(final int button) {
		BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
	}

	static List<String> list() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < prosearchlog.mostCurrent._listview1.getSize(); i++)
			rows.add(String.valueOf(prosearchlog.mostCurrent._listview1.getObject().getAdapter().getItem(i)));
		return rows;
	}

	/** What the search screen drew on its graph. */
	static ShadowCanvas graph() throws Exception {
		Field f = CanvasWrapper.class.getDeclaredField("canvas");
		f.setAccessible(true);
		return shadowOf((Canvas) f.get(prosearchlog.mostCurrent._graphcanvas));
	}

	/** A CDC serial device: a communication interface, then a data interface with bulk endpoints in and out. */
	static void attach(int vendorId, int productId, boolean permitted) {
		UsbInterface control = new UsbInterface(0, 0, "control", 2, 2, 1);
		control.setEndpoints(new Parcelable[] {new UsbEndpoint(0x83, 3, 16, 10)});
		UsbInterface data = new UsbInterface(1, 0, "data", 10, 0, 0);
		data.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0)});
		UsbConfiguration configuration = new UsbConfiguration(1, "serial", 0x80, 50);
		configuration.setInterfaces(new Parcelable[] {control, data});
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, productId, 2, 0, 0, "maker", "scanner", "1.0",
				new UsbConfiguration[] {configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE))
				.addOrUpdateUsbDevice(device, permitted);
	}

	/** The link that the app opened, or null. */
	static UsbDeviceConnection link() throws Exception {
		Field f = UsbSerial.class.getDeclaredField("connection");
		f.setAccessible(true);
		return (UsbDeviceConnection) f.get(prosearchlog._usbserial);
	}

	/** The scanner's end of the link. */
	static ShadowUsbDeviceConnection scanner() throws Exception {
		return shadowOf(link());
	}

	/** The search screen after Connect, with the scanner's answer handled. */
	static prosearchlog connected() throws Exception {
		return connect(openSearch());
	}

	static prosearchlog connect(prosearchlog p) throws Exception {
		attach(6501, 22, true);
		p._btn_connect.getObject().performClick();
		sent();
		reply("SCO,OK\r");
		return p;
	}

	/** What the app sent the scanner since the last call. */
	static String sent() throws Exception {
		InputStream out = scanner().getOutgoingDataStream();
		byte[] b = new byte[out.available()];
		out.read(b);
		return new String(b, StandardCharsets.US_ASCII);
	}

	/** The scanner answers; the app collects the reply and handles it 100 ms after the last byte. */
	static void reply(String text) throws Exception {
		scanner().writeIncomingData(text.getBytes(StandardCharsets.US_ASCII));
		long deadline = System.currentTimeMillis() + 5000;
		while (!prosearchlog._receivedtext.endsWith(text) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(2);
		}
		idle(110);
	}
}
