/*
 * Turns incoming GCM broadcasts into system notifications that open AppActivity. onReceive sorts
 * each broadcast by message type and ignores send errors and deleted-message notices. Any other
 * type becomes a text notification, or an image notification when a non-empty image_url extra is
 * present; for that case an AsyncTask downloads the picture first. Both kinds put the same extras
 * on the AppActivity intent. They also use the current time in milliseconds, cut to an int, as
 * both notification id and request code.
 */
package com.solnora.slotsgorilla.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solnora.slotsgorilla.AppActivity;
import com.solnora.slotsgorilla.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class NotificationReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1; 
    private static final String LOG_TAG = "cocos2d-x NotificationRegister";
    /**
     * Fetched again before each post; the inner AsyncTask also assigns it, since it is a
     * non-static inner class.
     */
    private NotificationManager mNotificationManager;
    Context ctx;
    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.i(LOG_TAG, "remote notification receive broadcast :" + intent.getAction());
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        // Stored here because sendNotification reads ctx instead of taking a context parameter.
        ctx = context;
        
        
        
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);
        
            // The two ignored types still reach setResultCode below, so every broadcast ends with
            // RESULT_OK.
            if ("send_error".equals(messageType)) {
            
            } else if ("deleted_messages".equals(messageType)) {
                
            } else {
                
                // Every extra is logged through getString, which yields null for values that are
                // not strings.
                for (String key : intent.getExtras().keySet()) {
                    Log.d("myApplication", key + " is a key in the bundle:  " + intent.getExtras().getString(key) );
                }
                String imageUrl = intent.getExtras().getString("image_url");
                // A missing or empty image_url gives a text notification built from
                // gcm.notification.body. A non-empty one starts the download path and passes it
                // the whole extras bundle.
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    sendPictureStyleNotification (intent.getExtras(), context);
                } else {
                    sendNotification(intent.getExtras().getString("gcm.notification.body"), intent.getExtras().getString("tag"));
                }
            }
            setResultCode(Activity.RESULT_OK);
        }
    private void sendNotification(String msg, String tag) {
        // A payload without a body posts nothing.
        if (msg == null) {
            Log.d(LOG_TAG, "remote notification empty message");
            return;
        }
        Log.i(LOG_TAG, "Remote notifyService create dialog");
        
        ApplicationInfo info = ctx.getApplicationInfo();
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The intent names AppActivity and carries the body text, notification-local set to false,
        // and the tag.
        Intent notificationIntent = new Intent(ctx, AppActivity.class);
        notificationIntent.putExtra("remoteNotification", msg);
        notificationIntent.putExtra("notification-local", false);
        notificationIntent.putExtra("notification-tag", tag);
        
        NotificationCompat.BigTextStyle   notiStyle = new NotificationCompat.BigTextStyle();
        notiStyle.bigText(msg);
        // The app icon is decoded and scaled to the platform's large-icon width and height,
        // without keeping its aspect ratio.
        Bitmap largeicon = BitmapFactory.decodeResource(ctx.getResources(), info.icon);
        int height = (int) ctx.getResources().getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) ctx.getResources().getDimension(android.R.dimen.notification_large_icon_width);
        
        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(ctx)
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(Bitmap.createScaledBitmap(largeicon, width, height, false))
            .setContentTitle(ctx.getPackageManager().getApplicationLabel(info))
            .setContentText(msg)
            .setAutoCancel(true)
            .setColor(0x391e65)
            .setStyle(notiStyle);

        Date date_ = new java.util.Date();
        // The notification id is the request code, so tapping a notification delivers its own
        // extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, (int) date_.getTime(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // With the time as id, each notification gets its own slot instead of replacing an earlier
        // one. The (int) cast keeps only the low 32 bits of the millisecond count, so an id can be
        // negative.
        mNotificationManager.notify((int) date_.getTime(), mBuilder.build());
    }
    private void sendPictureStyleNotification (Bundle response, Context context) {
        // The message, URL and tag go to the task, which downloads and posts after onReceive has
        // returned.
        new generatePictureStyleNotification(context, response.getString("gcm.notification.body"), response.getString("image_url"), response.getString("tag")).execute();
    }
    
    /**
     * doInBackground downloads the picture on a worker thread; onPostExecute then builds and posts
     * the notification on the main thread.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        
        private Context mContext;
        private String message, imageUrl, tag;

      public generatePictureStyleNotification(Context context, String message, String imageUrl, String tag) {
          super();
          this.mContext = context;
          this.message = message;
          this.imageUrl = imageUrl;
          this.tag = tag;
      }
 
      @Override
      protected Bitmap doInBackground(String... params) {
          
          InputStream in;
          // params is unused, because the URL comes from the constructor. A MalformedURLException
          // or IOException is printed and ends in a null result.
          try {
              URL url = new URL(this.imageUrl);
              HttpURLConnection connection = (HttpURLConnection) url.openConnection();
              connection.setDoInput(true);
              connection.connect();
              in = connection.getInputStream();
              
              // decodeStream also returns null when the data cannot be decoded as an image.
              Bitmap myBitmap = BitmapFactory.decodeStream(in);      
              in.close();
              connection.disconnect();
              return myBitmap;
              
          } catch (MalformedURLException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }
 
          return null;
      }
 
      @Override
      protected void onPostExecute(Bitmap result) {
          // Runs for a null result too, and the notification is still built and posted with that
          // null bitmap.
          super.onPostExecute(result);
          
          Log.i(LOG_TAG, "Remote notifyService create dialog");
          ApplicationInfo info = mContext.getApplicationInfo();
          mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

          Bitmap largeicon = BitmapFactory.decodeResource(mContext.getResources(), info.icon);
          int height = (int) mContext.getResources().getDimension(android.R.dimen.notification_large_icon_height);
          int width = (int) mContext.getResources().getDimension(android.R.dimen.notification_large_icon_width);
          
          Intent notificationIntent = new Intent(mContext, AppActivity.class);
          notificationIntent.putExtra("remoteNotification", message);
          notificationIntent.putExtra("notification-local", false);
          notificationIntent.putExtra("notification-tag", tag);
          
          Date date_ = new java.util.Date();
          // Same id scheme as sendNotification: one time value serves as both request code and
          // notification id.
          PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, (int) date_.getTime(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

          NotificationCompat.Builder mBuilder =
              new NotificationCompat.Builder(mContext)
              .setAutoCancel(true)
              .setSmallIcon(R.drawable.notification_icon)
              .setLargeIcon(Bitmap.createScaledBitmap(largeicon, width, height, false))
              .setContentTitle(mContext.getPackageManager().getApplicationLabel(info))
              .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result))/*Notification with Image*/
              .setContentText(message);

          mBuilder.setContentIntent(resultPendingIntent);

          mNotificationManager.notify((int) date_.getTime(), mBuilder.build());
          
      }
 
  }

}
