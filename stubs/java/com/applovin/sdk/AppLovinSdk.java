/* Stand-in for the AppLovin SDK's entry point (an ad service: not rebuilt here). */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    private static AppLovinSdk sInstance = null;

    public static void initializeSdk(Context context) {
        // This only logs; nothing is initialised.
        Log.i("AppLovinSdk", "initializeSdk for " + context.getPackageName());
    }

    public static AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }
}
