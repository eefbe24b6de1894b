/*
 * Stand-in for plugin-x's AdsWrapper (the engine's plugin layer is not rebuilt here): it hands an
 * ad result to the game, which here means logging the plugin, the code and the message.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class AdsWrapper {

    private static final String LOG_TAG = "cocos2d-x plugin-x AdsWrapper";

    public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
        Log.i(LOG_TAG, "onAdsResult " + adapter.getClass().getSimpleName() + " " + code + " " + msg);
    }
}
