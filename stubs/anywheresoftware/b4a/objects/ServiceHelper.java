// Stand-in for the B4A runtime's ServiceHelper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** This app has no starter service: the caller goes on with its own start. */
		public static boolean startFromActivity(BA ba, Runnable afterStarter, boolean post) {
			return true;
		}
	}
}
