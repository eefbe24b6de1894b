/*
 * Checks how sendAppRequestWithFbIds turns its arguments into the logged game request. The ids are
 * joined with commas, and an empty array gives an empty recipient list. The four calls show the
 * action-type rule. SEND keeps objectId and data. ASKFOR with an empty objectId sends all three as
 * null. TURN keeps only the action type. An unlisted type such as POKE drops the action type and
 * data but keeps objectId.
 */
package com.solnora.slotsgorilla.utils;

import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.logs;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPluginFacebookHelperTest {

    @Test
    public void sendsTheGameRequestWithTheActionTypeRule() {
        launch(new Intent());
        CustomPluginFacebookHelper helper = (CustomPluginFacebookHelper) CustomPluginFacebookHelper.getInstance();
        // With SEND, objectId "life" and data "gift-7" are both passed through.
        helper.sendAppRequestWithFbIds(new String[] {"11", "22"}, "Join me", "life", "SEND", "gift-7");
        helper.sendAppRequestWithFbIds(new String[] {"11"}, "Help", "", "ASKFOR", "");
        helper.sendAppRequestWithFbIds(new String[] {}, "Your turn", "", "TURN", "");
        // POKE is not an accepted type, so actionType is logged as null while objectId is kept.
        helper.sendAppRequestWithFbIds(new String[] {"33"}, "Hi", "life", "POKE", "");
        assertEquals(Arrays.asList(
                "send game request to: 11,22, message: Join me, objectId: life, data: gift-7, actionType: SEND",
                "send game request to: 11, message: Help, objectId: null, data: null, actionType: null",
                "send game request to: , message: Your turn, objectId: null, data: null, actionType: TURN",
                "send game request to: 33, message: Hi, objectId: life, data: null, actionType: null"),
                logs("GameRequestDialog"));
    }
}
