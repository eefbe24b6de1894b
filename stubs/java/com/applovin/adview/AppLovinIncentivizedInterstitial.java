/*
 * Stand-in for the AppLovin SDK's rewarded video (an ad service: not rebuilt here). preload makes
 * an ad ready on the main looper; show plays it as a user who watches to the end would: displayed,
 * playback began, reward verified, playback ended fully watched, hidden.
 */
package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    private AppLovinAd mAd = null;

    protected AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAd = new AppLovinAd();
                // Every preload succeeds here; failedToReceiveAd is never called.
                listener.adReceived(mAd);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
            AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd ad = mAd;
        mAd = null;
        displayListener.adDisplayed(ad);
        playbackListener.videoPlaybackBegan(ad);
        rewardListener.userRewardVerified(ad, new HashMap<String, String>());
        playbackListener.videoPlaybackEnded(ad, 100, true);
        displayListener.adHidden(ad);
    }
}
