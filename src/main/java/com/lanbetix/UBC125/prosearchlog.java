/*
 * Runs one screen that drives a serial device over USB and logs the "hits" it reports during
 * repeated frequency sweeps. Button handlers write short text commands, each ending in a carriage
 * return, through _astreams1, and set a matching *_pressed flag. Incoming bytes are appended to
 * _receivedtext, and _timer3 fires 100 ms later to handle the reply according to whichever flags
 * are set. While a sweep is running, _timer4 asks for status every 200 ms. Each reply is parsed
 * for the current frequency and hit markers, hits are listed, stored in _transmissions and plotted
 * on the panel4 canvas, and the sweep restarts at the start frequency once it passes the end
 * frequency. The lifecycle methods above the fields wait for the first layout pass and then raise
 * the globals, activity_create and activity_resume events that the static handlers answer.
 */
package com.lanbetix.UBC125;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.UsbSerial;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class prosearchlog extends Activity implements B4AActivity{
	/**
	 * Foreground instance, set in onCreate and onResume and cleared in onPause; every static
	 * handler below reaches views and the activity BA through it.
	 */
	public static prosearchlog mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a measured
	 * width, which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; afterFirstLayout
	 * clears it right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance; only the first onCreate in the process builds it
	 * and loads the event subs.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance builds the process BA and records the display density for BALayout
		// scaling; later instances instead finish any stale paused instance, so at most one stays
		// alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanbetix.UBC125", "com.lanbetix.UBC125.prosearchlog");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (prosearchlog).");
				p.finish();
			}
		}
        // Events are treated as paused until afterFirstLayout switches this back to false after
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView below.
        if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops any activity BA left by an earlier instance until afterFirstLayout builds one for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is the first layout check posted here, 5 ms
        // later.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins the layout params to
	 * the measured size and calls afterFirstLayout once; it gives up if another instance has
	 * already finished layout or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	/**
	 * Builds the activity BA after the first layout, runs the process and instance initialisers,
	 * raises activity_create with isFirst, then activity_resume. It returns early for an instance
	 * that is no longer current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanbetix.UBC125", "com.lanbetix.UBC125.prosearchlog");
        
        // Registered weakly so the process BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode SHELL is raised once per process and CREATE on every creation before the
        // wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanbetix.UBC125.prosearchlog", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeGlobals raises the globals event, so the per-instance view wrappers and
        // counters reset in _globals exist before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (prosearchlog) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again so activity_resume is raised only for the instance that is still current
		// after activity_create returns.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (prosearchlog) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection so items added during
        // activity_create appear; any failure is only printed.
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
        try {
	        if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					if (bmi.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises the item's event name lowercased with the BA locale plus "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else 
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" from the UI thread with the item title as the sender, and always
	 * reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class handle used when this screen is started or called by name, for example by
     * CallSubDelayed in _hidekeyboard_delayed.
     */
    public static Class<?> getObject() {
		return prosearchlog.class;
	}
    /**
     * Cached subExists results, filled on the first key event so later presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, Back is reported as consumed at once and its handling runs on a
            // later pass of the message loop.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            	HandleKeyDelayed hk = new HandleKeyDelayed();
            	hk.kc = keyCode;
            	BA.handler.post(hk);
            	return true;
            }
            else {
            	if (new HandleKeyDelayed().runDirectly(keyCode))
            		return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key code, either posted to the handler or called directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result for Back finishes the activity,
		 * and that is how _activity_keypress leaves after "Yes". Any other key with false returns
		 * false so the default handling runs.
		 */
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
            	finish();
            	return true;
            }
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (prosearchlog) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A pause that is not a finish is remembered so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so activity_resume runs after onResume
        	// returns; the first resume comes from afterFirstLayout instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance only weakly and raises activity_resume only if that instance is still the
     * current one when the message runs.
     */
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
            BA.LogInfo("** Activity (prosearchlog) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);	
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to reset per-instance state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		// one event is raised per permission
		Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
		
}

/**
 * USB serial port and the asynchronous stream over it. The stream is initialised with prefix
 * "astreams1", so its data, error and terminated events reach the _astreams1_* handlers.
 */
public static UsbSerial _usbserial = null;
public static AsyncStreams _astreams1 = null;
/**
 * _timer3 (100 ms) handles a collected reply and _timer4 (200 ms) polls for status during a sweep;
 * both are initialised in _activity_create.
 */
public static Timer _timer3 = null;
public static Timer _timer4 = null;
/**
 * Fixed pool of 1000 hit records; _trm_cnt is the next slot to fill and stays at 999 once the pool
 * is full.
 */
public static _transmission[] _transmissions = null;
public static int _trm_cnt = 0;
/**
 * Settings file lines, 20 slots: 0 start frequency, 1 end frequency, 2 squelch, 3 to 7
 * placeholders.
 */
public static String[] _settings_array = null;
/**
 * List and graph text sizes chosen by _applyscreensizing from main._screen_size.
 */
public static int _listitemheight = 0;
public static int _listlabelheight = 0;
public static int _listtextsize = 0;
public static int _spareint4 = 0;
public static int _spareint5 = 0;
public static int _spareint6 = 0;
public static int _spareint7 = 0;
public static int _text_size_graph = 0;
public static int _ticks_inactive = 0;
/**
 * Reply bytes gathered since the last _timer3 tick; each tick branch that handles a reply empties
 * it.
 */
public static String _receivedtext = "";
/**
 * Each flag marks which command is waiting for its reply; _timer3_tick handles and clears the
 * matching flag.
 */
public static boolean _btn_connect_pressed = false;
public static boolean _btn_start_pressed = false;
public static boolean _btn_beg_frq_pressed = false;
public static boolean _btn_end_frq_pressed = false;
public static boolean _btn_step_pressed = false;
public static boolean _btn_sqlh_pressed = false;
/**
 * Set by _advance_run when a sweep wraps, so the next _timer3 tick shows the reply to the restart
 * command.
 */
public static boolean _start_new_run = false;
public static boolean _write_keyb_str = false;
/**
 * Set by the Step button so the next Start first sends the "E" key.
 */
public static boolean _step_enter = false;
public static boolean _is_connected = false;
/**
 * Frequency and time of the last recorded hit, used by _recordhit to skip repeats within 5
 * seconds.
 */
public static long _stored_time = 0L;
public static String _stored_freq = "";
/**
 * Graph size in pixels and number of vertical grid divisions, computed in _calc_graph_dimensions
 * and _draw_grid_lines.
 */
public static int _graph_width = 0;
public static int _graph_height = 0;
public static int _graph_divisions = 0;
/**
 * Sweep count and hit count shown in _lbl_hits_runs; both are reset by Start.
 */
public static int _runnr = 0;
public static int _hitnr = 0;
/**
 * Squelch level sent with the SQL command; the squelch button cycles it through 1 to 15.
 */
public static int _squelch_value = 0;
/**
 * Pixel spacing between grid lines and the maximum fraction digits used for the frequency labels.
 */
public static float _grid_space = 0f;
public static int _graph_digits = 0;
public Common __c = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _panel2 = null;
public PanelWrapper _panel3 = null;
public PanelWrapper _panel4 = null;
public ButtonWrapper _btn_connect = null;
public ButtonWrapper _btn_beg_frq = null;
public ButtonWrapper _btn_end_frq = null;
public ButtonWrapper _btn_step = null;
public ButtonWrapper _btn_sqlh = null;
public ButtonWrapper _btn_start = null;
public LabelWrapper _lbl_connect = null;
public LabelWrapper _lbl_beg_frq = null;
public LabelWrapper _lbl_end_frq = null;
public LabelWrapper _lbl_step = null;
public LabelWrapper _lbl_sqlh = null;
public LabelWrapper _lbl_frq = null;
public LabelWrapper _lbl_hits_runs = null;
public LabelWrapper _lbl_pro = null;
/**
 * _edittext1 stays hidden and holds the last reply for the parsers; _edittext2 is the overlay used
 * to type a start or end frequency.
 */
public EditTextWrapper _edittext1 = null;
public ListViewWrapper _listview1 = null;
public EditTextWrapper _edittext2 = null;
public IME _ime = null;
public Phone.PhoneWakeState _phonewakestate = null;
public CanvasWrapper _graphcanvas = null;
public CanvasWrapper.RectWrapper _auxrect = null;
public CanvasWrapper.RectWrapper _framerect = null;
public main _main = null;
public inf _inf = null;
public help _help = null;

