/*
 * Stand-in for the AdMob SDK's interstitial (an ad service: not rebuilt here). A loaded ad is ready
 * on the main looper; show displays it and the user closes it. An ad with Play Store purchase
 * parameters offers its product (the ad unit's): the user buys it and billing, not rebuilt here,
 * answers unpaid (RESULT_CANCELED).
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.purchase.InAppPurchaseResult;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;

public final class InterstitialAd {

    private static final String LOG_TAG = "InterstitialAd";
    private static final int PURCHASE_STATE_CANCELED = 1;

    private String mAdUnitId = null;
    private AdListener mAdListener = null;
    private PlayStorePurchaseListener mPurchaseListener = null;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setPlayStorePurchaseParams(PlayStorePurchaseListener listener, String publicKey) {
        // publicKey is ignored; purchases are not verified against it.
        mPurchaseListener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(LOG_TAG, "loadAd " + mAdUnitId + ", test devices: " + request.testDevices);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                mAdListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            Log.w(LOG_TAG, "show: the interstitial is not loaded");
            return;
        }
        mLoaded = false;
        if (mPurchaseListener != null && mPurchaseListener.isValidPurchase(mAdUnitId)) {
            Intent purchaseData = new Intent();
            purchaseData.putExtra("INAPP_PURCHASE_DATA",
                    "{\"productId\":\"" + mAdUnitId + "\",\"purchaseState\":" + PURCHASE_STATE_CANCELED + "}");
            mPurchaseListener.onInAppPurchaseFinished(
                    new InAppPurchaseResult(mAdUnitId, purchaseData, Activity.RESULT_CANCELED));
        }
        mAdListener.onAdClosed();
    }
}
