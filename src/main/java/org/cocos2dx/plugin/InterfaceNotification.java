package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceNotification {
	
	/**
	 * Type code for notification plugins; it must differ from the networking (7) and crash
	 * reporting (9) codes.
	 */
	public static int PluginType = 8;
	
	/**
	 * Update developer info for notifications.
	 * @param cpInfo developer info
	 */
	void configDeveloperInfo(final Hashtable<String, String> cpInfo);
	
	/**
	 * To set the plugin into debug mode.
	 * @param mode
	 */
	void setDebugMode(final boolean mode);
	
	/**
	 * Get the version of SDK.
	 * @return SDK version
	 */
	String getSDKVersion();
	
	/**
	 * Get the version of plugin.
	 * @return plugin version
	 */
	String getPluginVersion();
}