/**
 * Calls main's static initializeProcessGlobals by reflection; any failure is rethrown wrapped in a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Loads the layout, sets up the timers and the two edit fields, shows reconnect instructions in
 * the list, then hands the remaining setup to _initialize_layout.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("pro_search_log",mostCurrent.activityBA);
// The timer names set the event prefixes, so ticks go to _timer3_tick and _timer4_tick.
_timer3.Initialize(processBA,"Timer3",100L);
_timer4.Initialize(processBA,"Timer4",200L);
// _edittext1 is never shown; the tick handlers write reply text into it and the parsers read it
// back.
mostCurrent._edittext1.setEnabled(false);
mostCurrent._edittext1.setVisible(false);
mostCurrent._edittext1.setTextSize(12.0F);
mostCurrent._edittext1.setTextColor(Colors.Black);
mostCurrent._edittext1.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._edittext1.setColor(Colors.White);
mostCurrent._edittext1.setSingleLine(false);
mostCurrent._edittext1.setWrap(true);
// Keyboard helper with event prefix "IME1", used by _showkeyboard.
mostCurrent._ime.Initialize("IME1");
// Light grey background with 5 dip rounded corners for the frequency entry field.
ColorDrawable _cd1 = new ColorDrawable();
_cd1.Initialize(Colors.LightGray,Common.DipToCurrent(5));
mostCurrent._edittext2.setTextSize(13.0F);
mostCurrent._edittext2.setTextColor(Colors.Black);
mostCurrent._edittext2.setSingleLine(true);
mostCurrent._edittext2.setWrap(false);
mostCurrent._edittext2.RequestFocus();
// Adds the no-suggestions flag to the field's existing input type rather than replacing it.
mostCurrent._edittext2.setInputType(Bit.Or(mostCurrent._edittext2.getInputType(),InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
mostCurrent._edittext2.setForceDoneButton(true);
mostCurrent._edittext2.setBackground(_cd1.getObject());
mostCurrent._edittext2.SendToBack();
mostCurrent._edittext2.setVisible(false);
// JavaObject calls the Android view methods directly: 4 px left padding, and
// IME_FLAG_NO_EXTRACT_UI so the keyboard does not switch to a full-screen entry view.
JavaObject _j = new JavaObject();
_j.setObject(mostCurrent._edittext2.getObject());
_j.RunMethod("setPadding",new Object[]{4,0,0,0});
_j.RunMethod("setImeOptions",new Object[]{EditorInfo.IME_FLAG_NO_EXTRACT_UI});
mostCurrent._lbl_frq.setText(BA.ObjectToCharSequence(mostCurrent._lbl_beg_frq.getText()));
// Keeps the device awake while this screen runs, with the screen allowed to dim.
Phone.PhoneWakeState.KeepAlive(processBA,false);
// All graph drawing goes through this canvas on panel4.
mostCurrent._graphcanvas.Initialize(mostCurrent._panel4.getObject());
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("* Please reconnect. *   -->"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(" "));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("When leaving this screen ."));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(" -  Squelch = squelch-value label. "));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(" -  Delay   = 2 "));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(" "));
_initialize_layout();
return "";
}
/**
 * Back with the entry overlay open only closes the overlay. Back otherwise asks for confirmation,
 * and "Yes" restores device settings, closes the port, saves settings and the log, and starts
 * main.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._edittext2.getVisible()) { 
mostCurrent._edittext2.setVisible(false);
return true;
 }else if(_keycode==KeyCodes.KEYCODE_BACK) { 
// A modal dialog; the empty middle button text leaves only Yes and No.
int _confirm = Common.Msgbox2(BA.ObjectToCharSequence("Leave the Search Screen ?".toUpperCase()),BA.ObjectToCharSequence("C o n f i r m a t i o n"),"Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// Maps POSITIVE, CANCEL and NEGATIVE to cases 0, 1 and 2 by their position in the argument list.
switch (BA.switchObjectToInt(_confirm,DialogResponse.POSITIVE,DialogResponse.CANCEL,DialogResponse.NEGATIVE)) {
case 0: {
_set_prg_mode();
// The commands are written before the stream is closed below, and each is followed by a 20 ms
// wait.
_astreams1.Write(("SCO,2,0"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_set_epg_mode();
_astreams1.Write(("QSH,"+mostCurrent._lbl_frq.getText()+" ,,FM,,2,,0,,,,,,"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_astreams1.Close();
_savesettings();
_write_log_file();
Common.StartActivity(processBA,main.getObject());
// Must follow StartActivity, since the transition override applies to the activity start just
// made.
_set_animation("zoom_enter","zoom_exit");
 break; }
case 1:
case 2:
return true;
default:
 break;
}
 }
// False for Back after "Yes" lets HandleKeyDelayed.runDirectly finish this activity.
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Sends the "H" key on every resume, so an open port receives it whenever the screen returns.
 */
public static String  _activity_resume() throws Exception{
_send_keys("H");
return "";
}

/**
 * Logs the last exception and closes the stream; a new connection needs the Connect button.
 */
