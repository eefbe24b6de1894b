/*
 * Stand-in for the AppLovin SDK's interstitial (an ad service: not rebuilt here). It loads an ad
 * when made, ready on the main looper; show displays it, the user closes it, and the next ad
 * loads.
 */
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {

    private AppLovinAd mAd = null;
    private AppLovinAdDisplayListener mDisplayListener = null;

    AppLovinInterstitialAdDialog() {
        load();
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        mDisplayListener = listener;
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    public void show() {
        AppLovinAd ad = mAd;
        mAd = null;
        mDisplayListener.adDisplayed(ad);
        mDisplayListener.adHidden(ad);
        load();
    }

    private void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAd = new AppLovinAd();
            }
        });
    }
}
