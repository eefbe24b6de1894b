/*
 * Adapts the Chartboost SDK to InterfaceAds with a rewarded video and an interstitial, both at the
 * "Default" location. initWithAppId starts the SDK with the app ID and signature from JSON,
 * installs the delegate, runs the create and start lifecycle calls and caches one ad of each kind.
 * The delegate turns SDK events into AdsWrapper results, each queued onto the Cocos2d-x GL thread.
 * The check methods ask the SDK whether a cached ad exists, and the request methods show one only
 * if it does.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdsChartboost implements InterfaceAds{

	/** Log tag*/
	private static final String LOG_TAG = "cocos2d-x plugin-x PluginAdsChartboost";
		
	private static Activity mContext = null;
	private static PluginAdsChartboost mAdapter = null;
	private static boolean bDebug = true;
	
	public PluginAdsChartboost(Context context) {
		mContext = (Activity)context;
        mAdapter = this;
	}
	
	/**
	 * Built once per instance at construction, and each callback forwards a fixed code. For
	 * example, a failed load and a closed video both give 2, while a dismissal gives 9.
	 */
	private ChartboostDelegate CBdelegate=new ChartboostDelegate() {

	  /*
	   * Called when a rewarded video fails to load from the Chartboost servers for display, for any reason (network failure, no ad fill, etc)
	   */
	    @Override
	    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	            @Override  
	            public void run() {  
	            	AdsWrapper.onAdsResult(mAdapter, 2, "Chartboost abort");
	            }
	        });
	    }

	    // Called after the user has closed the rewarded video.
	    @Override
	    public void didCloseRewardedVideo(String location) {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	            @Override  
	            public void run() {  
            		AdsWrapper.onAdsResult(mAdapter, 2, "Chartboost abort");
	            }
	        });
	    }

	    @Override
	    public void didDismissRewardedVideo(String location) {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	            @Override  
	            public void run() {  
            		AdsWrapper.onAdsResult(mAdapter, 9, "Chartboost Dismiss");
	            }
	        });
	    }

	    // Called when the rewarded video has been watched to the end.
	    @Override
	    public void didCompleteRewardedVideo(String location,int reward) {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	            @Override  
	            public void run() {  
            		// The reward amount is not forwarded; AdsWrapper only receives code 1.
            		AdsWrapper.onAdsResult(mAdapter, 1, "Chartboost completedView video");
	            }
	        });
	    }

	    @Override
	    public void didDisplayInterstitial(String location) {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	            @Override  
	            public void run() {  
            		// Interstitial display reports 4, and rewarded video display reports 3 below.
            		AdsWrapper.onAdsResult(mAdapter, 4, "Chartboost display start");
		        }
		    });
	    }

	    @Override
	    public void didDisplayRewardedVideo(String location) {
		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	            @Override  
	            public void run() {  
            		AdsWrapper.onAdsResult(mAdapter, 3, "Chartboost video start");
	            }
	        });
	    }
	};
	
	protected void initWithAppId(JSONObject eventInfo) {
	 try {
		 // Both keys are read before the SDK is touched. If one is missing, the JSONException is
		 // printed and the SDK is never started.
		 String AppID = eventInfo.getString("appID");
		 String AppSign = eventInfo.getString("appSign");

		 Chartboost.startWithAppId(mContext, AppID, AppSign);
		 // The delegate is installed before the first cache requests below.
		 Chartboost.setDelegate(CBdelegate);
		 Chartboost.onCreate(mContext);
		 Chartboost.onStart(mContext);
		 // Caching both kinds up front gives the first checks an ad to find once the SDK has
		 // fetched one.
		 Chartboost.cacheRewardedVideo("Default");
		 Chartboost.cacheInterstitial("Default");	
	 } catch (JSONException e) {
         e.printStackTrace();
     }		
	}

	protected boolean checkDisplayInventory() {
		// Unlike checkVideoInventory, this issues no cache request of its own.
		return Chartboost.hasInterstitial("Default");
	}

	protected void requestDisplayOffer() {
	    if (Chartboost.hasInterstitial("Default")) {
	    	Chartboost.showInterstitial("Default");
	    }
	}

	protected boolean checkVideoInventory() {
		Log.d(LOG_TAG, "chartboost cacheRewardedVideo");
		// Each poll also requests another rewarded video, so a check right after a show asks for a
		// replacement.
		Chartboost.cacheRewardedVideo("Default");	
	    // 看完视频回调到didCompleteRewardedVideo，得到奖励。（reward int）
		return Chartboost.hasRewardedVideo("Default");
	}

	protected void requestVideoOffer() {
	    // Checked again because the cache can change between the check call and this request.
	    if (Chartboost.hasRewardedVideo("Default")) {
	    	Chartboost.showRewardedVideo("Default");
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