public static String  _astreams1_error() throws Exception{
Common.LogImpl("810616833","Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
_astreams1.Close();
return "";
}

/**
 * Replies arrive with no framing, so chunks are concatenated as UTF-8 text until _timer3 fires and
 * handles the whole reply.
 */
public static String  _astreams1_newdata(byte[] _buffer) throws Exception{
_receivedtext = _receivedtext+Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
// still receiving: restart the inactivity count
_ticks_inactive = 0;
_timer3.setEnabled(true);
return "";
}

/**
 * Called when the stream ends; only logs it and closes the stream.
 */
public static String  _astreams1_terminated() throws Exception{
Common.LogImpl("810682369","Terminated",0);
_astreams1.Close();
return "";
}

/**
 * Sends KBP,99,0 between PRG and EPG commands, pausing 20 ms after each write.
 */
public static String  _send_kbp_query() throws Exception{
_set_prg_mode();
Common.DoEvents();
_astreams1.Write(("KBP,99,0"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_set_epg_mode();
return "";
}

/**
 * Opens the numeric entry overlay prefilled with the start frequency and the cursor at its end;
 * _edittext2_enterpressed applies the value.
 */
public static String  _btn_beg_frq_click() throws Exception{
_btn_beg_frq_pressed = true;
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(mostCurrent._lbl_beg_frq.getText()));
mostCurrent._edittext2.setSelectionStart(mostCurrent._lbl_beg_frq.getText().length());
mostCurrent._edittext2.setInputType(EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edittext2.BringToFront();
mostCurrent._edittext2.setVisible(true);
_showkeyboard();
return "";
}

/**
 * Closes any previous stream first, then opens the port, starts the stream at 115200 baud and
 * sends the setup command sequence. _btn_connect_pressed makes the next _timer3 tick report
 * success or ERR.
 */
public static String  _btn_connect_click() throws Exception{
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
_btn_connect_pressed = true;
_astreams1.Close();
// 0: no USB device present
if (_usbserial.UsbPresent()==0) { 
Common.LogImpl("89175050","Msgbox - no device",0);
Common.Msgbox(BA.ObjectToCharSequence("No USB device or accessory detected!"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
Common.LogImpl("89175052","Msgbox - returned",0);
mostCurrent._btn_connect.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
_is_connected = false;
 }else {
Common.LogImpl("89175060","Checking permission",0);
// Without permission only a request is made and this call ends; the port is opened on a later
// Connect click.
if (_usbserial.HasPermission()) { 
mostCurrent._listview1.Clear();
_openusbport();
_astreams1.Initialize(processBA,_usbserial.GetInputStream(),_usbserial.GetOutputStream(),"astreams1");
// 115200 baud, 8 data bits, 1 stop bit, no parity
_usbserial.SetParameters(115200,8,1,0);
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Usb port connection ok !"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Connecting the scanner.."));
// Sends SCO,-5,0 and the current squelch between PRG and EPG, then QSH at the start frequency,
// then the "P" key twice 100 ms apart.
_set_prg_mode();
_astreams1.Write(("SCO,-5,0"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_astreams1.Write(("SQL,"+BA.NumberToString(_squelch_value)+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_set_epg_mode();
_astreams1.Write(("QSH,"+mostCurrent._lbl_beg_frq.getText()+" ,,FM,,2,,0,,,,,,"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_send_keys("P");
_busywait(100);
_send_keys("P");
 }else {
_usbserial.RequestPermission();
 }
 }
return "";
}

/**
 * Same as the start frequency button, but prefilled from the end frequency label and applied to it
 * on Enter.
 */
public static String  _btn_end_frq_click() throws Exception{
_btn_end_frq_pressed = true;
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(mostCurrent._lbl_end_frq.getText()));
mostCurrent._edittext2.setSelectionStart(mostCurrent._lbl_end_frq.getText().length());
mostCurrent._edittext2.setInputType(EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edittext2.BringToFront();
mostCurrent._edittext2.setVisible(true);
_showkeyboard();
return "";
}

/**
 * Stops any sweep and raises the squelch by one, wrapping 15 to 1, then sends SQL and a QSH at the
 * current frequency. Example: 15 becomes 16, which is reset to 1.
 */
public static String  _btn_sqlh_click() throws Exception{
_btn_sqlh_pressed = true;
mostCurrent._btn_start.setText(BA.ObjectToCharSequence("Start"));
_timer4.setEnabled(false);
_squelch_value = _squelch_value+1;
if (_squelch_value==16) { 
_squelch_value = 1;
 }
mostCurrent._lbl_sqlh.setText(BA.ObjectToCharSequence(Integer.valueOf(_squelch_value)));
_set_prg_mode();
_astreams1.Write(("SQL,"+BA.NumberToString(_squelch_value)+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_set_epg_mode();
_astreams1.Write(("QSH,"+mostCurrent._lbl_frq.getText()+" ,,FM,,2,,0,,,,,,"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
return "";
}

/**
 * The button text holds the sweep state: "Start" begins a sweep and "Stop" ends it. Text set by
 * other handlers therefore decides what the next click does.
 */
public static String  _btn_start_click() throws Exception{
Common.LogImpl("89437185","Btn_start button clicked",0);
_btn_start_pressed = true;
if (mostCurrent._btn_start.getText().equals("Start")) { 
// A preceding Step click is answered with the "E" key before the sweep starts.
if (_step_enter) { 
_send_keys("E");
_step_enter = false;
 }
mostCurrent._btn_start.setText(BA.ObjectToCharSequence("Stop"));
// Redraws the empty graph, zeroes the run and hit counts, sends QSH at the start frequency, shows
// the step value, and starts status polling.
_drawgraph();
_runnr = 0;
_hitnr = 0;
_update_hits_runs_lbl();
_quicksearch_start();
_send_keys("F3");
_send_status_request();
_send_keys("R");
_timer4.setEnabled(true);
 }else if(mostCurrent._btn_start.getText().equals("Stop")) { 
mostCurrent._btn_start.setText(BA.ObjectToCharSequence("Start"));
_astreams1.Write(("QSH,"+mostCurrent._lbl_frq.getText()+" ,,FM,,2,,0,,,,,,"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_send_keys("PP");
_timer4.setEnabled(false);
 }
return "";
}

/**
 * Stops polling and sends the F, 3 and > keys plus a status request; the next _timer3 tick updates
 * the step label from the reply.
 */
public static String  _btn_step_click() throws Exception{
_timer4.setEnabled(false);
_btn_step_pressed = true;
_step_enter = true;
mostCurrent._btn_start.setText(BA.ObjectToCharSequence("Start"));
_send_keys("F3>");
_send_status_request();
return "";
}

/**
 * Builds a button background with three states, using the given colours top to bottom for normal,
 * reversed for pressed, and grey when disabled.
 */
public static StateListDrawable  _createbuttongradient(int[] _gradientcolors) throws Exception{
GradientDrawable _topbottom = new GradientDrawable();
_topbottom.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_gradientcolors);
_topbottom.setCornerRadius(5.0F);
GradientDrawable _bottomtop = new GradientDrawable();
_bottomtop.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"BOTTOM_TOP"),_gradientcolors);
_bottomtop.setCornerRadius(7.0F);
GradientDrawable _disabled = new GradientDrawable();
_disabled.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{Colors.LightGray,Colors.DarkGray});
_disabled.setCornerRadius(5.0F);
StateListDrawable _states = new StateListDrawable();
_states.Initialize();
// A state list uses the first entry that matches. "Enabled and not pressed" must not swallow a
// press, so pressed is listed separately and disabled comes last.
_states.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},_topbottom.getObject());
_states.AddState(android.R.attr.state_pressed,_bottomtop.getObject());
_states.AddState(-android.R.attr.state_enabled,_disabled.getObject());
return _states;
}

/**
 * Clamps the division count to between 5 and 17 and sets label precision, with fewer fraction
 * digits for more divisions. Examples: 0 or 1 gives 5 divisions and 6 digits, 3 stays 3 with 5
 * digits, 10 gives 3 digits, 20 becomes 17 with 1 digit.
 */
public static int  _calc_graph_digits(int _raw_divisions) throws Exception{
if (_raw_divisions<2) { 
_graph_divisions = 5;
_graph_digits = 6;
return _graph_divisions;
 }else if(_raw_divisions>1 && _raw_divisions<5) { 
_graph_digits = 5;
 }else if(_raw_divisions>4 && _raw_divisions<9) { 
_graph_digits = 4;
 }else if(_raw_divisions>8 && _raw_divisions<13) { 
_graph_digits = 3;
 }else if(_raw_divisions>12 && _raw_divisions<17) { 
_graph_digits = 2;
 }else if(_raw_divisions>16 && _raw_divisions<18) { 
_graph_digits = 1;
 }else if(_raw_divisions>17) { 
_graph_divisions = 17;
_graph_digits = 1;
return _graph_divisions;
 }else {
return 0;
 }
return _raw_divisions;
}

/**
 * Leaves 15 dip on each side and 24 dip below for labels; _graph_height equals the y of the
 * frame's bottom edge.
 */
public static String  _calc_graph_dimensions() throws Exception{
_graph_width = mostCurrent._panel4.getWidth()-Common.DipToCurrent(30);
Common.LogImpl("813107202","GraphWidth = "+BA.NumberToString(_graph_width),0);
_graph_height = mostCurrent._panel4.getHeight()-Common.DipToCurrent(24);
Common.LogImpl("813107204","GraphHeight = "+BA.NumberToString(_graph_height),0);
return "";
}

/**
 * Accepts only exactly 8 characters. Either way the pressed flag is cleared, and if both flags are
 * set the same text goes to both labels.
 */
public static String  _applyenteredfrequency() throws Exception{
if (_btn_beg_frq_pressed) { 
// a frequency is exactly 8 digits
if (mostCurrent._edittext2.getText().length()==8) { 
mostCurrent._lbl_beg_frq.setText(BA.ObjectToCharSequence(mostCurrent._edittext2.getText()));
mostCurrent._lbl_frq.setText(BA.ObjectToCharSequence(mostCurrent._edittext2.getText()));
_btn_beg_frq_pressed = false;
 }else {
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Syntax error! > Length."));
mostCurrent._listview1.SetSelection(mostCurrent._listview1.getSize()-1);
_btn_beg_frq_pressed = false;
 }
 }
if (_btn_end_frq_pressed) { 
if (mostCurrent._edittext2.getText().length()==8) { 
mostCurrent._lbl_end_frq.setText(BA.ObjectToCharSequence(mostCurrent._edittext2.getText()));
_btn_end_frq_pressed = false;
 }else {
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Syntax error! > Length."));
mostCurrent._listview1.SetSelection(mostCurrent._listview1.getSize()-1);
_btn_end_frq_pressed = false;
 }
 }
return "";
}

/**
 * After more than 1000 sweeps the sweep stops: button back to "Start", "H" sent, polling off, run
 * count zeroed.
 */
public static String  _checkrunlimit() throws Exception{
if (_runnr>1000) { 
mostCurrent._btn_start.setText(BA.ObjectToCharSequence("Start"));
_send_keys("H");
_timer4.setEnabled(false);
_runnr = 0;
 }
return "";
}

/**
 * Compares the labels as numbers. Example: 01272000 is greater than an end of 01271750, so the
 * current frequency returns to the start label, the run count rises by one, and QSH at the start
 * frequency is sent again.
 */
public static String  _advance_run() throws Exception{
if (Double.parseDouble(mostCurrent._lbl_frq.getText())>Double.parseDouble(mostCurrent._lbl_end_frq.getText())) { 
_timer4.setEnabled(false);
_start_new_run = true;
mostCurrent._lbl_frq.setText(BA.ObjectToCharSequence(mostCurrent._lbl_beg_frq.getText()));
_runnr = _runnr+1;
_update_hits_runs_lbl();
_quicksearch_start();
_timer4.setEnabled(true);
 }
return "";
}

/**
 * Fills the whole panel area with Colors.Transparent and invalidates the activity so it redraws.
 */
public static String  _clear_graph() throws Exception{
CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
_r.Initialize(0,0,mostCurrent._panel4.getWidth(),mostCurrent._panel4.getHeight());
mostCurrent._graphcanvas.DrawRect(_r.getObject(),Colors.Transparent,true,0.0F);
mostCurrent._activity.Invalidate();
return "";
}

/**
 * Before a connection only Connect and the two frequency buttons are usable; _timer3_tick enables
 * the rest once the connection is confirmed.
 */
public static String  _disable_buttons_connect() throws Exception{
mostCurrent._btn_connect.setEnabled(true);
mostCurrent._btn_beg_frq.setEnabled(true);
mostCurrent._btn_end_frq.setEnabled(true);
mostCurrent._btn_step.setEnabled(false);
mostCurrent._btn_sqlh.setEnabled(false);
mostCurrent._btn_start.setEnabled(false);
return "";
}

/**
 * The frame runs from 15 dip to width minus 15 dip across and from 4 dip to height minus 24 dip
 * down, matching the area the grid lines and hits use.
 */
public static String  _draw_frame() throws Exception{
mostCurrent._framerect.Initialize(Common.DipToCurrent(15),Common.DipToCurrent(4),mostCurrent._panel4.getWidth()-Common.DipToCurrent(15),mostCurrent._panel4.getHeight()-Common.DipToCurrent(24));
mostCurrent._graphcanvas.DrawRect(mostCurrent._framerect.getObject(),Colors.Black,false,1.0F);
mostCurrent._activity.Invalidate();
return "";
}

/**
 * Labels are in MHz: the start and end labels divided by 10000. Example: 01180000 to 01271750 with
 * 17 divisions gives 118.0 plus multiples of 9.175 / 17, about 0.54.
 */
public static String  _draw_frequency_labels() throws Exception{
String _min = BA.NumberToString(Double.parseDouble(mostCurrent._lbl_beg_frq.getText())/10000.0);
String _step_between_labels = BA.NumberToString(Double.parseDouble(BA.NumberToString(Double.parseDouble(BA.NumberToString(Double.parseDouble(mostCurrent._lbl_end_frq.getText())/10000.0))-Double.parseDouble(_min)))/_graph_divisions);
int _i;
Common.LogImpl("813303819",BA.NumberToString(Common.Round(Double.parseDouble(_min))),0);
// One label under each grid line from the left edge onwards, with at least 3 integer digits and up
// to _graph_digits fraction digits.
for (_i = 0;_i <= _graph_divisions-1;_i++) {
mostCurrent._graphcanvas.DrawText(mostCurrent.activityBA,Common.NumberFormat(Double.parseDouble(_min)+Double.parseDouble(_step_between_labels)*_i,3,_graph_digits),_i*_grid_space+Common.DipToCurrent(15),mostCurrent._panel4.getHeight()-Common.DipToCurrent(4),TypefaceWrapper.DEFAULT,_text_size_graph,Colors.Blue,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
// After the loop _i equals _graph_divisions, so "MHz" sits under the right-most grid line.
mostCurrent._graphcanvas.DrawText(mostCurrent.activityBA,"MHz",_i*_grid_space+Common.DipToCurrent(15),mostCurrent._panel4.getHeight()-Common.DipToCurrent(4),TypefaceWrapper.DEFAULT,_text_size_graph,Colors.Blue,BA.getEnumFromString(Paint.Align.class,"CENTER"));
// Axis caption drawn rotated by -90 degrees near the left edge.
mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA,"Hits   t  >",mostCurrent._panel4.getLeft()+Common.DipToCurrent(10),mostCurrent._panel4.getHeight()-Common.DipToCurrent(55),TypefaceWrapper.DEFAULT,_text_size_graph,Colors.Blue,BA.getEnumFromString(Paint.Align.class,"CENTER"),-90.0F);
mostCurrent._activity.Invalidate();
return "";
}

/**
 * Divides the span into divisions, derives the spacing from _graph_width, and draws a vertical
 * line at each division after the left frame edge.
 */
public static String  _draw_grid_lines() throws Exception{
// one grid division per 5000 units of the frequency span
_graph_divisions = (int) (Double.parseDouble(BA.NumberToString(Double.parseDouble(mostCurrent._lbl_end_frq.getText())-Double.parseDouble(mostCurrent._lbl_beg_frq.getText())))/5000.0);
// Example: 01180000 to 01271750 is a span of 91750, which gives 18 after truncation;
// _calc_graph_digits caps it at 17.
_graph_divisions = _calc_graph_digits(_graph_divisions);
// Needs _graph_width from _calc_graph_dimensions, so that call has to come first.
_grid_space = (float) ((double)_graph_width/_graph_divisions);
Common.LogImpl("813172745","GridSpacing = "+BA.NumberToString(_grid_space),0);
for (int _i = 1;_i <= _graph_divisions;_i++) {
mostCurrent._graphcanvas.DrawLine(_i*_grid_space+Common.DipToCurrent(15),mostCurrent._panel4.getHeight()-Common.DipToCurrent(24),_i*_grid_space+Common.DipToCurrent(15),Common.DipToCurrent(4),Colors.Black,1.0F);
 }
mostCurrent._activity.Invalidate();
return "";
}

public static String  _edittext2_click() throws Exception{
return "";
}

/**
 * Applies the typed frequency, hides the keyboard and overlay, and stops any sweep, since the
 * frequency range may have changed.
 */
public static String  _edittext2_enterpressed() throws Exception{
_applyenteredfrequency();
_hidekeyboard();
mostCurrent._edittext2.SendToBack();
mostCurrent._edittext2.setVisible(false);
mostCurrent._btn_start.setText(BA.ObjectToCharSequence("Start"));
_timer4.setEnabled(false);
return "";
}

public static String  _edittext2_focuschanged(boolean _hasfocus) throws Exception{
return "";
}

/**
 * Returns the text form of true.
 */
public static String  _edittext2_longclick() throws Exception{
return BA.ObjectToString(true);
}

public static String  _edittext2_textchanged(String _old,String _new) throws Exception{
return "";
}

/**
 * Called after a confirmed connection; all six buttons become usable.
 */
public static String  _enable_buttons_connect() throws Exception{
mostCurrent._btn_connect.setEnabled(true);
mostCurrent._btn_beg_frq.setEnabled(true);
mostCurrent._btn_end_frq.setEnabled(true);
mostCurrent._btn_step.setEnabled(true);
mostCurrent._btn_sqlh.setEnabled(true);
mostCurrent._btn_start.setEnabled(true);
return "";
}

/**
 * Walks left from the decimal point for up to 4 characters, prepending each. If a comma is picked
 * up it is removed and the walk stops. Example: ",118.0000" gives "118". The point must have at
 * least 4 characters before it.
 */
public static String  _get_left_side(int _decimalptposition) throws Exception{
String _ls = "";
for (int _b = 1;_b <= 4;_b++) {
// prepend characters left of the decimal point until a comma is reached
_ls = BA.ObjectToString(mostCurrent._edittext1.getText().charAt(_decimalptposition-_b))+_ls;
if (_ls.contains(",")) { 
_ls = _ls.replace(",","");
break;
 }
 }
return _ls;
}

/**
 * Always takes the 4 characters after the decimal point, so the text must extend at least 4
 * characters past it.
 */
public static String  _get_right_side(int _decimalptposition) throws Exception{
String _ri = "";
for (int _b = 1;_b <= 4;_b++) {
_ri = _ri+BA.ObjectToString(mostCurrent._edittext1.getText().charAt(_decimalptposition+_b));
 }
return _ri;
}

/**
 * Sends STS; its reply is handled by whichever _timer3_tick branch is active.
 */
public static String  _send_status_request() throws Exception{
_astreams1.Write(("STS"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
return "";
}

/**
 * Creates fresh view wrappers and resets the counters and flags for each new instance. The layout
 * loaded in _activity_create then fills these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._panel4 = new PanelWrapper();
mostCurrent._btn_connect = new ButtonWrapper();
mostCurrent._btn_beg_frq = new ButtonWrapper();
mostCurrent._btn_end_frq = new ButtonWrapper();
mostCurrent._btn_step = new ButtonWrapper();
mostCurrent._btn_sqlh = new ButtonWrapper();
mostCurrent._btn_start = new ButtonWrapper();
mostCurrent._lbl_connect = new LabelWrapper();
mostCurrent._lbl_beg_frq = new LabelWrapper();
mostCurrent._lbl_end_frq = new LabelWrapper();
mostCurrent._lbl_step = new LabelWrapper();
mostCurrent._lbl_sqlh = new LabelWrapper();
mostCurrent._lbl_frq = new LabelWrapper();
mostCurrent._lbl_hits_runs = new LabelWrapper();
mostCurrent._lbl_pro = new LabelWrapper();
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._listview1 = new ListViewWrapper();
mostCurrent._edittext2 = new EditTextWrapper();
_listitemheight = 0;
_listlabelheight = 0;
_listtextsize = 0;
_spareint4 = 0;
_spareint5 = 0;
_spareint6 = 0;
_spareint7 = 0;
_text_size_graph = 0;
_ticks_inactive = 0;
_receivedtext = "";
_btn_connect_pressed = false;
_btn_start_pressed = false;
_btn_beg_frq_pressed = false;
_btn_end_frq_pressed = false;
_btn_step_pressed = false;
_btn_sqlh_pressed = false;
_start_new_run = false;
_write_keyb_str = true;
_step_enter = false;
_is_connected = false;
mostCurrent._ime = new IME();
_stored_time = 0L;
_stored_freq = "";
mostCurrent._phonewakestate = new Phone.PhoneWakeState();
mostCurrent._graphcanvas = new CanvasWrapper();
mostCurrent._auxrect = new CanvasWrapper.RectWrapper();
mostCurrent._framerect = new CanvasWrapper.RectWrapper();
_graph_width = 0;
_graph_height = 0;
_graph_divisions = 0;
_runnr = 0;
_hitnr = 0;
_squelch_value = 0;
_grid_space = 0.0F;
_graph_digits = 0;
return "";
}

/**
 * Order matters: clear, then frame, then dimensions before the grid lines (which need
 * _graph_width), then grid lines before the labels (which need the divisions, spacing and digits).
 */
public static String  _drawgraph() throws Exception{
_clear_graph();
_draw_frame();
_calc_graph_dimensions();
_draw_grid_lines();
_draw_frequency_labels();
return "";
}

/**
 * Queues a later call to the hideKeyboard sub through the message queue instead of hiding the
 * keyboard now.
 */
public static String  _hidekeyboard_delayed() throws Exception{
Common.CallSubDelayed(processBA,getObject(),"hideKeyboard");
return "";
}

public static String  _hidekeyboard() throws Exception{
Phone.HideKeyboard(mostCurrent._activity);
return "";
}

/**
 * Writes the default settings file only when none exists under the internal directory.
 */
public static String  _if_settings_file_exists_false_make_settings_file() throws Exception{
if (!File.Exists(File.getDirInternal(),"/LanbeTix/settings.txt")) { 
_make_settingsfile();
 }
return "";
}

/**
 * Needs at least 8 entries in _settings_array, since 0 to 7 are read here; the squelch text is
 * parsed as a double and truncated to int.
 */
public static String  _init_settings() throws Exception{
mostCurrent._lbl_beg_frq.setText(BA.ObjectToCharSequence(_settings_array[0]));
mostCurrent._lbl_end_frq.setText(BA.ObjectToCharSequence(_settings_array[1]));
mostCurrent._lbl_sqlh.setText(BA.ObjectToCharSequence(_settings_array[2]));
_squelch_value = (int) (Double.parseDouble(_settings_array[2]));
Common.LogImpl("812058629","*************************",0);
Common.LogImpl("812058630","**Init settings mobiel.**",0);
for (int _i = 0;_i <= 7;_i++) {
Common.LogImpl("812058633",BA.NumberToString(_i)+" "+_settings_array[_i],0);
 }
Common.LogImpl("812058635","*************************",0);
mostCurrent._lbl_frq.setText(BA.ObjectToCharSequence(mostCurrent._lbl_beg_frq.getText()));
return "";
}

public static String  _load_button_gradient() throws Exception{
mostCurrent._btn_connect.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
mostCurrent._btn_beg_frq.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
mostCurrent._btn_end_frq.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
mostCurrent._btn_step.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
mostCurrent._btn_sqlh.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
mostCurrent._btn_start.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
return "";
}

/**
 * Reads the settings file line by line into _settings_array from index 0. The array holds 20
 * entries, so a longer file would raise an index exception.
 */
public static String  _load_settings_array_with_settings_file() throws Exception{
File.TextReaderWrapper _tr = new File.TextReaderWrapper();
int _i = 0;
_tr.Initialize(File.OpenInput(File.getDirInternal(),"/LanbeTix/settings.txt").getObject());
String _t = _tr.ReadLine();
while (_t != null) {
_settings_array[_i] = _t;
_i = _i+1;
_t = _tr.ReadLine();
 }
_tr.Close();
return "";
}

/**
 * Checks five reply markers in turn. After the first one is recorded, _stored_freq and
 * _stored_time make _recordhit skip the others for this frequency, so at most one hit is stored
 * per reply.
 */
public static String  _check_for_hits() throws Exception{
if (mostCurrent._edittext1.getText().contains("0,,,1")) { 
_recordhit("1");}
if (mostCurrent._edittext1.getText().contains("0,,,2")) { 
_recordhit("2");}
if (mostCurrent._edittext1.getText().contains("0,,,3")) { 
_recordhit("3");}
if (mostCurrent._edittext1.getText().contains("0,,,4")) { 
_recordhit("4");}
if (mostCurrent._edittext1.getText().contains("0,,,5")) { 
_recordhit("5");}
return "";
}

/**
 * Lists the hit with time, frequency, step, squelch, marker and run, stores it in the next
 * _transmissions slot, plots it, and updates the counts.
 */
public static String  _recordhit(String _rs) throws Exception{
String _timestamp = DateTime.Time(DateTime.getNow());
// the same frequency within 5 seconds is not recorded again
if (mostCurrent._lbl_frq.getText().equals(_stored_freq) && DateTime.getNow()-_stored_time<5000L) { 
return "";
 }
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(_timestamp+" "+mostCurrent._lbl_frq.getText()+" S="+mostCurrent._lbl_step.getText()+" SQ="+mostCurrent._lbl_sqlh.getText()+" SR="+_rs+" RN="+BA.NumberToString(_runnr)));
mostCurrent._listview1.SetSelection(mostCurrent._listview1.getSize()-1);
// Fills the slot at _trm_cnt; the occurrence count is always "1" and the modulation is always "?".
_transmissions[_trm_cnt].time = _timestamp;
_transmissions[_trm_cnt].freq = mostCurrent._lbl_frq.getText();
_transmissions[_trm_cnt].ocurred = BA.NumberToString(1);
_transmissions[_trm_cnt].RS = _rs;
_transmissions[_trm_cnt].StepKhz = mostCurrent._lbl_step.getText();
_transmissions[_trm_cnt].sqlh = mostCurrent._lbl_sqlh.getText();
_transmissions[_trm_cnt].Modul = "?";
_transmissions[_trm_cnt].run = BA.NumberToString(_runnr);
// _plot_hit and _checkrunlimit use _runnr as it stands; _checkrunlimit may reset it to 0 after
// this hit has already been listed and stored.
_plot_hit();
_checkrunlimit();
_trm_cnt = _trm_cnt+1;
_hitnr = _hitnr+1;
_update_hits_runs_lbl();
// Once 1000 hits exist, every later hit overwrites slot 999.
if (_trm_cnt==1000) { 
_trm_cnt = 999;}
_stored_freq = mostCurrent._lbl_frq.getText();
_stored_time = DateTime.getNow();
return "";
}

/**
 * Splits on carriage returns only; a CR LF pair leaves the line feed at the start of the next list
 * line.
 */
public static String  _make_crlf_to_singlelines(String _s) throws Exception{
for (String _line : Regex.Split(BA.ObjectToString(Common.Chr(13)),_s)) {
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(_line));
 }
return "";
}

/**
 * Creates the folder for settings.txt under the internal directory if it is missing.
 */
public static String  _make_dir_internalradioscan_if_not_exists() throws Exception{
if (!File.Exists(File.getDirInternal()+"/LanbeTix","")) { 
File.MakeDir(File.getDirInternal()+"/LanbeTix","");
 }
return "";
}

/**
 * Creates the logs folder under the external root if it is missing; _write_log_file writes there.
 */
public static String  _make_logs_dirrootext_if_not_exists() throws Exception{
if (!File.Exists(File.getDirRootExternal()+"/LanbeTix/logs/","")) { 
File.MakeDir(File.getDirRootExternal()+"/LanbeTix","logs");
Common.LogImpl("89043975","Directory /LanbeTix/logs/ made",0);
 }
return "";
}

/**
 * Writes 8 lines in the layout _init_settings reads: start frequency, end frequency, squelch 5,
 * then five placeholders.
 */
public static String  _make_settingsfile() throws Exception{
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
_tw.Initialize(File.OpenOutput(File.getDirInternal(),"/LanbeTix/settings.txt",false).getObject());
_tw.WriteLine("01180000");
_tw.WriteLine("01271750");
_tw.WriteLine("5");
_tw.WriteLine("spare3");
_tw.WriteLine("spare4");
_tw.WriteLine("spare5");
_tw.WriteLine("spare6");
_tw.WriteLine("spare7");
_tw.Close();
return "";
}

/**
 * Splits the container into a grid, centres it, and places the button in one cell. Example with
 * density 1: 200 x 600 container, 6 rows, 1 column, gap 3, margin 2 gives width 196, height 96,
 * left offset 2, top offset 4, so row 2 has top 96*2 + 4 + 6 = 202.
 */
public static String  _layoutbutton(PanelWrapper _container,ButtonWrapper _btn,int _row,int _col,int _totalrows,int _totalcols,int _gap,int _margin) throws Exception{
int _col_width = (int) ((double)(_container.getWidth()-(_totalcols-1)*_gap-_margin*2)/_totalcols);
int _row_height = (int) ((double)(_container.getHeight()-(_totalrows-1)*_gap-_margin*2)/_totalrows);
int _start_offset_x = (int) (_container.getWidth()/2.0-(_col_width*_totalcols+(_totalcols-1)*_gap)/2.0);
int _start_offset_y = (int) (_container.getHeight()/2.0-(_row_height*_totalrows+(_totalrows-1)*_gap)/2.0);
_btn.setWidth(_col_width);
_btn.setHeight(_row_height);
_btn.setLeft(_col_width*_col+_start_offset_x+_gap*_col);
_btn.setTop(_row_height*_row+_start_offset_y+_gap*_row);
return "";
}

/**
 * Stacks the six buttons in a single column of six rows in panel2.
 */
public static String  _layoutbuttons() throws Exception{
int _gap = Common.DipToCurrent(3);
int _margin = Common.DipToCurrent(2);
_layoutbutton(mostCurrent._panel2,mostCurrent._btn_connect,0,0,6,1,_gap,_margin);
_layoutbutton(mostCurrent._panel2,mostCurrent._btn_beg_frq,1,0,6,1,_gap,_margin);
_layoutbutton(mostCurrent._panel2,mostCurrent._btn_end_frq,2,0,6,1,_gap,_margin);
_layoutbutton(mostCurrent._panel2,mostCurrent._btn_step,3,0,6,1,_gap,_margin);
_layoutbutton(mostCurrent._panel2,mostCurrent._btn_sqlh,4,0,6,1,_gap,_margin);
_layoutbutton(mostCurrent._panel2,mostCurrent._btn_start,5,0,6,1,_gap,_margin);
return "";
}

/**
 * Same cell arithmetic as _layoutbutton, applied to a label.
 */
public static String  _layoutlabel(PanelWrapper _container,LabelWrapper _lbl,int _row,int _col,int _totalrows,int _totalcols,int _gap,int _margin) throws Exception{
int _col_width = (int) ((double)(_container.getWidth()-(_totalcols-1)*_gap-_margin*2)/_totalcols);
int _row_height = (int) ((double)(_container.getHeight()-(_totalrows-1)*_gap-_margin*2)/_totalrows);
int _start_offset_x = (int) (_container.getWidth()/2.0-(_col_width*_totalcols+(_totalcols-1)*_gap)/2.0);
int _start_offset_y = (int) (_container.getHeight()/2.0-(_row_height*_totalrows+(_totalrows-1)*_gap)/2.0);
_lbl.setWidth(_col_width);
_lbl.setHeight(_row_height);
_lbl.setLeft(_col_width*_col+_start_offset_x+_gap*_col);
_lbl.setTop(_row_height*_row+_start_offset_y+_gap*_row);
return "";
}

/**
 * Stacks six labels in panel3 in the same rows as the buttons beside them.
 */
public static String  _layoutlabels() throws Exception{
int _gap = Common.DipToCurrent(3);
int _margin = Common.DipToCurrent(2);
_layoutlabel(mostCurrent._panel3,mostCurrent._lbl_connect,0,0,6,1,_gap,_margin);
_layoutlabel(mostCurrent._panel3,mostCurrent._lbl_beg_frq,1,0,6,1,_gap,_margin);
_layoutlabel(mostCurrent._panel3,mostCurrent._lbl_end_frq,2,0,6,1,_gap,_margin);
_layoutlabel(mostCurrent._panel3,mostCurrent._lbl_step,3,0,6,1,_gap,_margin);
_layoutlabel(mostCurrent._panel3,mostCurrent._lbl_sqlh,4,0,6,1,_gap,_margin);
_layoutlabel(mostCurrent._panel3,mostCurrent._lbl_frq,5,0,6,1,_gap,_margin);
return "";
}

/**
 * Plots the current frequency as a small circle. x scales the offset from the start frequency
 * across _graph_width; y climbs one pixel per run from the frame bottom. Example: width 500, span
 * 91750, frequency 1225875 gives 250 plus 15 dip.
 */
public static String  _plot_hit() throws Exception{
int _cur_col = 0;
int _offset = 0;
String _freq = mostCurrent._lbl_frq.getText();
// colour and vertical offset depend on the run number
if (_runnr<=100) { 
_cur_col = Colors.Red;}
if (_runnr>100 && _runnr<=200) { 
_cur_col = Colors.Blue;
_offset = 100;}
if (_runnr>200 && _runnr<=300) { 
_cur_col = Colors.Green;
_offset = 200;}
String _span = BA.NumberToString(Double.parseDouble(mostCurrent._lbl_end_frq.getText())-Double.parseDouble(mostCurrent._lbl_beg_frq.getText()));
float _w = (float) (_graph_width/Double.parseDouble(_span));
Common.LogImpl("813369366",_span,0);
Common.LogImpl("813369367",BA.NumberToString(_w),0);
Common.LogImpl("813369368",BA.NumberToString((Double.parseDouble(_freq)-Double.parseDouble(mostCurrent._lbl_beg_frq.getText()))*_w),0);
float _x = (float) (_w*(Double.parseDouble(_freq)-Double.parseDouble(mostCurrent._lbl_beg_frq.getText()))+Common.DipToCurrent(15));
// Example: run 150 uses offset 100, so y is _graph_height minus 50; above 300 runs both the colour
// and the offset stay 0.
float _y = _offset+(_graph_height-_runnr);
mostCurrent._graphcanvas.DrawCircle(_x,_y,Common.DipToCurrent(1),_cur_col,false,Common.DipToCurrent(1));
mostCurrent._activity.Invalidate();
return "";
}

/**
 * Creates the static stream, timers, 1000 hit records and 20 empty setting slots. The records are
 * built without Initialize, so their fields stay null until _recordhit fills them.
 */
public static String  _process_globals() throws Exception{
_usbserial = new UsbSerial();
_astreams1 = new AsyncStreams();
_timer3 = new Timer();
_timer4 = new Timer();
_transmissions = new _transmission[1000];
for (int i0 = 0;i0 < _transmissions.length;i0++) {
_transmissions[i0] = new _transmission();
}
_trm_cnt = 0;
_settings_array = new String[20];
Arrays.fill(_settings_array,"");
return "";
}

/**
 * Sends QSH at the start frequency and then the "H" key; _quicksearch_step_squelch does the same
 * at the current frequency.
 */
public static String  _quicksearch_start() throws Exception{
_astreams1.Write(("QSH,"+mostCurrent._lbl_beg_frq.getText()+" ,,FM,,2,,0,,,,,,"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_send_keys("H");
return "";
}

public static String  _quicksearch_step_squelch() throws Exception{
_astreams1.Write(("QSH,"+mostCurrent._lbl_frq.getText()+" ,,FM,,2,,0,,,,,,"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
_send_keys("H");
return "";
}

/**
 * Lets pending UI messages run, then sends EPG and waits 20 ms.
 */
public static String  _set_epg_mode() throws Exception{
Common.DoEvents();
_astreams1.Write(("EPG"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
return "";
}

/**
 * Lets pending UI messages run, then sends PRG and waits 20 ms.
 */
public static String  _set_prg_mode() throws Exception{
Common.DoEvents();
_astreams1.Write(("PRG"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
return "";
}

/**
 * Looks up the two animation resource ids by name in the app's R$anim class and applies them with
 * overridePendingTransition on the current activity.
 */
public static String  _set_animation(String _enteranim,String _exitanim) throws Exception{
Reflection _r = new Reflection();
String _packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
int _enterid = (int) (BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$anim",_enteranim)));
int _exitid = (int) (BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$anim",_exitanim)));
_r.Target = _r.GetActivity(processBA);
_r.RunMethod4("overridePendingTransition",new Object[]{_enterid,_exitid},new String[]{"java.lang.int","java.lang.int"});
return "";
}

/**
 * Adds the show-when-locked, turn-screen-on and dismiss-keyguard flags to this activity's window.
 */
public static String  _add_window_flags() throws Exception{
Reflection _r = new Reflection();
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
_r.RunMethod2("addFlags",BA.NumberToString(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD),"java.lang.int");
return "";
}

/**
 * Picks text and list sizes from main._screen_size. Example: 5.5 gives buttons and labels 13,
 * _lbl_pro 11, list rows 18 dip with text 12, and graph text 10. A size of exactly 6.5 or 9.0
 * matches none of the strict tests, so the local sizes stay 0.
 */
public static String  _applyscreensizing() throws Exception{
int _btn_text_size = 0;
if (main._screen_size < 6.5) {
_btn_text_size = 13;
}
if (main._screen_size > 6.5) {
if (main._screen_size < 9.0F) {
_btn_text_size = 18;
}
}
if (main._screen_size > 9.0F) {
_btn_text_size = 20;
}
mostCurrent._btn_connect.setTextSize(_btn_text_size);
mostCurrent._btn_beg_frq.setTextSize(_btn_text_size);
mostCurrent._btn_end_frq.setTextSize(_btn_text_size);
mostCurrent._btn_step.setTextSize(_btn_text_size);
mostCurrent._btn_sqlh.setTextSize(_btn_text_size);
mostCurrent._btn_start.setTextSize(_btn_text_size);
int _lbl_text_size = 0;
if (main._screen_size < 6.5) {
_lbl_text_size = 13;
}
if (main._screen_size > 6.5) {
if (main._screen_size < 9.0F) {
_lbl_text_size = 18;
}
}
if (main._screen_size > 9.0F) {
_lbl_text_size = 20;
}
if (main._screen_size < 6.5) {
mostCurrent._lbl_pro.setTextSize(11.0F);
}
if (main._screen_size > 6.5) {
if (main._screen_size < 9.0F) {
mostCurrent._lbl_pro.setTextSize(18.0F);
}
}
if (main._screen_size > 9.0F) {
mostCurrent._lbl_pro.setTextSize(20.0F);
}
mostCurrent._lbl_connect.setTextSize(_lbl_text_size);
mostCurrent._lbl_beg_frq.setTextSize(_lbl_text_size);
mostCurrent._lbl_end_frq.setTextSize(_lbl_text_size);
mostCurrent._lbl_step.setTextSize(_lbl_text_size);
mostCurrent._lbl_sqlh.setTextSize(_lbl_text_size);
mostCurrent._lbl_frq.setTextSize(_lbl_text_size);
mostCurrent._lbl_hits_runs.setTextSize(_lbl_text_size);
if (main._screen_size < 6.5) {
_listitemheight = Common.DipToCurrent(18);
_listlabelheight = Common.DipToCurrent(18);
_listtextsize = 12;
}
if (main._screen_size > 6.5) {
if (main._screen_size < 9.0F) {
_listitemheight = Common.DipToCurrent(22);
_listlabelheight = Common.DipToCurrent(22);
_listtextsize = 15;
}
}
if (main._screen_size > 9.0F) {
_listitemheight = Common.DipToCurrent(32);
_listlabelheight = Common.DipToCurrent(32);
_listtextsize = 18;
}
if (main._screen_size < 6.5) {
}
if (main._screen_size > 6.5) {
if (main._screen_size < 9.0F) {
mostCurrent._edittext2.setGravity(Gravity.CENTER);
mostCurrent._edittext2.setHeight(Common.DipToCurrent(35));
mostCurrent._edittext2.setTextSize(15.0F);
}
}
if (main._screen_size > 9.0F) {
mostCurrent._edittext2.setGravity(Gravity.CENTER);
mostCurrent._edittext2.setHeight(Common.DipToCurrent(40));
mostCurrent._edittext2.setTextSize(20.0F);
}
if (main._screen_size < 6.5) {
_text_size_graph = 10;
}
if (main._screen_size > 6.5) {
if (main._screen_size < 9.0F) {
_text_size_graph = 12;
}
}
if (main._screen_size > 9.0F) {
_text_size_graph = 12;
}
return "";
}

/**
 * Uses the sizes from _applyscreensizing, so it must run after that method; list labels use a
 * monospace font.
 */
public static String  _setuplistview() throws Exception{
mostCurrent._listview1.setColor(Colors.White);
mostCurrent._listview1.getSingleLineLayout().setItemHeight(_listitemheight);
mostCurrent._listview1.getSingleLineLayout().Label.setHeight(_listlabelheight);
mostCurrent._listview1.getSingleLineLayout().Label.setTextSize(_listtextsize);
mostCurrent._listview1.getSingleLineLayout().Label.setTextColor(Colors.Black);
mostCurrent._listview1.getSingleLineLayout().Label.setTypeface(TypefaceWrapper.MONOSPACE);
mostCurrent._listview1.setFastScrollEnabled(true);
return "";
}

/**
 * Only replies containing ",,QuickSearch,," are read for a frequency. The decimal point must be at
 * index 25 or later, with at least 4 characters after it. Up to 4 characters left of it, stopping
 * at a comma, and exactly 4 right of it form the number. Example: ",118.0000" gives "118" + "0000"
 * = "1180000", which is padded to "01180000". Text that is not a number leaves _lbl_frq unchanged.
 */
public static String  _parse_frequency() throws Exception{
if (mostCurrent._edittext1.getText().contains(",,QuickSearch,,")) { 
int _decimalpos = mostCurrent._edittext1.getText().indexOf(".");
if (_decimalpos>=25 && mostCurrent._edittext1.getText().length()>=_decimalpos+5) { 
String _right = _get_right_side(_decimalpos);
String _freq = _get_left_side(_decimalpos)+_right;
if (Common.IsNumber(_freq)) { 
// pad to the 8 digit frequency format
if (_freq.length()==6) { 
_freq = "00"+_freq;
 }
String _padded = _freq.length()==7 ? "0"+_freq : _freq;
mostCurrent._lbl_frq.setText(BA.ObjectToCharSequence(_padded));
 }
 }
 }
return "";
}

public static String  _showkeyboard() throws Exception{
mostCurrent._ime.ShowKeyboard(mostCurrent._edittext2.getObject());
return "";
}

/**
 * Sends F, 3, a status request and R, the same sequence Start uses to show the step value.
 */
public static String  _showstepin_mybuffer() throws Exception{
_send_keys("F3");
_send_status_request();
_send_keys("R");
return "";
}

/**
 * The order of tests matters: "5.0" is also inside "15.0" and "25.0", so those are excluded, and
 * "Default" is checked first. Text with no known step sets "?".
 */
public static String  _set_step_label() throws Exception{
if (mostCurrent._edittext1.getText().contains("Default")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("Default"));
 }else if(mostCurrent._edittext1.getText().contains("5.0") && !mostCurrent._edittext1.getText().contains("15.0") && !mostCurrent._edittext1.getText().contains("25.0") && mostCurrent._edittext1.getText().contains("kHz")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("5.0kHz"));
 }else if(mostCurrent._edittext1.getText().contains("6.25") && mostCurrent._edittext1.getText().contains("kHz")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("6.25kHz"));
 }else if(mostCurrent._edittext1.getText().contains("8.33") && mostCurrent._edittext1.getText().contains("kHz")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("8.33kHz"));
 }else if(mostCurrent._edittext1.getText().contains("10.0") && mostCurrent._edittext1.getText().contains("kHz")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("10.0kHz"));
 }else if(mostCurrent._edittext1.getText().contains("12.5") && mostCurrent._edittext1.getText().contains("kHz")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("12.5kHz"));
 }else if(mostCurrent._edittext1.getText().contains("20.0") && mostCurrent._edittext1.getText().contains("kHz")) { 
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("20.0kHz"));
 }else {
mostCurrent._lbl_step.setText(BA.ObjectToCharSequence("?"));
 }
return "";
}

/**
 * Order matters: folders before the settings file, loading before _init_settings, screen sizing
 * before the list view, and button and label layout before the graph.
 */
public static String  _initialize_layout() throws Exception{
_make_logs_dirrootext_if_not_exists();
_make_dir_internalradioscan_if_not_exists();
_if_settings_file_exists_false_make_settings_file();
_load_settings_array_with_settings_file();
_init_settings();
_applyscreensizing();
_setuplistview();
_layoutbuttons();
_layoutlabels();
_load_button_gradient();
_disable_buttons_connect();
_drawgraph();
return "";
}

/**
 * Disables itself first, so it fires once per reply burst. It handles the reply for each set flag
 * in turn; each branch empties _receivedtext, so a later branch in the same tick sees an empty
 * reply.
 */
public static String  _timer3_tick() throws Exception{
_timer3.setEnabled(false);
// The connect reply decides the button colour; only a reply without ERR marks the connection ok
// and enables the other buttons.
if (_btn_connect_pressed) { 
if (_receivedtext.contains("ERR")) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("*************************************************"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("* Connect error !, please try to Connect again. *"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("* Frequency may not be in range of the Scanner. *"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("* Check frequency range (StrtF + Endf buttons.  *"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("*************************************************"));
mostCurrent._btn_connect.setBackground(_createbuttongradient(new int[]{Colors.RGB(160,196,196),Colors.RGB(240,248,255)}).getObject());
 }else {
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Scanner  connection ok !"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(" "));
mostCurrent._btn_connect.setBackground(_createbuttongradient(new int[]{Colors.RGB(24,156,115),Colors.RGB(240,248,255)}).getObject());
mostCurrent._lbl_connect.setText(BA.ObjectToCharSequence("Ok"));
_enable_buttons_connect();
 }
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_receivedtext+"\n"));
_receivedtext = "";
_btn_connect_pressed = false;
 }
// The reply to Start is shown without spaces and used to set the step label.
if (_btn_start_pressed) { 
if (_receivedtext.contains("ERR")) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Connect error !, please try to Connect again."));
 }
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_receivedtext+"\n"));
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(mostCurrent._edittext1.getText().replace(BA.ObjectToString(Common.Chr(32)),"")));
mostCurrent._edittext1.setSelectionStart(mostCurrent._edittext1.getText().length());
_set_step_label();
_receivedtext = "";
_btn_start_pressed = false;
 }
// Polling pauses while a status reply is parsed for the frequency, checked for hits and tested for
// the end of a sweep, then resumes.
if (_timer4.getEnabled()) { 
_timer4.setEnabled(false);
if (_receivedtext.contains("ERR")) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Connect error !, please try to Connect again."));
 }
// strip spaces and question marks from the reply
_receivedtext = _receivedtext.replace(BA.ObjectToString(Common.Chr(32)),"");
_receivedtext = _receivedtext.replace(BA.ObjectToString(Common.Chr(63)),"");
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_receivedtext+"\n"));
mostCurrent._edittext1.setSelectionStart(mostCurrent._edittext1.getText().length());
_parse_frequency();
_check_for_hits();
_advance_run();
_receivedtext = "";
_timer4.setEnabled(true);
 }
// The reply to the restart command is shown with spaces and question marks removed, but is not
// parsed.
if (_start_new_run) { 
if (_receivedtext.contains("ERR")) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Connect error !, please try to Connect again."));
 }
_receivedtext = _receivedtext.replace(BA.ObjectToString(Common.Chr(32)),"");
_receivedtext = _receivedtext.replace(BA.ObjectToString(Common.Chr(63)),"");
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_receivedtext+"\n"));
mostCurrent._edittext1.setSelectionStart(mostCurrent._edittext1.getText().length());
_receivedtext = "";
_start_new_run = false;
 }
// Same handling as the Start reply, clearing the Step flag.
if (_btn_step_pressed) { 
if (_receivedtext.contains("ERR")) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Connect error !, please try to Connect again."));
 }
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_receivedtext+"\n"));
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(mostCurrent._edittext1.getText().replace(BA.ObjectToString(Common.Chr(32)),"")));
mostCurrent._edittext1.setSelectionStart(mostCurrent._edittext1.getText().length());
_set_step_label();
_receivedtext = "";
_btn_step_pressed = false;
 }
