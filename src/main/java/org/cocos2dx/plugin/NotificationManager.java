/*
 * Schedules and clears local notifications for the game, and registers itself with PluginWrapper
 * as an activity-lifecycle listener. scheduleLocalNotification builds a notification and puts it
 * inside a broadcast intent. It hands that intent to an AlarmManager alarm that later fires
 * NotificationPublisher, and records the alarm's id in the "notification_array" shared
 * preferences. clearAllLocalNotification reads those ids back to cancel each pending alarm,
 * removes shown notifications and wipes the stored list. Two more methods ask a separate receiver
 * to register for remote notifications and show an exit prompt.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Date;
import java.util.Hashtable;

import org.cocos2dx.libPluginNotification.R;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationManager implements InterfaceNotification, PluginListener
{
	private static final String LOG_TAG = "cocos2d-x plugin-x NotificationManager";
	private static Activity mContext = null;
	private static NotificationManager mAdapter = null;
	private static boolean bDebug = true;
	/**
	 * Mirrors the stored "notification_size" count; scheduling and clearing read the stored value,
	 * not this field.
	 */
	private static int notification_size=0;

	private Intent notificationService;

	public NotificationManager(Context context) {
		mContext = (Activity)context;
		mAdapter = this;

		// Registration makes PluginWrapper call the lifecycle methods below, which only log.
		PluginWrapper.addListener(this);
	}

	protected void registerForRemote() {
		Log.v(LOG_TAG, "remote notification start registe");
		Intent intent = new Intent();
		// Only receivers whose filter matches this action and the package-name category get the
		// broadcast; nothing here waits for a reply.
		intent.setAction("registerForRemote");
		intent.addCategory(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	// Ask for confirmation before moving the game to the background
	protected void backkey(){
		// Dialogs must be built on the UI thread, so callers may invoke this method from any
		// thread.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mContext).setMessage("Are you sure you want to exit the game?")
					.setCancelable(false)
					.setPositiveButton("YES",new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
							// Moves the task to the background without finishing the activity.
							mContext.moveTaskToBack(true);
						}
					})
					.setNegativeButton("NO", null)
					.show();
			}
        });
	}

	protected void scheduleLocalNotification(final JSONObject eventInfo){

		try {
			final String msg = eventInfo.getString("message");
			// Read as an absolute time in seconds since the epoch, not as a relative delay; see
			// the delay computation below.
			final long timeInterval = eventInfo.getLong("intervalInSec");
			final String trackingEventName = eventInfo.getString("trackingEventName");

			NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
			notiStyle.bigText(msg);

			Bitmap largeicon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
			// The large icon is scaled to the platform's large-icon dimensions, converted to whole
			// pixels.
			int height = (int) mContext.getResources().getDimension(android.R.dimen.notification_large_icon_height);
			int width = (int) mContext.getResources().getDimension(android.R.dimen.notification_large_icon_width);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
			.setSmallIcon(R.drawable.notification_icon)
			.setLargeIcon(Bitmap.createScaledBitmap(largeicon, width, height, false))
			.setContentTitle(mContext.getText(R.string.app_name))
			.setContentText(msg)
			.setAutoCancel(true)
			.setColor(0x391e65)
			.setStyle(notiStyle);

			Intent broadcastIntent = new Intent(mContext, NotificationPublisher.class);
			broadcastIntent.putExtra("localNotification", msg);

			// Tapping the notification starts the same activity class, with the tracking name and
			// a local flag as extras.
			Intent activityIntent = new Intent(mContext, mContext.getClass());
			activityIntent.putExtra(NotificationPublisher.NOTIFICATION_TAG, trackingEventName);
			activityIntent.putExtra(NotificationPublisher.NOTIFICATION_LOCAL, true);

			// The notification id is the request code, so each notification opens the game with its
			// own tracking name.
			PendingIntent activityPendingIntent = PendingIntent.getActivity(mContext, (int)timeInterval, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(activityPendingIntent);

			broadcastIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, (int)timeInterval);
			broadcastIntent.putExtra(NotificationPublisher.NOTIFICATION_TAG, trackingEventName);
			broadcastIntent.putExtra(NotificationPublisher.NOTIFICATION_LOCAL, true);
			// The built Notification travels as a Parcelable extra, so the receiver can post it
			// without rebuilding it.
			broadcastIntent.putExtra(NotificationPublisher.NOTIFICATION, mBuilder.build());

			// Two notifications with the same intervalInSec get the same request code. Because of
			// FLAG_UPDATE_CURRENT they share one PendingIntent, so the later extras replace the
			// earlier ones and the later alarm replaces the earlier alarm.
			PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(mContext, (int)timeInterval, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Date date = new Date();
			long timeIntervalInMilliSec = timeInterval*1000; //time interval is in seconds, so convert it to msec
			// Example: with intervalInSec 5 000 and a current time of 4 940 000 ms, the delay is 5
			// 000 000 − 4 940 000 = 60 000 ms. A time already past gives a negative delay, so the
			// alarm is due at once.
			long delay=timeIntervalInMilliSec-date.getTime();
			// The wall-clock delay is added to elapsed realtime because ELAPSED_REALTIME_WAKEUP
			// counts time since boot, including sleep, and wakes the device when the alarm is due.
			long futureInMillis = SystemClock.elapsedRealtime()+delay;
			Log.i(LOG_TAG,"notification scheduled: [msg: " + msg + "] [timeInterval: " + timeIntervalInMilliSec + "]" +
							" [currentTime: " + date.getTime() + "] [delay: " + delay + "] [tag:" + trackingEventName+"]");
			
			AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, broadcastPendingIntent);

			// The count is read back from the stored one, so ids stored before a process restart
			// are kept.
			SharedPreferences prefs = mContext.getSharedPreferences("notification_array", Context.MODE_PRIVATE);
			notification_size = prefs.getInt("notification_size", 0) + 1;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("notification_size", notification_size);
			// Ids are stored under zero-based keys: the first goes to notification_id_0 with size
			// 1, the second to notification_id_1 with size 2. A repeated id is stored again under
			// a new key.
			editor.putInt("notification_id_"+(notification_size-1), ((int)timeInterval));
			editor.commit();

		} catch (JSONException e) {
			// If the message, intervalInSec or trackingEventName key is missing or has the wrong
			// type, the stack trace is printed and nothing is scheduled or stored.
			e.printStackTrace();
		}
	}
	
	protected void clearAllLocalNotification()
	{
		Log.v(LOG_TAG, "remove notification here");
		android.app.NotificationManager nMgr = (android.app.NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications this app has already shown; pending alarms are cancelled in the
		// loop below.
		nMgr.cancelAll();
		
		// cancel scheduled notification
		SharedPreferences prefs = mContext.getSharedPreferences("notification_array", Context.MODE_PRIVATE);
		int size=prefs.getInt("notification_size", 0);
		
		for(int i=0;i<size;i++)
		{
			// A missing key reads as 0.
			int id=prefs.getInt("notification_id_"+i,0);
			
			AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			Intent resultIntent = new Intent(mContext,NotificationPublisher.class);
			// The rebuilt intent has no extras, but PendingIntent matching ignores extras. With
			// the same receiver class and request code, it refers to the alarm set in
			// scheduleLocalNotification, so cancel removes that alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			try {
			    alarmManager.cancel(pendingIntent);
			} catch (Exception e) {
			    Log.e(LOG_TAG, "AlarmManager update was not canceled. " + e.toString());
			}
		}
		notification_size=0;
		
		SharedPreferences.Editor editor = prefs.edit();
		// Clearing wipes every key in "notification_array", including the count, so the next
		// scheduled id is stored at index 0 again.
		editor.clear();
		editor.commit();
	}

	@Override
	public void configDeveloperInfo(final Hashtable<String, String> cpInfo)
	{
        Log.v(LOG_TAG,"not supported in Notification pluign");
	}
    
	@Override
	public void setDebugMode(final boolean debug)
	{
		bDebug = debug;
	}
    
	@Override
	public String getSDKVersion()
	{
		return "1.0.0";
	}
    
	@Override
	public String getPluginVersion()
	{
		return "1.0.0";
	}

	@Override
	public void onResume() {
		Log.v(LOG_TAG,"onResume is not use in this pluign");
	}

	@Override
	public void onPause() {
		Log.v(LOG_TAG,"onPause is not use in this pluign");
	}

	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, "onDestroy is not use in this pluign");
	}

	@Override
	public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.v(LOG_TAG,"onActivityResult is not use in this pluign");

		// Always reports the result as handled.
		return true;
	}
}
