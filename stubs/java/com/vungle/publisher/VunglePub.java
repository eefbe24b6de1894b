/*
 * Stand-in for the Vungle SDK (an ad service: not rebuilt here). init caches an ad, playable on the
 * main looper; playAd plays it as a user who watches to the end would (start, completed view,
 * end) and caches the next one.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VunglePub {

    private static final String LOG_TAG = "VunglePub";
    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub sInstance = new VunglePub();

    private EventListener[] mListeners = new EventListener[0];
    private boolean mPlayable = false;

    public static VunglePub getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId) {
        Log.i(LOG_TAG, "init appId: " + appId);
        mPlayable = false;
        cacheAd();
    }

    public void setEventListeners(EventListener... listeners) {
        mListeners = listeners;
    }

    public boolean isAdPlayable() {
        return mPlayable;
    }

    /**
     * Plays and fires every callback even when no ad is cached, unlike the SDK.
     */
    public void playAd() {
        mPlayable = false;
        for (EventListener listener : mListeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(true);
        }
        cacheAd();
    }

    public void onResume() {
        Log.v(LOG_TAG, "onResume");
    }

    public void onPause() {
        Log.v(LOG_TAG, "onPause");
    }

    private void cacheAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPlayable = true;
                for (EventListener listener : mListeners) {
                    listener.onAdPlayableChanged(true);
                }
            }
        });
    }
}