// The reply to the squelch change is shown without spaces; no label is updated from it.
if (_btn_sqlh_pressed) { 
if (_receivedtext.contains("ERR")) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Connect error !, please try to Connect again."));
 }
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_receivedtext+"\n"));
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(mostCurrent._edittext1.getText().replace(BA.ObjectToString(Common.Chr(32)),"")));
mostCurrent._edittext1.setSelectionStart(mostCurrent._edittext1.getText().length());
_receivedtext = "";
_btn_sqlh_pressed = false;
 }
return "";
}

/**
 * Requests status only when no reply is waiting, so requests do not stack up during a burst.
 */
public static String  _timer4_tick() throws Exception{
if (_receivedtext.equals("")) { 
_send_status_request();}
return "";
}

public static String  _openusbport() throws Exception{
// try the known product ids in turn; Open returns 0 on failure
_usbserial.SetCustomDevice(3,6501,22);
if (_usbserial.Open(processBA,115200)==0) { 
_usbserial.SetCustomDevice(3,6501,23);
if (_usbserial.Open(processBA,115200)==0) { 
_usbserial.SetCustomDevice(3,6501,24);
if (_usbserial.Open(processBA,115200)==0) { 
_usbserial.SetCustomDevice(3,6501,25);
if (_usbserial.Open(processBA,115200)==0) { 
_usbserial.SetCustomDevice(3,6501,26);
if (_usbserial.Open(processBA,115200)==0) { 
// Reached only when all five attempts fail; the caller still goes on to initialise the stream.
Common.LogImpl("89240600","dev not open",0);
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("Error opening USB port"));
 }
 }
 }
 }
 }
