/*
 * Stand-in for Play services' advertising id client (a device service: not rebuilt here): the
 * advertising id is made once per process.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static String sAdvertisingId = null;

    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (sAdvertisingId == null) {
            // The id is random for each process, not the device's.
            sAdvertisingId = UUID.randomUUID().toString();
        }
        return new Info(sAdvertisingId);
    }

    public static final class Info {
        private final String mId;

        Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
