/*
 * Gets a GCM registration token on a new background thread and passes it to the game's native code
 * on the GL thread. getInstance lazily creates one shared instance. register returns at once, and
 * its thread does the blocking call to GoogleCloudMessaging. On success it logs the token and
 * queues a runnable on the GL surface view, and that runnable calls
 * JavaAppUtils2CppJni.sendGCMToken. On IOException it only logs, so the game gets no token from
 * that attempt.
 */
package com.solnora.slotsgorilla.notification;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solnora.slotsgorilla.utils.JavaAppUtils2CppJni;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Registers the app with GCM off the main thread and hands the token to the game.
 */
public class NotificationRegister {

    private static final String LOG_TAG = "cocos2d-x NotificationRegister";
    private static NotificationRegister mInstance = null;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static NotificationRegister getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationRegister();
        }
        return mInstance;
    }

    /**
     * The caller is never blocked, because GoogleCloudMessaging.register does network I/O and runs
     * on the thread started here.
     */
    public void register(final Context context, final String senderId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks this background thread until Play services answers or throws
                    // IOException.
                    final String token = GoogleCloudMessaging.getInstance(context).register(senderId);
                    Log.i(LOG_TAG, "GCM registered, token: " + token);
                    // Native calls run on the GL thread.
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            JavaAppUtils2CppJni.sendGCMToken(token);
                        }
                    });
                } catch (IOException e) {
                    // No retry is made here, and nothing reaches the game, so a later register
                    // call is the only way to try again.
                    Log.e(LOG_TAG, "GCM registration failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
