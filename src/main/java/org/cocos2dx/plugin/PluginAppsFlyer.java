/*
 * Sends analytics calls to the static AppsFlyerLib API. startSession sets the developer key and
 * sends a tracking call with the application context. logEvent with parameters forwards the event
 * and its map, and trackEvent sends a name and value read from JSON. logEvent without parameters
 * only writes a log line, and the session, timing, error and debug methods do nothing.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginAppsFlyer implements InterfaceAnalytics {

	private static final String LOG_TAG = "cocos2d-x plugin-x PluginAppsFlyer";
	private static Activity mContext = null;
	private static PluginAppsFlyer mAdapter = null;
	private static boolean bDebug = true;
	
	public PluginAppsFlyer(Context context) {
		// The Activity is kept in a static field that later calls read, so a session or event
		// before construction finds it null.
		mContext = (Activity)context;
		mAdapter = this;
	}
	
	@Override
	public void startSession(String appKey) {
		AppsFlyerLib.setAppsFlyerKey(appKey); 
    	AppsFlyerLib.sendTracking(mContext.getApplicationContext());
	}

	@Override
	public void stopSession() {
	}

	@Override
	public void setSessionContinueMillis(int millis) {
	}

	@Override
	public void setCaptureUncaughtException(boolean enabled) {
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void logError(String errorId, String message) {
	}

	@Override
	public void logEvent(String eventId) {
    	Log.d(LOG_TAG, "logevent eventId:"+eventId);
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
    	Log.d(LOG_TAG, "logevent eventId:"+eventId+"with params");
    	// The Hashtable is copied into a Map of String to Object for trackEvent; a null paramMap
    	// throws NullPointerException in putAll.
    	Map<String, Object> eventParams = new HashMap<String, Object>();
        eventParams.putAll(paramMap);
        AppsFlyerLib.trackEvent(mContext, eventId, eventParams);      
	}
	
	public void trackEvent(JSONObject devInfo) {
		 try {
			// Both "eventName" and "eventValue" are required; if either is missing, JSONException
			// is caught and printed, and nothing is sent.
			String eventName = devInfo.getString("eventName");
			String eventValue = devInfo.getString("eventValue");
			
			Log.d(LOG_TAG, "trackEvent eventName:"+eventName+"eventValue"+eventValue);
			
			AppsFlyerLib.sendTrackingWithEvent(mContext.getApplicationContext(),eventName,eventValue); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void logTimedEventBegin(String eventId) {
	}

	@Override
	public void logTimedEventEnd(String eventId) {
	}

	@Override
	public String getSDKVersion() {
		return "2.3.1.18.3";
	}

	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}
}
