/*
 * Robolectric tests that start AppActivity much as Android would and check what reaches the game.
 * Most checks read TestSupport.nativeCalls, which idles the main looper and returns the messages
 * logged under the game's native tag, so the native calls show up as log lines in order. The tests
 * also check the window and its dialogs, the static activity-result listeners, and how deep links
 * and notification extras are passed on. Static state such as the activity's _instance, AppUtils
 * flags and listener lists lasts across launches in one JVM, so tests reset it or clear it after
 * use.
 */
package com.solnora.slotsgorilla;

import static com.solnora.slotsgorilla.TestSupport.activeNetwork;
import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.logs;
import static com.solnora.slotsgorilla.TestSupport.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solnora.slotsgorilla.utils.AppUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchesTheGameAndRunsItsLifecycle() {
        // Clearing the static _instance makes this create() behave as the first activity in a
        // fresh process, as TestSupport.launch also does.
        ReflectionHelpers.setStaticField(AppActivity.class, "_instance", null);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity activity = controller.get();

        // A first create sets both static AppUtils flags.
        assertTrue(AppUtils.isFirstLaunch && AppUtils.isLaunch);
        assertTrue(logs("Chartboost").contains("startWithAppId appId: chartboost-app-id, appSignature: chartboost-app-signature"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));

        controller.start().resume();
        // Running the main looper lets the queued GL-thread work finish before pause, so onPause()
        // is the newest call logged.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        assertTrue(nativeCalls().contains("onPause()"));
        controller.stop().destroy();
    }

    @Test
    public void debugStartKeepsTheScreenOnAndAsksForWifi() throws Exception {
        // The debug property makes the start keep the screen on and check the network, and finally
        // clears it so later tests start without it.
        System.setProperty("cocos2dx.debug", "true");
        try {
            activeNetwork(ConnectivityManager.TYPE_MOBILE);
            Activity activity = launch(new Intent()).get();
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Warning", shadowOf(warning).getTitle().toString());
            assertTrue(warning.isShowing());

            // After the reset, getLatestAlertDialog stays null unless the second launch shows a
            // new dialog.
            ShadowAlertDialog.reset();
            activeNetwork(ConnectivityManager.TYPE_WIFI);
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            // The Wi-Fi connection info gets this address, and getLocalIpAddress is expected to
            // return it in dotted form.
            shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.0.1"));
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
            launch(new Intent());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("192.168.0.1", AppActivity.getLocalIpAddress());
        } finally {
            System.clearProperty("cocos2dx.debug");
        }
    }

    @Test
    public void activityResultsReachListenersInOrderThenPlugins() {
        AppActivity activity = launch(new Intent()).get();
        // With PluginWrapper's listener list emptied, only the two listeners added below hear the
        // result.
        ReflectionHelpers.<List<?>>getStaticField(PluginWrapper.class, "sListeners").clear();
        final List<String> heard = new ArrayList<String>();
        AppActivity.addOnActivityResultListener((requestCode, resultCode, data) -> heard.add("first " + requestCode));
        AppActivity.addOnActivityResultListener((requestCode, resultCode, data) -> heard.add("second " + requestCode));

        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("first 7", "second 7"), heard);
        // The activity logs this message once its own listeners have run.
        assertTrue(logs(AppActivity.LOG_TAG).contains("onActivityResult PluginWrapper listners fail"));
        // The listener list is static, so it is cleared to keep these lambdas out of later tests.
        AppActivity.getOnActivityResultListeners().clear();
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void promoLinksReachTheGameOnce() {
        assertEquals(AppActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link("slotsgorilla://promo?code=A"), 0).activityInfo.name);
        ActivityController<AppActivity> controller = launch(link("slotsgorilla://promo?code=A"));
        // A link that starts the app goes to the after-launch variant of the promo call.
        assertEquals(Arrays.asList("setPromoCodeQueryAfterLaunch(slotsgorilla://promo?code=A)"), nativeCalls());

        controller.pause().newIntent(link("slotsgorilla://promo?code=B")).resume();
        // Running the looper here lets the first code=B link reach the game before the same link
        // arrives again.
        nativeCalls();
        controller.pause().newIntent(link("slotsgorilla://promo?code=B")).resume();
        // The repeated code=B link adds only pause and resume, so an identical link is passed to
        // the game once.
        assertEquals(Arrays.asList("setPromoCodeQueryAfterLaunch(slotsgorilla://promo?code=A)",
                "onPause()", "onResume()", "setPromoCodeQuery(slotsgorilla://promo?code=B)", "onPause()", "onResume()"),
                nativeCalls());

        launch(new Intent());
        // AppUtils.isFirstLaunch is static and stays false after an earlier launch in this
        // process, even though _instance was reset.
        assertFalse(AppUtils.isFirstLaunch);
    }

    @Test
    public void notificationLaunchIsTracked() {
        launch(new Intent().putExtra("notification-tag", "daily").putExtra("notification-local", true));
        // A launch intent that carries a notification tag is reported to the game through
        // trackNotification.
        assertTrue(nativeCalls().contains("trackNotification(daily, true, true)"));

        launch(new Intent().putExtra("notification-local", true));
        // Without the tag, the second launch adds no tracking call, so the count stays at one.
        assertEquals(1, nativeCalls().stream().filter(call -> call.startsWith("trackNotification")).count());
    }

    @Test
    public void everyPauseAndEveryLaterResumeReachTheGame() {
        ActivityController<AppActivity> controller = launch(new Intent());
        // The first resume, which is part of launching, is not passed on.
        assertEquals(Arrays.asList(), nativeCalls());
        controller.pause().resume().pause().resume();
        assertEquals(Arrays.asList("onPause()", "onResume()", "onPause()", "onResume()"), nativeCalls());
    }
}
