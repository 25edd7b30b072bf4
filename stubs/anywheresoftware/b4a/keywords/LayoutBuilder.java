// Stand-in for the B4A runtime's LayoutBuilder: loads a layout file and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutBuilder {
	private static final Pattern VARIANT = Pattern.compile("LS_(\\d+)x(\\d+)_([\\d.]+)");
	private static double scaleRate;
	private static int width, height;
	private static float scale;

	/** A view of the layout, with the position and size that the layout file gave it. */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;
		final int left, top, width, height;

		ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
			left = vw.getLeft();
			top = vw.getTop();
			width = vw.getWidth();
			height = vw.getHeight();
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Sets each view to its layout-file position and size times 1 + rate * ((width + height) / (750 * scale) - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double factor = 1 + scaleRate * ((width + height) / (750 * scale) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.left * factor));
			v.vw.setTop((int) (v.top * factor));
			v.vw.setWidth((int) (v.width * factor));
			v.vw.setHeight((int) (v.height * factor));
		}
	}

	/**
	 * Inflates res/layout/NAME.xml into parent, binds each view named by its tag to the module field _name,
	 * then runs LS_general and the variant nearest the parent's size in designerscripts.LS_NAME.
	 */
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		name = name.toLowerCase(BA.cul);
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(name, "layout", BA.packageName), parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, views);
		width = parent.getWidth();
		height = parent.getHeight();
		scale = BALayout.getDeviceScale();
		Class<?> script;
		try {
			script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			return;
		}
		Method general = null, variant = null;
		double nearest = Double.MAX_VALUE;
		for (Method m : script.getMethods()) {
			Matcher v = VARIANT.matcher(m.getName());
			if (m.getName().equals("LS_general")) {
				general = m;
			} else if (v.matches()) {
				double s = Double.parseDouble(v.group(3));
				double distance = Math.abs(Integer.parseInt(v.group(1)) / s - width / scale)
						+ Math.abs(Integer.parseInt(v.group(2)) / s - height / scale);
				if (distance < nearest) {
					nearest = distance;
					variant = m;
				}
			}
		}
		if (general != null)
			general.invoke(null, views, width, height, scale);
		if (variant != null)
			variant.invoke(null, views, width, height, scale);
	}

	@SuppressWarnings("unchecked")
	private static void bind(View view, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (view.getTag() instanceof String) {
			String name = ((String) view.getTag()).toLowerCase(BA.cul);
			Field field = null;
			try {
				field = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				// the module does not use this view
			}
			boolean bound = field != null && ViewWrapper.class.isAssignableFrom(field.getType());
			ViewWrapper<View> vw = bound ? (ViewWrapper<View>) field.getType().getDeclaredConstructor().newInstance() : new ViewWrapper<View>();
			vw.setObject(view);
			vw.innerInitialize(ba, name);
			if (bound)
				field.set(ba.activity, vw);
			views.put(name, new ViewWrapperAndAnchor(vw));
		}
		if (view instanceof BALayout) {
			for (int i = 0; i < ((BALayout) view).getChildCount(); i++)
				bind(((BALayout) view).getChildAt(i), ba, views);
		}
	}
}
