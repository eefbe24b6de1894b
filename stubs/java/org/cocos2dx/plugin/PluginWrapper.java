/*
 * Stand-in for plugin-x's PluginWrapper (the engine's plugin layer is not rebuilt here): it keeps
 * the plugins' listeners and hands each activity callback to every listener added. No plugin here
 * asks it for the context or the surface view, so it keeps neither.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {

    private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

    public static void init(Context context) {
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
    }

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    public static void onResume() {
        for (PluginListener listener : sListeners) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (PluginListener listener : sListeners) {
            listener.onPause();
        }
    }

    public static void onDestroy() {
        for (PluginListener listener : sListeners) {
            listener.onDestroy();
        }
    }

    /** Every listener gets the result; true when any of them took it. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean taken = false;
        for (PluginListener listener : sListeners) {
            taken |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return taken;
    }
}