return "";
}

public static String  _update_hits_runs_lbl() throws Exception{
mostCurrent._lbl_hits_runs.setText(BA.ObjectToCharSequence("Hits "+BA.NumberToString(_hitnr)+"   Runs "+BA.NumberToString(_runnr)));
return "";
}

/**
 * Busy-loops on the calling thread until the time has passed, without yielding. Each 20 ms wait
 * after a command therefore holds the UI thread.
 */
public static String  _busywait(int _ms) throws Exception{
long _until = DateTime.getNow()+_ms;
do {
} while (DateTime.getNow()<_until);
return "";
}

/**
 * Example: "F3>" sends KEY,F,P then KEY,3,P then KEY,>,P, each followed by a carriage return and a
 * 20 ms wait.
 */
public static String  _send_keys(String _keys) throws Exception{
_write_keyb_str = true;
// each character is sent as a separate key press command
for (int _i = 0;_i <= _keys.length()-1;_i++) {
Common.DoEvents();
_astreams1.Write(("KEY,"+BA.ObjectToString(_keys.charAt(_i))+",P"+BA.ObjectToString(Common.Chr(13))).getBytes("ASCII"));
_busywait(20);
 }
return "";
}

/**
 * Opened with append false, so every exit replaces the previous log. Each filled slot is written;
 * past 1000 hits the last slot holds the newest.
 */
