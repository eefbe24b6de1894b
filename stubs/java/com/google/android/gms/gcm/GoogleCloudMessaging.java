/*
 * Stand-in for Google Cloud Messaging (a push service: not rebuilt here). register makes a
 * registration token for the sender ids; a received message's type is its message_type extra.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** "gcm" for a plain message. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }

    public String register(String... senderIds) throws IOException {
        // There is no network call; the token is made locally.
        return String.join(",", senderIds) + ":" + UUID.randomUUID();
    }
}
