// Stand-in for the Reflection library of the B4A runtime: Java reflection on Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	/** The module's current activity. */
	public Object GetActivity(BA ba) {
		return ba.currentActivity();
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] {arg}, new String[] {type});
	}

	/** Types are class names; java.lang.int names the primitive int. String arguments are converted. */
	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		Object[] values = new Object[args.length];
		for (int i = 0; i < types.length; i++) {
			classes[i] = types[i].equals("java.lang.int") ? int.class : Class.forName(types[i]);
			values[i] = classes[i] == int.class && args[i] instanceof String ? Integer.valueOf((String) args[i]) : args[i];
		}
		return Target.getClass().getMethod(method, classes).invoke(Target, values);
	}
}
