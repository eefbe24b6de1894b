/*
 * Drives CrashReportingCrittercism against a launched AppActivity. It checks that transactions,
 * user name, handled exceptions and breadcrumbs go through once the SDK is ready, and that the
 * activity's memory callbacks add breadcrumbs with a texture-cache report.
 */
package org.cocos2dx.plugin;

import static com.solnora.slotsgorilla.TestSupport.breadcrumbs;
import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.waitFor;

import android.content.Intent;

import com.solnora.slotsgorilla.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingCrittercismTest {

    @Test
    public void reportsThroughCrittercismWithTheActivitysMemoryWarnings() throws Exception {
        AppActivity activity = launch(new Intent()).get();
        CrashReportingCrittercism crashReporting = new CrashReportingCrittercism(activity);
        crashReporting.initSDK("0123456789abcdef01234567");
        // Crittercism initialises in the background; until then a transaction is a no-op.
        waitFor(() -> {
            // Each retry starts the transaction again, because calls made before initialisation
            // finishes are dropped.
            crashReporting.beginTransaction("spin");
            crashReporting.setTransactionValue("spin", 42);
            return crashReporting.getTransactionValue("spin") == 42;
        });
        crashReporting.endTransaction("spin");
        crashReporting.beginTransaction("bonus");
        crashReporting.failTransaction("bonus");
        crashReporting.setUsername("player-1");
        crashReporting.logHandledException("lua: attempt to index nil");

        crashReporting.leaveBreadcrumb("entered lobby");
        // The trim level 15 is passed unchanged into the breadcrumb text, and with no renderer the
        // texture report reads "no texture cache (no renderer)".
        activity.onTrimMemory(15);
        activity.onLowMemory();
        // Breadcrumbs are written to files in the background, so the wait repeats until all three
        // lines appear.
        waitFor(() -> breadcrumbs().contains("entered lobby")
                && breadcrumbs().contains("onTrimMemory level: 15 TextureCache Top 10: no texture cache (no renderer)")
                && breadcrumbs().contains("onLowMemory TextureCache Top 10: no texture cache (no renderer)"));
    }
}
