/*
 * Robolectric tests for the AppUtils singleton that answers the game's device and app queries. The
 * setup launches AppActivity and writes a fixed android id, because Robolectric does not copy that
 * value into Settings.Secure. The tests check version and build strings, Build fields, the
 * time-zone offset in seconds, and how UDID, IDFV and ADID are chosen. They also check openUrl's
 * intent, and that encrypt and decrypt round-trip text while a failure comes back as an empty
 * string with one log line.
 */
package com.solnora.slotsgorilla.utils;

import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.logs;
import static com.solnora.slotsgorilla.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.solnora.slotsgorilla.AppActivity;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private AppActivity activity;
    private AppUtils utils;

    @Before
    public void launchTheApp() {
        activity = launch(new Intent()).get();
        // getInstance is declared with a wider type, so the cast gives access to AppUtils' own
        // methods.
        utils = (AppUtils) AppUtils.getInstance();
        // As a device answers: Robolectric does not hand Settings.System's android_id on to Secure.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    @Test
    public void answersDeviceAndAppInfo() {
        // AppActivity keeps the same object in its static field that getInstance returns.
        assertSame(AppActivity.mAppUtils, utils);
        assertEquals("1.0", utils.getAppVersion());
        assertEquals("1", utils.getAppBuildNumber());
        assertEquals(Build.VERSION.RELEASE, utils.getOsVersion());
        assertEquals(Build.MODEL, utils.getDeviceName());
        assertEquals(Build.DEVICE, utils.getDeviceType());
        assertEquals(Build.MANUFACTURER, utils.getDeviceManufacturer());
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Asia/Kolkata is UTC+5:30, which is 5×3600+30×60 = 19800 seconds, and the default
            // zone is restored in finally.
            assertEquals(19800, utils.getTimezoneOffset());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void udidIsTheAndroidIdOrTheTelephonyIdForTheKnownBadOne() {
        assertEquals("a1b2c3d4e5f60708", utils.getUDID());
        assertEquals("a1b2c3d4e5f60708", utils.getIDFV());

        // For this particular android id, with READ_PHONE_STATE granted, getUDID returns the
        // telephony device id instead.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        assertEquals("356938035643809", utils.getUDID());
    }

    @Test
    public void adidIsTheUdidUntilTheAdvertisingIdArrives() throws Exception {
        // Holding the client's lock keeps Play services' answer back for the first call.
        synchronized (AdvertisingIdClient.class) {
            assertEquals("a1b2c3d4e5f60708", utils.getADID());
        }
        // The advertising id is read directly here, and waitFor runs until the background fetch
        // has replaced the UDID fallback.
        String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        waitFor(() -> advertisingId.equals(utils.getADID()));
    }

    @Test
    public void opensAUrlInTheViewer() {
        utils.openUrl("https://example.com/page?x=1");
        // openUrl starts an ACTION_VIEW activity with the URL unchanged as its data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page?x=1", view.getDataString());
    }

    @Test
    public void decryptGivesBackWhatEncryptHid() {
        // The accented string checks that text is encrypted and decoded as UTF-8, not in a
        // platform charset.
        for (String text : new String[] {"coins=1500", "héllo, wörld"}) {
            String hidden = utils.encrypt(text, "seed-1");
            // The output is Base64 of the IV and ciphertext, so it never equals the input.
            assertNotEquals(text, hidden);
            assertEquals(text, utils.decrypt(hidden, "seed-1"));
        }
        // With a different seed the key differs, GCM authentication fails, and decrypt returns an
        // empty string instead of throwing.
        assertEquals("", utils.decrypt(utils.encrypt("coins=1500", "seed-1"), "seed-2"));
        // Text that does not decode as ciphertext also fails and gives an empty string.
        assertEquals("", utils.decrypt("not ciphertext", "seed-1"));
        // Exactly the two failing decrypts log "unable to decrypt" under the AppUtils tag.
        assertEquals(2, logs("cocos2d-x AppUtils").stream().filter(line -> line.startsWith("unable to decrypt")).count());
    }
}
