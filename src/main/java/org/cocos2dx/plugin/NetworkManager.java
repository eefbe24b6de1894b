/*
 * Answers connectivity questions for the game through Android's ConnectivityManager.
 * startMonitoring only records a server domain. hasConnectedInternet checks the active network's
 * type. hasConnectedServer makes a plain HTTP request to the stored domain and reports success
 * only for a 200 reply. All state is static, so the activity and connectivity service are shared
 * by every instance and replaced by the latest constructor call.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Network interface implementation
 *
 */
public class NetworkManager implements InterfaceNetworking
{
    private static final String LOG_TAG = "cocos2d-x plugin-x NetworkManager";
    private static Activity mContext = null;
    private static NetworkManager mAdapter = null;
    private static ConnectivityManager mConnManager = null;
    private static boolean bDebug = true;
    /**
     * Stays empty until startMonitoring stores a domain; hasConnectedServer builds its URL from
     * this value.
     */
    private static String sServerDomain = "";
    
    public NetworkManager(Context context)
    {
        mContext = (Activity)context;
        mAdapter = this;
        mConnManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    
    public void startMonitoring(final String serverDomain)
    {
    	Log.v(LOG_TAG, "startMonitoring");
    	// No connection is opened here; the domain is only used by later hasConnectedServer calls.
    	sServerDomain = serverDomain;
    }
    
    public boolean isMonitoring()
    {
    	Log.v(LOG_TAG, "isMonitoring");
    	// Returns true whether or not startMonitoring has been called.
    	return true;
    }
    
    public boolean hasConnectedInternet()
    {
    	Log.v(LOG_TAG, "hasConnectedInternet");
    	
    	if (null != mConnManager) {
    		
    		NetworkInfo activeNetworkInfo = mConnManager.getActiveNetworkInfo();
    		
    		// Only Wi-Fi, mobile and Ethernet, where the platform defines Ethernet, count as
    		// internet. An active network of any other type yields false.
    		final List<Integer> connectionTypes = new ArrayList<Integer>();
    		connectionTypes.add(ConnectivityManager.TYPE_WIFI);
    		connectionTypes.add(ConnectivityManager.TYPE_MOBILE);
    		
    		// TYPE_ETHERNET is looked up by reflection since older platforms lack it
    		try {
				Class<?> obj = ConnectivityManager.class;
				Field field = obj.getDeclaredField("TYPE_ETHERNET");				
				connectionTypes.add(field.getInt(null));
			} catch (NoSuchFieldException f) {
				/* do nothing */
			} catch (IllegalAccessException e) {
				// An inaccessible field is rethrown as an unchecked exception, while a missing
				// field is ignored.
				throw new RuntimeException(e);
			}
    		
    		if (activeNetworkInfo != null && 
        	   (connectionTypes.contains(activeNetworkInfo.getType()))) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    public boolean hasConnectedServer()
    {    	
    	boolean bSuccess;
    	
    	if (null != mConnManager) {
    		
    		NetworkInfo netInfo = mConnManager.getActiveNetworkInfo();
    		
    		bSuccess = false;
    		// Unlike hasConnectedInternet, any connected network type is accepted here.
    		if (netInfo != null && netInfo.isConnected()) {
                
                URL url;
				try {
					// The request always goes over plain http to the stored domain.
					url = new URL("http://" + sServerDomain);
					
					HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "Android Application");
                    urlc.setRequestProperty("Connection", "close");
                    // Waits at most 30 000 ms for the connection to be established.
                    urlc.setConnectTimeout(30 * 1000);
                    urlc.connect();
                    
					// Only 200 counts as reachable; a redirect such as 301, or a 204, gives false.
					bSuccess = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
					urlc.disconnect();
					
				} catch (IOException e) {
					// Failures, including a refused or timed-out connection, are logged and leave
					// bSuccess false. A fixed text replaces a null exception message.
					Log.e(LOG_TAG,
                            e.getMessage() == null ? "IOException has been found when reaching a server" : e.getMessage());
				}
                  		            
	    	}
    	} else {
    		bSuccess = false;
    	}
    	
    	return bSuccess;
    }

    @Override
    public void configDeveloperInfo(final Hashtable<String, String> cpInfo)
    {
        Log.d(LOG_TAG, "not supported in Networking pluign");
    }
    
    @Override
    public void setDebugMode(final boolean debug)
    {
        bDebug = debug;
    }
    
    @Override
    public String getSDKVersion()
    {
        return "1.0.0";
    }
    
    @Override
    public String getPluginVersion()
    {
        return "1.0.0";
    }
    
}
