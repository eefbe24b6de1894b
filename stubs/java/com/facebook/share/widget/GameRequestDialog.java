/*
 * Stand-in for the Facebook SDK's game request dialog (a social sign-in service: not rebuilt
 * here): it logs the request it would send.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {

    public GameRequestDialog(Activity activity) {
    }

    public void show(GameRequestContent content) {
        // This only logs; no dialog is shown.
        Log.i("GameRequestDialog", "send game request " + content);
    }
}
