/*
 * Stand-in for the Unity Ads SDK (an ad service: not rebuilt here). init fetches a video, which is
 * ready on the main looper; show plays it as a user who watches to the end would: show, start,
 * completed, hide; then the next video is fetched.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

    private static final String LOG_TAG = "UnityAds";
    private static final String REWARD_ITEM = "default";

    private static IUnityAdsListener sListener = null;
    private static boolean sReady = false;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.i(LOG_TAG, "init gameId: " + gameId);
        sListener = listener;
        sReady = false;
        fetch();
    }

    public static boolean canShow() {
        return sReady;
    }

    public static boolean show() {
        if (!sReady) {
            return false;
        }
        sReady = false;
        // Callbacks fire before show returns; the SDK fires them as the video plays.
        sListener.onShow();
        sListener.onVideoStarted();
        sListener.onVideoCompleted(REWARD_ITEM, false);
        sListener.onHide();
        fetch();
        return true;
    }

    public static void changeActivity(Activity activity) {
        Log.v(LOG_TAG, "changeActivity " + activity.getClass().getSimpleName());
    }

    private static void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sReady = true;
                sListener.onFetchCompleted();
            }
        });
    }
}
