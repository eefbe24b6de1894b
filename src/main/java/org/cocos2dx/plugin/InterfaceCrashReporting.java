package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceCrashReporting {
	/**
	 * Type code for crash reporting plugins; it must differ from the networking (7) and
	 * notification (8) codes.
	 */
	public static int PluginType = 9;
	
	/**
	 * Update developer info in crash report.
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
