/*
 * Robolectric tests check two things. First, that the AppsFlyer plugin sends the launch and
 * events, with its key, to the AppsFlyerLib stub, which logs each send. Second, that ParseUtils
 * writes JSON with text left literal and splits word lists.
 */
package org.cocos2dx.plugin;

import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.logs;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginAppsFlyerTest {

    @Test
    public void sendsTheLaunchAndEventsWithTheKey() throws Exception {
        PluginAppsFlyer appsFlyer = new PluginAppsFlyer(launch(new Intent()).get());
        appsFlyer.startSession("af-key");
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("bet", "500");
        appsFlyer.logEvent("spin", params);
        appsFlyer.trackEvent(new JSONObject().put("eventName", "purchase").put("eventValue", "4.99"));
        appsFlyer.trackEvent(new JSONObject().put("eventName", "purchase"));
        appsFlyer.logEvent("lobby");
        // Only three sends are expected: the trackEvent without eventValue and the logEvent with
        // no params must send nothing to AppsFlyerLib.
        assertEquals(Arrays.asList("send launch for com.solnora.slotsgorilla, key: af-key",
                "send event spin {bet=500} for com.solnora.slotsgorilla, key: af-key",
                "send event purchase 4.99 for com.solnora.slotsgorilla, key: af-key"), logs("AppsFlyerLib"));
    }

    @Test
    public void jsonHelpersKeepTextLiteral() {
        // Characters such as < stay unescaped in the JSON output.
        assertEquals("[\"a\",\"b<c\"]", ParseUtils.collectionToJson(Arrays.asList("a", "b<c")));
        // A null map gives an empty JSON object, not an exception.
        assertEquals("{}", ParseUtils.mapStringStringToJson(null));
        Map<String, String> map = new HashMap<String, String>();
        map.put("query", "a=1&b<2");
        assertEquals("{\"query\":\"a=1&b<2\"}", ParseUtils.mapStringStringToJson(map));
        // Commas and runs of spaces both separate words, and empty pieces such as the one between
        // the two commas are dropped.
        List<String> words = ParseUtils.stringToListString("one, two  three,,four");
        assertEquals(Arrays.asList("one", "two", "three", "four"), words);
    }
}
