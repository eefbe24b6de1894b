/*
 * Hosts the cocos2d-x game view and passes Android lifecycle callbacks on to the plugin layer, the
 * ad SDKs and the app's helper objects. onCreate starts Chartboost, records whether this is the
 * first activity in the process, and builds the AppUtils and Facebook helpers. It also asks native
 * code for the orientation and for debug mode. onResume, onPause and the memory callbacks use
 * mAppUtils, so they depend on onCreate having run first. Activity results go to registered
 * listeners, then to plugins, then to the default handler. In debug mode the Wi-Fi IP address is
 * kept in a static field that getLocalIpAddress returns.
 */
package com.solnora.slotsgorilla;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.crittercism.app.Crittercism;
import com.solnora.slotsgorilla.utils.AppUtils;
import com.solnora.slotsgorilla.utils.CustomPluginFacebookHelper;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity
{
    public static final String    LOG_TAG = "cocos2d-x AppActivity";
    public static final String    APP_LOG_TAG = "cocos2d-x ";
    
    // Local IP address for Getting Host IP address 
    //
    static String hostIPAdress = "0.0.0.0";
    
    /**
     * Holds the last created activity; it is null only before the first onCreate in this process,
     * which is how onCreate tells a first launch from a recreation.
     */
    private static AppActivity    _instance = null;
    /**
     * Replaced with a new instance on every onCreate; onResume, onPause, onTrimMemory and
     * onLowMemory dereference it.
     */
    public static AppUtils        mAppUtils = null;
    public static CustomPluginFacebookHelper mCustomPluginFacebookHelper = null;
    
    /**
     * Static and insertion-ordered, so listeners outlive any single activity instance and are
     * called in the order they were added. Adding the same listener twice keeps one entry.
     */
    private static Set<PreferenceManager.OnActivityResultListener> onActivityResultListeners=new LinkedHashSet<PreferenceManager.OnActivityResultListener>();
    /**
     * Fetched when the activity object is constructed, before onCreate runs; onResume and onPause
     * forward to it.
     */
    final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * Nothing removes listeners once added. A null listener throws at the log line, because
     * getClass is called on it.
     */
    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
    	Log.v(LOG_TAG,"addOnActivityResultListener listener:" + listener.getClass().toString());
        onActivityResultListeners.add(listener);
    }
    
    /**
     * Returns the live set, not a copy, so changes made by callers change which listeners
     * onActivityResult calls.
     */
    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
    	return onActivityResultListeners;
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Log.v(LOG_TAG,"onCreateView");
        // The config requests RGB 5-6-5, no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer. PluginWrapper receives the activity and the new view before the view goes back
        // to the base class.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);      
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(glSurfaceView);
        
        return glSurfaceView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	Log.v(LOG_TAG,"onNewIntent");

        super.onNewIntent(intent);
        // Replaces the stored intent so the next onResume reads the newest intent, for example one
        // from a tapped notification, rather than the one that first started the activity.
        setIntent(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	if (data == null) {
    		Log.v(LOG_TAG,"onActivityResult requestCode:" + requestCode + "resultCode: " + resultCode+ "Intent: null");
    	}
    	else {
    		Log.v(LOG_TAG,"onActivityResult requestCode:" + requestCode + "resultCode: " + resultCode+ "Intent: " + data.getClass().getName());
    	}
    	
    	// Listeners added with addOnActivityResultListener get every result, in the order added;
    	// the plugins come next, and the default handling runs only when none of them takes it.
    	for (PreferenceManager.OnActivityResultListener listener : onActivityResultListeners) {
    		listener.onActivityResult(requestCode, resultCode, data);
    	}
    	// super runs only when PluginWrapper.onActivityResult returns false; what the listeners
    	// above do has no effect on that choice.
    	if (!PluginWrapper.onActivityResult(requestCode, resultCode, data)) {
    		Log.v(LOG_TAG,"onActivityResult PluginWrapper listners fail");

    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	Log.v(LOG_TAG,"onSaveInstanceState");

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	Log.v(LOG_TAG,"onCreate");
    	super.onCreate(savedInstanceState);
    	
        Log.v(LOG_TAG, "Launch into java");
        
        //
        //  ChartBoost initialization
        //  ChartBoost will be executed at the beginning of application's launching
        //
        Chartboost.startWithAppId(this, getString(R.string.chartboostAppID), getString(R.string.chartboostAppSign));

        //
        // Optional: set debug level logging
        // 
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        
        // Chartboost gets its ids from string resources and full logging before this hook runs.
        // onStart, onResume, onPause, onStop and onDestroy forward to it later.
        Chartboost.onCreate(this);
        
        //  No instance yet: this is the first launch
        if( AppActivity._instance == null )
        {
            // Both flags are static on AppUtils and are set only here; a recreated activity leaves
            // them as they are.
            AppUtils.isFirstLaunch = true;
            AppUtils.isLaunch = true;
        }
        else
        {
            Log.v(LOG_TAG, "App Activity's instance has been already created");
        }
        
        // 
        //  Instance of the current application
        //
        AppActivity._instance = this;
          
        //
        //  Creation application utils object.
        //
        mAppUtils = new AppUtils( this );
        // Both helpers are built after _instance points at this activity, and each onCreate
        // replaces the previous ones.
        mCustomPluginFacebookHelper = new CustomPluginFacebookHelper( this );
        
        //
        //  Configuration application orientation : JAVA level
        // 
        if( nativeIsLandScape() )
        {
            // landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else
        {
            // portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        
        // Set debug mode for developers
        //
        if( nativeIsDebug() ) {
            // In debug mode the screen is kept on, and with neither Wi-Fi nor Ethernet active a
            // dialog offers the Wi-Fi settings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (!isNetworkConnected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning");
                builder.setMessage("Please open WIFI for debuging...");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens the Wi-Fi settings, then finishes this activity and ends the
                        // whole process with System.exit; Cancel only closes the dialog and the
                        // app keeps running.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));    
                        AppActivity.this.finish();
                        System.exit(0);
                    }

                });
                builder.setNegativeButton("Cancel", null);
                builder.setCancelable(true);
                builder.show();
            }
            // show() returns at once, so the address is read right away whether or not the dialog
            // is still open.
            hostIPAdress = getHostIpAddress();
        }
    }   //  end of onCreate( Bundle savedInstanceState );

    @Override
    protected void onStart() 
    {
    	Log.v(LOG_TAG,"onStart");
        super.onStart();
        
        Chartboost.onStart(this);
    }
    
    @Override
    protected void onStop() 
    {
    	Log.v(LOG_TAG,"onStop");

        super.onStop();
        
        Chartboost.onStop(this);
    }

    @Override
    protected void onResume() 
    {
    	Log.v(LOG_TAG,"onResume");
    	super.onResume();
        
        //  track notification if this application is reopened by notification
        //
        mAppUtils.trackNotification(getIntent());
        mAppUtils.onResume();

        // getURLScheme and trackNotification run before the intent's data is cleared below. Only
        // the data is cleared; the extras stay on the intent.
        mAppUtils.getURLScheme();
        
        // Clear the intent data once it has been handled
        getIntent().setData(null);
        
        // Plugins
        PluginWrapper.onResume();
        
        //
        // ChartBoost 
        //
        Chartboost.onResume(this);
        
        // vungle
        vunglePub.onResume();
        
        // Unity Ads
        UnityAds.changeActivity(this);
        
    }

    @Override
    protected void onPause()
    {
    	Log.v(LOG_TAG,"onPause");
    	
        super.onPause();
        
        // Same helpers as in onResume, called in the same order.
        mAppUtils.onPause();
        
        // Plugins
        PluginWrapper.onPause();
        
        //
        // ChartBoost
        //
        Chartboost.onPause(this);
        
        // Vungle
        vunglePub.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
    	Log.v(LOG_TAG,"onDestroy");
        // Only the plugins and Chartboost get a destroy call. Static fields such as _instance,
        // mAppUtils and the listener set keep their values.
        super.onDestroy();
        

        // clean all supports
        PluginWrapper.onDestroy();
        Chartboost.onDestroy(this);   
    }
    
    @Override
    public void onBackPressed() {
    	// Returns without calling super, so the back key never closes the activity.
    	return;
    }
    
    @SuppressLint("NewApi")
    public void onTrimMemory(int level)
    {
    	// The trim level and the texture cache summary from AppUtils are logged and left as a
    	// Crittercism breadcrumb; nothing is freed here.
    	String logReport = "onTrimMemory level: " + level;
    	logReport += " TextureCache Top 10: " + mAppUtils.getSortedTextureCacheInfoStr();
    	Log.v(LOG_TAG, logReport);
    	
    	Crittercism.leaveBreadcrumb(logReport);
    }
    
    //  A callback method invoked by the system to notify the application when the memory is low.
    //
    @Override
    public void onLowMemory()
    {
    	// As in onTrimMemory, the report is only logged and recorded as a breadcrumb, with no
    	// memory released.
    	String logReport = "onLowMemory TextureCache Top 10: " + mAppUtils.getSortedTextureCacheInfoStr();
    	Log.v(LOG_TAG, logReport);
    	
    	Crittercism.leaveBreadcrumb(logReport);
    }

    /**
     * True only when the active network is Wi-Fi or, where the platform defines it, Ethernet.
     * False when there is no ConnectivityManager or no active network.
     */
    private boolean isNetworkConnected() {
        // Get Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            // Get an instance of the default NetworkInfo object.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            
            // Get TYPE_ETHERNET value through reflection for compatibility with APIs < 13 
            List<Integer> types = new ArrayList<Integer>();
            types.add(ConnectivityManager.TYPE_WIFI);
            try {
            	// Reading the constant by reflection lets the code run where TYPE_ETHERNET does
            	// not exist. In that case NoSuchFieldException is swallowed and only Wi-Fi counts.
            	Field typeEthFid = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
            	types.add(typeEthFid.getInt(null));
            }
            catch (NoSuchFieldException nsfe) {
            	
            }
            catch (IllegalAccessException iae) {
            	// Unlike a missing field, an access failure is rethrown unchecked and escapes the
            	// method.
            	throw new RuntimeException(iae);
            }
            
            return (networkInfo != null && types.contains(networkInfo.getType()));
        }
    	return false;
    }
    
    public String getHostIpAddress()
    {
        //  Get Wifi status and connection info
        //
        WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        //  Get the IP address as integer and split it into its four octets
        //
        int ip  = wifiInfo.getIpAddress();
        
        int ip1 =  ip & 0xFF;
        ip = ip >>> 8;
        int ip2 =  ip & 0xFF;
        ip = ip >>> 8;
        int ip3 =  ip & 0xFF;
        ip = ip >>> 8;
        int ip4 =  ip & 0xFF;

        return ip1+"."+ip2+"."+ip3+"."+ip4;
    }
    
    static public String getLocalIpAddress()
    {
        return hostIPAdress;
    }
    
    /**
     * Implemented in native code. onCreate calls both, so the native library has to be loaded by
     * then or the call throws UnsatisfiedLinkError.
     */
    private static native boolean nativeIsLandScape();
    private static native boolean nativeIsDebug();
}
