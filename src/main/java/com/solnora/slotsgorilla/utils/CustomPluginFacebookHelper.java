/*
 * Shows a game request dialog to chosen recipients. The Context constructor stores the Activity
 * and itself in static fields for getInstance. sendAppRequestWithFbIds builds GameRequestContent
 * from its arguments and opens the dialog on that stored Activity.
 */
package com.solnora.slotsgorilla.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

public class CustomPluginFacebookHelper {

    private static final String LOG_TAG = "cocos2d-x CustomPluginFacebookHelper";
    private static Activity mContext = null;
    private static CustomPluginFacebookHelper mAdapter = null;

    public CustomPluginFacebookHelper() {
    }

    /**
     * Must run before sendAppRequestWithFbIds, which opens the dialog on the Activity stored here.
     */
    public CustomPluginFacebookHelper(Context context) {
        CustomPluginFacebookHelper.mContext = (Activity) context;
        CustomPluginFacebookHelper.mAdapter = this;
        Log.v(LOG_TAG,"Construct CustomPluginFacebookHelper");
    }
    public static Object getInstance() {
        return mAdapter;
    }

    public void sendAppRequestWithFbIds(String[] recipientsFbIds, String message, String objectID, String actionType, String data) {

        String recipientsFbIdsStr = "";
        // Joins the IDs with commas and no spaces, e.g. {"11","22","33"} gives "11,22,33"; an
        // empty array gives the empty string.
        for (String id : recipientsFbIds) {
            if(!recipientsFbIdsStr.isEmpty()) {
                recipientsFbIdsStr += ",";
            }
            recipientsFbIdsStr += id;
        }
        Log.v(LOG_TAG,"sendAppRequestWithFbIds ids: "+recipientsFbIdsStr);

        GameRequestDialog requestDialog = new GameRequestDialog(mContext);
        GameRequestContent.Builder contentBuilder = new GameRequestContent.Builder();

        // Empty objectID or data strings leave the matching builder field unset.
        if(!objectID.isEmpty()) {
            contentBuilder.setObjectId(objectID);
        }
        
        // SEND and ASKFOR are applied only with a non-empty object ID, e.g. ASKFOR with an empty
        // objectID sets no action type; TURN needs none, and any other actionType string sets
        // nothing.
        if(actionType.equals("SEND") && !objectID.isEmpty()) {
            contentBuilder.setActionType(GameRequestContent.ActionType.SEND);
        } else if(actionType.equals("ASKFOR") && !objectID.isEmpty()) {
            contentBuilder.setActionType(GameRequestContent.ActionType.ASKFOR);
        } else if(actionType.equals("TURN")) {
            contentBuilder.setActionType(GameRequestContent.ActionType.TURN);
        }

        if(!data.isEmpty()) {
            contentBuilder.setData(data);
        }           

        // Message and recipients are set on every call, even when empty.
        contentBuilder
            .setMessage(message)
            .setTo(recipientsFbIdsStr);  

        GameRequestContent content = contentBuilder.build();
        requestDialog.show(content);
    }
}
