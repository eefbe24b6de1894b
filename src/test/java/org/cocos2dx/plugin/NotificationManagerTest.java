/*
 * Tests the plugin-x NotificationManager for local notifications, GCM registration, the back-key
 * dialog and lifecycle hooks. Scheduling sets an elapsed-realtime alarm whose broadcast carries an
 * id, a tag and a local flag. Each id is also saved in the "notification_array" preferences under
 * a count, which clearing uses. When the alarm fires, the notification is published
 * asynchronously, and tapping it opens AppActivity with the tag. The setup clears earlier
 * notifications first, because alarms, preferences and the plugin's static count can outlive a
 * test.
 */
package org.cocos2dx.plugin;

import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.logs;
import static com.solnora.slotsgorilla.TestSupport.nativeCalls;
import static com.solnora.slotsgorilla.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.solnora.slotsgorilla.AppActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

    private ActivityController<AppActivity> controller;
    private Activity activity;
    private NotificationManager notifications;

    @Before
    public void createThePlugin() {
        controller = launch(new Intent());
        activity = controller.get();
        notifications = new NotificationManager(activity);
        // Clearing first removes alarms and stored ids left by another test.
        notifications.clearAllLocalNotification();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private ShadowNotificationManager shown() {
        return shadowOf(activity.getSystemService(android.app.NotificationManager.class));
    }

    private void schedule(long inSeconds, String tag) throws Exception {
        // intervalInSec is given an absolute Unix time in seconds, now plus the delay, and not a
        // length of time.
        long at = System.currentTimeMillis() / 1000 + inSeconds;
        notifications.scheduleLocalNotification(new JSONObject()
                .put("message", "Free spins!").put("intervalInSec", at).put("trackingEventName", tag));
    }

    @Test
    public void aScheduledNotificationIsPublishedWhenTheAlarmFires() throws Exception {
        schedule(3600, "daily");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The absolute time is turned into a delay on the elapsed-realtime clock: 3600 s becomes
        // elapsedRealtime()+3,600,000 ms, within 2 s.
        assertEquals(SystemClock.elapsedRealtime() + 3600_000, alarm.triggerAtTime, 2000);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        int id = broadcast.getIntExtra(NotificationPublisher.NOTIFICATION_ID, 0);
        assertEquals("daily", broadcast.getStringExtra(NotificationPublisher.NOTIFICATION_TAG));
        assertTrue(broadcast.getBooleanExtra(NotificationPublisher.NOTIFICATION_LOCAL, false));
        SharedPreferences stored = activity.getSharedPreferences("notification_array", 0);
        // One scheduled notification gives a count of 1, with its id stored at index 0.
        assertEquals(1, stored.getInt("notification_size", 0));
        assertEquals(id, stored.getInt("notification_id_0", 0));

        // A second notification is scheduled before the first fires, so the check below shows the
        // first alarm still publishes "daily".
        schedule(7200, "weekly");
        alarm.operation.send();
        // Publishing happens off the main thread, so the test waits for the notification with this
        // id.
        waitFor(() -> shown().getNotification(id) != null);
        Notification notification = shown().getNotification(id);
        assertEquals("Free spins!", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("daily", tap.getStringExtra("notification-tag"));
        assertTrue(tap.getBooleanExtra("notification-local", false));
    }

    @Test
    public void aMissingKeySchedulesNothing() throws Exception {
        notifications.scheduleLocalNotification(new JSONObject().put("message", "Free spins!").put("intervalInSec", 1));
        // Without trackingEventName, no alarm is set.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void clearAllRemovesShownAndScheduledNotifications() throws Exception {
        schedule(60, "a");
        schedule(120, "b");
        alarms().getNextScheduledAlarm().operation.send();
        waitFor(() -> shown().size() == 1);
        // A restarted process starts the plugin's static count again.
        ReflectionHelpers.setStaticField(NotificationManager.class, "notification_size", 0);
        // With the count reset, "c" is stored at index 0 again, yet clearing must still remove the
        // shown notification, every alarm and the whole preferences file.
        schedule(180, "c");

        notifications.clearAllLocalNotification();
        assertEquals(0, shown().size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(activity.getSharedPreferences("notification_array", 0).getAll().isEmpty());
    }

    @Test
    public void registeringForRemoteHandsTheGcmTokenToTheGame() throws Exception {
        notifications.registerForRemote();
        // Registration runs on a background thread, so the test waits for a sendGCMToken call that
        // starts with the prefix of the token this environment returns.
        waitFor(() -> nativeCalls().stream().anyMatch(call -> call.startsWith("sendGCMToken(000000000000:")));
    }

    @Test
    public void backKeyAsksBeforeMovingTheGameToTheBack() {
        // backkey shows a confirmation dialog and does nothing else until a button is pressed.
        notifications.backkey();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the game?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog, and the task stays in front.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        notifications.backkey();
        // The positive button moves the task to the back instead of finishing it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void theActivitysLifecycleReachesThePlugin() {
        // Pause, resume, an activity result and destroy each reach the plugin, which logs that it
        // does not use them.
        controller.pause().resume();
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 1);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertTrue(logs("cocos2d-x plugin-x NotificationManager").containsAll(Arrays.asList(
                "onPause is not use in this pluign", "onResume is not use in this pluign",
                "onActivityResult is not use in this pluign", "onDestroy is not use in this pluign")));
        // With this plugin registered, passing the result to the PluginWrapper listeners succeeds
        // and logs no failure.
        assertFalse(logs(AppActivity.LOG_TAG).contains("onActivityResult PluginWrapper listners fail"));
    }
}
