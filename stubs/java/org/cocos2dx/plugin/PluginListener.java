/*
 * Stand-in for plugin-x's PluginListener (the engine's plugin layer is not rebuilt here): the
 * activity callbacks that PluginWrapper hands to a plugin.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
    void onResume();

    void onPause();

    void onDestroy();

    /** True when the plugin took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
