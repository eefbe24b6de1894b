/*
 * Forwards crash-reporting calls from the game to the Crittercism SDK. initSDK must run first so
 * the library is initialized with the application context; after that, breadcrumbs, user names,
 * transactions and handled errors pass straight through. The activity and adapter live in static
 * fields, so every call uses the activity of the most recently constructed instance. Handled
 * errors arrive as plain strings and are wrapped in an inner exception type so the SDK receives a
 * Throwable.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.crittercism.app.Crittercism;

import java.util.Hashtable;

public class CrashReportingCrittercism implements InterfaceCrashReporting
{
    private static final String LOG_TAG = "cocos2d-x plugin-x CrashReportingCrittercism";
    private static Activity mContext = null;
    private static CrashReportingCrittercism mAdapter = null;
    private static boolean bDebug = true;
    
    /**
     * The context must be an Activity; any other Context fails this cast with a
     * ClassCastException.
     */
    public CrashReportingCrittercism(Context context) {
    	mContext = (Activity)context;
    	mAdapter = this;
    }
    
    public void test() {
    	Log.v(LOG_TAG, "test sdk"); 
    }    
    
    public void initSDK(String appId) {
    	Log.v(LOG_TAG, "initSDK" +
    				", appId: " + appId	    				
    		);
    	// String.valueOf turns a null appId into the text "null" instead of passing null on.
    	Crittercism.initialize(mContext.getApplicationContext(), String.valueOf(appId));
    }
    
    public void leaveBreadcrumb(String msg) {
    	Log.v(LOG_TAG, "leaveBreadcrumb" +
				", msg: " + msg
				);
    	Crittercism.leaveBreadcrumb(msg);
    }
    
    public void setUsername(String username) {
    	Log.v(LOG_TAG, "setUsername" +
				", username: " + username
				);
    	Crittercism.setUsername(username);
    }
    
    public void beginTransaction(String name) {
    	Crittercism.beginTransaction(name);
    }
    
    public void endTransaction(String name) {
    	Crittercism.endTransaction(name);
    }
    
    public void failTransaction(String name) {
    	Crittercism.failTransaction(name);
    }
    
    public void setTransactionValue(String name, int value) {
    	Crittercism.setTransactionValue(name, value);
    }
    
    public int getTransactionValue(String name) {
    	return Crittercism.getTransactionValue(name);
    }
    
    public void logHandledException(String errorMessage) {
    	// The exception is created here, so its stack trace points at this method and not at the
    	// script that produced the message.
    	LuaRuntimeExcetion exception = new LuaRuntimeExcetion(errorMessage);
    	Crittercism.logHandledException(exception);
    }
    
    class LuaRuntimeExcetion extends RuntimeException{
    	private static final long serialVersionUID = 1L;
		public LuaRuntimeExcetion() { }
		public LuaRuntimeExcetion(String message) {super(message); }    	
    }
    
    @Override
    public void configDeveloperInfo(final Hashtable<String, String> cpInfo)
    {
        Log.d(LOG_TAG, "not supported in Crittercism pluign");
    }
    
    @Override
    public void setDebugMode(final boolean debug)
    {
        bDebug = debug;
    }
    
    @Override
    public String getSDKVersion()
    {
        // Fixed text; it is not read from the linked library.
        return "5.2.0";
    }
    
    @Override
    public String getPluginVersion()
    {
        return "1.0.1";
    }

}
