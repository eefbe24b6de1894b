package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceNetworking {
	
	/**
	 * Type code for networking plugins; it must differ from the notification (8) and crash
	 * reporting (9) codes.
	 */
	public static int PluginType = 7;
	
	/**
	 * Update developer info in network tracing.
	 * 
	 * @param cpInfo
	 *            developer info.
	 */
	void configDeveloperInfo(final Hashtable<String, String> cpInfo);
	
	/**
	 * To set the plugin into debug mode.
	 * 
	 * @param mode
	 */
	void setDebugMode(final boolean mode);
	
	/**
	 * Get the version of SDK.
	 * 
	 * @return SDK version
	 */
	String getSDKVersion();
	
	/**
	 * Get the version of plugin.
	 * 
	 * @return plugin version
	 */
	String getPluginVersion();
}
