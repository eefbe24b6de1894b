/*
 * Robolectric tests for remote notifications. The app is launched first, and then GCM-style
 * broadcasts are sent to it. receive sets the C2DM RECEIVE action and the package category, then
 * idles the main looper so the receiver runs before the asserts. The tests check the shown
 * notification's title, text and picture, and that tapping it opens AppActivity with the message's
 * tag. Error messages, deletion notices and messages without a body must show nothing.
 */
package com.solnora.slotsgorilla.notification;

import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.serve;
import static com.solnora.slotsgorilla.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.solnora.slotsgorilla.AppActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private Activity activity;
    private ShadowNotificationManager shown;

    @Before
    public void launchTheApp() {
        activity = launch(new Intent()).get();
        // The shadow notification manager records every notification the app posts, so size and
        // content can be checked.
        shown = shadowOf(activity.getSystemService(NotificationManager.class));
    }

    private void receive(Intent message) {
        // The category must be this app's package name to match how the receiver is declared.
        activity.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRemoteMessageIsShownAndOpensTheGameWithItsTag() throws Exception {
        receive(new Intent().putExtra("gcm.notification.body", "Your bonus is ready").putExtra("tag", "bonus"));
        assertEquals(1, shown.size());
        Notification notification = shown.getAllNotifications().get(0);
        // The title comes from the app, because the message itself carries only a body and a tag.
        assertEquals("slotsgorilla", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bonus is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("bonus", tap.getStringExtra("notification-tag"));

        // The short pause keeps the two messages from arriving within the same millisecond.
        Thread.sleep(5);
        receive(new Intent().putExtra("gcm.notification.body", "Free spins").putExtra("tag", "spins"));
        // The first notification still opens with "bonus", so the second message's tap intent does
        // not overwrite the first one's extras.
        assertEquals("bonus", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notification-tag"));
    }

    @Test
    public void aMessageWithAnImageShowsTheDownloadedPicture() throws Exception {
        // The local server answers any path with the app icon bytes, so the image URL below always
        // gets a valid PNG.
        HttpServer server = serve(200, Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png")));
        try {
            receive(new Intent().putExtra("gcm.notification.body", "Jackpot").putExtra("tag", "jackpot")
                    .putExtra("image_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/jackpot.png"));
            // The picture is downloaded off the main thread, so the notification only shows after
            // a wait, and the server is stopped whether or not it appears.
            waitFor(() -> shown.size() == 1);
        } finally {
            server.stop(0);
        }
        Notification notification = shown.getAllNotifications().get(0);
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Jackpot", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void errorsDeletionsAndEmptyMessagesShowNothing() {
        // Both message types are ignored even though they carry a body.
        receive(new Intent().putExtra("message_type", "send_error").putExtra("gcm.notification.body", "x"));
        receive(new Intent().putExtra("message_type", "deleted_messages").putExtra("gcm.notification.body", "x"));
        // A message with a tag but no body shows nothing.
        receive(new Intent().putExtra("tag", "bonus"));
        assertEquals(0, shown.size());
    }
}
