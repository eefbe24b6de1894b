/*
 * Robolectric tests drive each ad plugin (AdMob, AppLovin, Chartboost, Unity, Vungle) against the
 * stub ad SDKs. They check the result codes each plugin hands to the game, read back from the
 * AdsWrapper log in the order they were sent. The stubs make an ad ready only when a task they
 * posted to the main looper runs. Tests therefore call idle() between init or a show and the next
 * inventory check. Where a stub cannot produce an outcome, a test reaches into a private field by
 * reflection, or calls a listener field directly.
 */
package org.cocos2dx.plugin;

import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchaseResult;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginAdsTest {

    /**
     * A freshly launched activity for each test, given to every plugin's constructor.
     */
    private Activity activity;

    @Before
    public void launchTheGame() {
        activity = launch(new Intent()).get();
    }

    /** The result codes handed to the game so far. */
    private static List<Integer> results() {
        // Reads every AdsWrapper log message in order and takes its third space-separated word as
        // the code; a message with fewer words throws ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException.
        List<Integer> codes = new ArrayList<Integer>();
        for (String result : logs("cocos2d-x plugin-x AdsWrapper")) {
            codes.add(Integer.valueOf(result.split(" ")[2]));
        }
        return codes;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which is where the stub SDKs mark an ad loaded
        // or cached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void admobShowsAnInterstitialAndLoadsTheNextOne() throws Exception {
        PluginAdsAdmob admob = new PluginAdsAdmob(activity);
        admob.initWithAppId(new JSONObject().put("AdmobID", "unit-display").put("AdmobIAPID", "unit-iap"));
        // False right after init, because the InterstitialAd stub sets its loaded flag only in the
        // task it posts; idle() runs that task.
        assertFalse(admob.checkDisplayInventory());
        idle();
        assertTrue(admob.checkDisplayInventory());
        admob.requestDisplayOffer();
        assertEquals(Arrays.asList(4), results());
        // Inventory must be true again straight after the show, with no idle in between.
        assertTrue(admob.checkDisplayInventory());
        // Counts the InterstitialAd stub's loadAd log lines for the display unit; the test expects
        // three by this point.
        assertEquals(3, logs("InterstitialAd").stream().filter(line -> line.startsWith("loadAd unit-display")).count());

        // A second plugin given only an AdmobID must not load that unit; this is checked by
        // finding no log line that names it.
        new PluginAdsAdmob(activity).initWithAppId(new JSONObject().put("AdmobID", "unit-other"));
        assertFalse(logs("InterstitialAd").stream().anyMatch(line -> line.contains("unit-other")));
    }

    @Test
    public void admobPurchaseFromAnAdIsHandedToBillingUnpaid() throws Exception {
        PluginAdsAdmob admob = new PluginAdsAdmob(activity);
        admob.initWithAppId(new JSONObject().put("AdmobID", "unit-display").put("AdmobIAPID", "unit-iap"));
        idle();
        assertTrue(admob.checkDisplayInventoryiap());
        admob.requestDisplayOfferiap();
        // The stub answers the ad's purchase with RESULT_CANCELED and data whose purchaseState is
        // 1, and the plugin must pass that data word for word to the billing plugin's failure log.
        assertEquals(Arrays.asList("failIAPadPurchase admob iap failPurchase, product: unit-iap, data: "
                + "{\"productId\":\"unit-iap\",\"purchaseState\":1}"), logs("cocos2d-x plugin-x IAPGooglePlay"));
        assertEquals(Arrays.asList(41), results());

        // Fields are read by their private names, so renaming mAdmobIAPInterstitial in the plugin
        // or mPurchaseListener in the stub breaks this test.
        InterstitialAd ad = ReflectionHelpers.getField(admob, "mAdmobIAPInterstitial");
        PlayStorePurchaseListener store = ReflectionHelpers.getField(ad, "mPurchaseListener");
        // With null purchase data, the failure log must read data: null.
        store.onInAppPurchaseFinished(new InAppPurchaseResult("unit-iap", null, Activity.RESULT_CANCELED));
        assertTrue(logs("cocos2d-x plugin-x IAPGooglePlay").contains("failIAPadPurchase admob iap failPurchase, product: unit-iap, data: null"));
    }

    @Test
    public void applovinShowsDisplayAdsAndRewardedVideos() throws Exception {
        PluginAdsApplovin applovin = new PluginAdsApplovin(activity);
        applovin.initWithAppId(new JSONObject());
        idle();
        // Both become ready only after idle runs the AppLovin stubs' posted loads.
        assertTrue(applovin.checkDisplayInventory() && applovin.checkVideoInventory());
        applovin.requestDisplayOffer();
        applovin.requestVideoOffer();
        // One display show and one fully watched rewarded video give these four codes in this
        // order.
        assertEquals(Arrays.asList(4, 2, 3, 1), results());
        assertTrue(applovin.checkVideoInventory());

        // Swaps in a video ad that is always ready and whose show reports only a playback that
        // ended at 40 percent, not fully watched; the anonymous subclass may call the stub's
        // protected constructor.
        ReflectionHelpers.setField(applovin, "applovinVideoAd", new AppLovinIncentivizedInterstitial() {
            @Override
            public boolean isAdReadyToDisplay() {
                return true;
            }

            @Override
            public void show(Activity activity, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
                    AppLovinAdDisplayListener display) {
                playback.videoPlaybackEnded(new AppLovinAd(), 40, false);
            }
        });
        applovin.requestVideoOffer();
        // That partial playback appends a single 9 after the earlier four codes.
        assertEquals(Arrays.asList(4, 2, 3, 1, 9), results());
    }

    @Test
    public void chartboostShowsInterstitialsAndARewardedVideo() throws Exception {
        PluginAdsChartboost chartboost = new PluginAdsChartboost(activity);
        chartboost.initWithAppId(new JSONObject().put("appID", "cb-app").put("appSign", "cb-sign"));
        idle();
        assertTrue(chartboost.checkDisplayInventory());
        chartboost.requestDisplayOffer();
        // The Chartboost stub removes a shown interstitial and caches the next one through a
        // posted task, so inventory stays false until idle.
        assertFalse(chartboost.checkDisplayInventory());
        idle();
        chartboost.requestDisplayOffer();
        assertTrue(chartboost.checkVideoInventory());
        chartboost.requestVideoOffer();
        assertEquals(Arrays.asList(4, 4, 3, 1, 2), results());
        // The app id and signature from the JSON must reach startWithAppId unchanged.
        assertTrue(logs("Chartboost").contains("startWithAppId appId: cb-app, appSignature: cb-sign"));
    }

    @Test
    public void unityShowsVideosOnceItCanShow() throws Exception {
        PluginAdsUnity unity = new PluginAdsUnity(activity);
        unity.initWithAppId(new JSONObject().put("appID", "unity-game"));
        assertFalse(unity.checkVideoInventory());
        idle();
        assertTrue(unity.checkVideoInventory());
        unity.requestVideoOffer();
        // As with Chartboost, the next video is not ready until idle.
        assertFalse(unity.checkVideoInventory());
        idle();
        unity.requestVideoOffer();
        // The listener field is reached directly, since no stub call reports completion; a
        // completed video for placement default appends the final 9.
        unity.unityAdsListener.onVideoCompleted("default", true);
        assertEquals(Arrays.asList(3, 1, 2, 3, 1, 2, 9), results());
    }

    @Test
    public void vunglePlaysOnlyAPlayableVideo() throws Exception {
        PluginAdsVungle vungle = new PluginAdsVungle(activity);
        vungle.initWithAppId(new JSONObject().put("appID", "vungle-app"));
        vungle.requestVideoOffer();
        // Requesting a video right after init must report nothing.
        assertEquals(Arrays.asList(), results());
        assertTrue(vungle.checkVideoInventory());
        vungle.requestVideoOffer();
        assertEquals(Arrays.asList(3, 1, 2), results());

        new PluginAdsVungle(activity).initWithAppId(new JSONObject());
        // A second plugin's init must not initialise the Vungle SDK again, so exactly one init
        // line is expected.
        assertEquals(1, logs("VunglePub").stream().filter(line -> line.startsWith("init")).count());
    }
}
