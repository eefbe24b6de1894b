/*
 * Stand-in for the AppsFlyer analytics SDK (an outside service: not rebuilt here): it logs what it
 * would send, with the app's key.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String LOG_TAG = "AppsFlyerLib";
    private static String sKey = null;

    public static void setAppsFlyerKey(String key) {
        sKey = key;
    }

    public static void sendTracking(Context context) {
        send(context, "launch");
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        send(context, "event " + eventName + " " + eventValues);
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        send(context, "event " + eventName + " " + eventValue);
    }

    private static void send(Context context, String what) {
        // Nothing is sent; this only logs.
        Log.i(LOG_TAG, "send " + what + " for " + context.getPackageName() + ", key: " + sKey);
    }
}
