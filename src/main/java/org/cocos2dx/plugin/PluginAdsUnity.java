/*
 * Adapts the Unity Ads SDK to InterfaceAds for video only. initWithAppId starts the SDK with the
 * app ID from JSON and a listener. That listener queues video start, completion, skip and hide
 * results onto the Cocos2d-x GL thread for AdsWrapper. Video availability and showing both go
 * through UnityAds.canShow, and the display-ad methods do nothing.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdsUnity implements InterfaceAds{

	/** Log tag*/
	private static final String LOG_TAG = "cocos2d-x plugin-x PluginAdsUnity";
	
	/**
	 * These fields are static, so the latest constructed instance becomes the adapter every report
	 * names.
	 */
	private static Activity mContext = null;
	private static PluginAdsUnity mAdapter = null;
	private static boolean bDebug = true;
	
	public PluginAdsUnity(Context context) {
		mContext = (Activity)context;
        mAdapter = this;
	}
	
	/**
	 * The fetch callbacks and onShow are empty, so only video start, video end and hide reach
	 * AdsWrapper.
	 */
	final IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
	    @Override
	    public void onFetchCompleted() {
	    }
	    @Override
	    public void onFetchFailed() {
	    }
	    @Override
	    public void onHide() {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
                @Override  
                public void run() {  
            		// Hiding always reports 2, whether or not a completion or skip was reported
            		// before it.
            		AdsWrapper.onAdsResult(mAdapter, 2, "unity abort");
                }
            });
	    }
	    @Override
	    public void onShow() {
	    }
	    @Override
	    public void onVideoCompleted(String itemKey, boolean skipped) {
	        // A skipped video reports 9 and a fully watched one reports 1. For example, skipping
	        // after a few seconds gives 9.
	        if ( skipped ) {
			    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	                @Override  
	                public void run() {  
	                	AdsWrapper.onAdsResult(mAdapter, 9, "unity Dismiss");
	                }
	            });
	        }
	        else {
			    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	                @Override  
	                public void run() {  
	                	AdsWrapper.onAdsResult(mAdapter, 1, "unity completedView video");
	                }
	            });
	        }
	    }
	    @Override
	    public void onVideoStarted() {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
                @Override  
                public void run() {  
                	AdsWrapper.onAdsResult(mAdapter, 3, "unity video start");
                }
            });
	    }
	};

	protected void initWithAppId(JSONObject eventInfo) {
	 try {
		 String AppID = eventInfo.getString("appID");
		 // A missing appID key throws before this call, so init never runs and the catch only
		 // prints the error.
		 UnityAds.init(mContext, AppID, unityAdsListener);
	 } catch (JSONException e) {
         e.printStackTrace();
     }		
	}

	/**
	 * No interstitial is offered: this always returns false, and requestDisplayOffer does nothing.
	 */
	protected boolean checkDisplayInventory() {
		return false;
	}

	protected void requestDisplayOffer() {
	}

	protected boolean checkVideoInventory() {
	    return UnityAds.canShow();
	}

	protected void requestVideoOffer() {
	    // Checked again so that show is called only while the SDK still reports a video available.
	    if (UnityAds.canShow()) {
	    	UnityAds.show();
	    }
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	  Log.d(LOG_TAG, "not supported");
	}
	
	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}
	
	@Override
	public String getSDKVersion() {

		return "1.0.0";
	}
	
	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

	@Override
	public void showAds(Hashtable<String, String> info, int pos) {
	}

	@Override
	public void hideAds(Hashtable<String, String> info) {
	}

	@Override
	public void queryPoints() {
	}

	@Override
	public void spendPoints(int points) {
	}
}
