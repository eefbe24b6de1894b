/*
 * Stand-in for plugin-x's Google Play billing plugin (billing is not rebuilt here): it hands the
 * result of a purchase made from an ad to the game, which here means logging it.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPGooglePlay {

    private static final String LOG_TAG = "cocos2d-x plugin-x IAPGooglePlay";
    private static IAPGooglePlay mInstance = null;

    public static IAPGooglePlay getInstanse() {
        if (mInstance == null) {
            mInstance = new IAPGooglePlay();
        }
        return mInstance;
    }

    public void succeedIAPadPurchase(String msg, String productId, String purchaseData) {
        Log.i(LOG_TAG, "succeedIAPadPurchase " + msg + ", product: " + productId + ", data: " + purchaseData);
    }

    public void failIAPadPurchase(String msg, String productId, String purchaseData) {
        Log.i(LOG_TAG, "failIAPadPurchase " + msg + ", product: " + productId + ", data: " + purchaseData);
    }
}
