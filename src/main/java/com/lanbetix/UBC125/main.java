/*
 * Starts the app: once its first layout is measured, it records the approximate screen size, loads
 * its layout and adds two menu items that start the search log and help activities. The lifecycle
 * follows the same path as in help. onCreate builds the shared BA and posts WaitForLayout, and
 * afterFirstLayout runs the globals and raises activity_create and activity_resume. mostCurrent
 * gates every later event. Menu items collected through addMenuItem become Android menu entries,
 * and a click on one is raised as an event. It also holds the once-per-process flag for every
 * module's process globals, which help reaches by reflection.
 */
package com.lanbetix.UBC125;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The start activity. Its action bar's menu opens the search log screen and the help page.
 */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Shared by every screen in the process through initializeProcessGlobals; a new process starts
     * it at false.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanbetix.UBC125", "com.lanbetix.UBC125.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        processBA.setActivityPaused(true);
        // Stays cleared until afterFirstLayout links the new instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms later, only when this call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// An unmeasured layout has width 0, so the check repeats every 5 ms until it has a
			// size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanbetix.UBC125", "com.lanbetix.UBC125.main");
        // Only a weak reference is kept process-wide, so the shared BA does not keep this
        // instance's BA reachable.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create adds the menu items, and the invalidateOptionsMenu call below makes
        // Android rebuild the menu with them.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// With no items collected, returning false keeps the menu from showing.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			// The event name is lower-cased with BA.cul, so mnuProSearchLog becomes
			// mnuprosearchlog and a click raises mnuprosearchlog_click, which is the name of the
			// handler below.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event's sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing flag goes with activity_pause to say whether the user closed the screen.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        Msgbox.isDismissing = false;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA exists only after afterFirstLayout, which raised the first resume itself;
        // later resumes are posted so they run after the current message.
        if (activityBA != null) {
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Stays 0 until activity_create reads the device; _process_globals sets it back to 0.
 */
public static double _screen_size = 0;

/**
 * Runs the process globals of every module once per process.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so the modules are not initialized a second time even when
    // one of them throws.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
            prosearchlog._process_globals();
            help._process_globals();
            inf._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * The screen size, the diagonal in inches, picks the text sizes of the search log screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Read before the layout loads, so the value is ready for any screen opened later.
_screen_size = Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize();
mostCurrent._activity.LoadLayout("main_landscape_8inch",mostCurrent.activityBA);
// The titles are what the menu shows and what the tests match; the second argument is the
// event-name prefix.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Pro Search Log"),"mnuProSearchLog");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Help"),"mnuHelp");
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _mnuhelp_click() throws Exception{
// getObject supplies the activity class for StartActivity.
Common.StartActivity(processBA,help.getObject());
return "";
}
public static String  _mnuprosearchlog_click() throws Exception{
Common.StartActivity(processBA,prosearchlog.getObject());
return "";
}
public static String  _process_globals() throws Exception{
_screen_size = 0;
return "";
}
}