public static String  _write_log_file() throws Exception{
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
_tw.Initialize(File.OpenOutput(File.getDirRootExternal(),"/LanbeTix/logs/log.txt",false).getObject());
// Stops at _trm_cnt or at the first slot whose time is still null. Example: with _trm_cnt 3, slots
// 0 to 2 are written and slot 3 ends the loop.
for (int _i = 0;_i <= _trm_cnt && _transmissions[_i].time != null;_i++) {
_tw.WriteLine(_transmissions[_i].time+" "+_transmissions[_i].freq+" "+_transmissions[_i].StepKhz+" RS="+_transmissions[_i].RS+" SQ="+_transmissions[_i].sqlh+" RN="+_transmissions[_i].run);
 }
_tw.Close();
return "";
}

/**
 * Rewrites the whole settings file in the same 8-line layout; only the start, end and squelch
 * labels carry values.
 */
public static String  _savesettings() throws Exception{
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
_tw.Initialize(File.OpenOutput(File.getDirInternal(),"/LanbeTix/settings.txt",false).getObject());
_tw.WriteLine(mostCurrent._lbl_beg_frq.getText());
_tw.WriteLine(mostCurrent._lbl_end_frq.getText());
_tw.WriteLine(mostCurrent._lbl_sqlh.getText());
_tw.WriteLine("spare3");
_tw.WriteLine("spare4");
_tw.WriteLine("spare5");
_tw.WriteLine("spare6");
_tw.WriteLine("spare7");
_tw.Close();
return "";
}

/**
 * One stored hit, all fields text; _recordhit fills them directly without calling Initialize.
 */
public static class _transmission {
    public boolean IsInitialized;
    public String Modul;
    public String RS;
    public String StepKhz;
    public String freq;
    public String ocurred;
    public String run;
    public String sqlh;
    public String time;

    /**
     * Marks the record initialised and sets every text field to "".
     */
    public void Initialize() {
        IsInitialized = true;
        time = "";
        freq = "";
        RS = "";
        sqlh = "";
        Modul = "";
        StepKhz = "";
        ocurred = "";
        run = "";
    }

    /**
     * Text form produced by BA.TypeToString.
     */
    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * A name with a long time value; Initialize sets them to "" and 0.
 */
public static class _fileandtime1 {
    public boolean IsInitialized;
    public String Name;
    public long Time;

    public void Initialize() {
        IsInitialized = true;
        Name = "";
        Time = 0L;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
