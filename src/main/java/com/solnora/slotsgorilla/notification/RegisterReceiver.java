/*
 * For each broadcast it receives, starts registration through the NotificationRegister singleton,
 * passing the app_id string resource.
 */
package com.solnora.slotsgorilla.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solnora.slotsgorilla.R;

public class RegisterReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "cocos2d-x NotificationRegister";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(LOG_TAG, "remote notification receive broadcast, start to register:" + intent.getAction());
        // The log line after this call is written as soon as register returns.
        NotificationRegister.getInstance().register(context, context.getString(R.string.app_id));
        Log.v(LOG_TAG, "GCM Android: GooglePlay's GCM is registered...");
    }

}
