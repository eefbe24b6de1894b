/*
 * Stand-in for the Chartboost ads SDK (an ad service: not rebuilt here). A cached ad becomes ready
 * on the main looper; showing it reports to the delegate what a user who watches to the end
 * would cause: display, and for a rewarded video completion and close. Showing an ad caches the
 * next one for its location.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final String LOG_TAG = "Chartboost";
    /** The reward of a watched video, as the Chartboost dashboard would set it. */
    private static final int REWARD = 1;

    private static final Set<String> sInterstitials = new HashSet<String>();
    private static final Set<String> sRewardedVideos = new HashSet<String>();
    private static ChartboostDelegate sDelegate = null;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(LOG_TAG, "startWithAppId appId: " + appId + ", appSignature: " + appSignature);
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        Log.i(LOG_TAG, "setLoggingLevel " + level);
    }

    public static void onCreate(Activity activity) {
        Log.v(LOG_TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.v(LOG_TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.v(LOG_TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.v(LOG_TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.v(LOG_TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.v(LOG_TAG, "onDestroy");
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        sDelegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        cache(sInterstitials, location);
    }

    public static boolean hasInterstitial(String location) {
        return sInterstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (sInterstitials.remove(location)) {
            sDelegate.didDisplayInterstitial(location);
            cacheInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
        cache(sRewardedVideos, location);
    }

    public static boolean hasRewardedVideo(String location) {
        return sRewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (sRewardedVideos.remove(location)) {
            sDelegate.didDisplayRewardedVideo(location);
            sDelegate.didCompleteRewardedVideo(location, REWARD);
            sDelegate.didCloseRewardedVideo(location);
            cacheRewardedVideo(location);
        }
    }

    private static void cache(final Set<String> ads, final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Caching always succeeds here, so didFailToLoadRewardedVideo is never called; the
                // real SDK reports failed loads.
                ads.add(location);
            }
        });
    }
}
