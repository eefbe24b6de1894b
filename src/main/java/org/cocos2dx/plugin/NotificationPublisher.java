/*
 * Receives the alarm broadcasts that NotificationManager schedules and posts the notification
 * carried in each intent under its stored id. It then logs the id, tracking tag, local flag and
 * message. NotificationManager writes its extras under these same public key constants.
 */
package org.cocos2dx.plugin;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationPublisher extends BroadcastReceiver {
    
	private static final String LOG_TAG = "cocos2d-x plugin-x NotificationPublisher";
	
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION_TAG = "notification-tag";
    public static String NOTIFICATION_LOCAL = "notification-local";
    public static String NOTIFICATION = "notification";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
    	android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification= intent.getParcelableExtra(NOTIFICATION);
        // Defaults to 0 when the extra is missing, so such notifications share id 0 and replace
        // one another.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);
        
        String msg = intent.getStringExtra("localNotification");
        String tag = intent.getStringExtra(NOTIFICATION_TAG);
        // A missing flag counts as local.
        boolean isLocal = intent.getBooleanExtra(NOTIFICATION_LOCAL, true);
        
        Log.i(LOG_TAG, "received id:" + id + ", tag: " + tag + ", isLocal: " + isLocal + ", msg: " + msg);
    }
}
