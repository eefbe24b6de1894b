/*
 * Adapts the AppLovin SDK to InterfaceAds with a display interstitial and an incentivized video.
 * initWithAppId initialises the SDK, preloads the video and creates the display dialog, whose
 * listener reports display and hide through AdsWrapper. Any exception during setup is only logged.
 * The check methods ask each ad whether it is ready, and the request methods show it only when it
 * is. Video playback results are queued onto the Cocos2d-x GL thread before reaching AdsWrapper,
 * and hiding the video starts the preload of the next one.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class PluginAdsApplovin implements InterfaceAds{

	/** Log tag*/
	private static final String LOG_TAG = "cocos2d-x plugin-x PluginAdsApplovin";
	
	private static Activity mContext = null;
	private static PluginAdsApplovin mAdapter = null;
	private static boolean bDebug = true;
    private AppLovinInterstitialAdDialog applovinDisplayAd;
    private AppLovinIncentivizedInterstitial applovinVideoAd;
	
	public PluginAdsApplovin(Context context) {
		mContext = (Activity)context;
        mAdapter = this;
	}
	
	protected void initWithAppId(JSONObject eventInfo) {
	 try {
		 // The SDK is initialised before any ad object is created from its instance.
		 AppLovinSdk.initializeSdk(mContext);
		 applovinVideoAd = AppLovinIncentivizedInterstitial.create(AppLovinSdk.getInstance(mContext));
		 // The load outcome is only logged; readiness is read later through isAdReadyToDisplay.
		 applovinVideoAd.preload(new AppLovinAdLoadListener() {
			 public void adReceived(AppLovinAd ad) {
			    Log.i(LOG_TAG, "ads: video adReceived");
			  }
			  
			  public void failedToReceiveAd(int errorCode) {
			    Log.i(LOG_TAG, "ads: video failedToReceiveAd");
			  }
		});
	    applovinDisplayAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mContext), mContext);
		applovinDisplayAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
			public void adDisplayed(AppLovinAd ad) {
	            Log.i(LOG_TAG, "ads: display ad was displayed");
	            // These display-ad reports are sent straight from the SDK listener, while the
	            // video reports below are queued on the GL thread.
	            AdsWrapper.onAdsResult(mAdapter, 4, "applovin display start");
	        }

	        public void adHidden(AppLovinAd ad) {
	            Log.i(LOG_TAG, "ads: display ads was hidden");
	            AdsWrapper.onAdsResult(mAdapter, 2, "applovin abort");
	        }
	    } );
	 } catch (Exception e) {
		 // The failure is only logged. The check and request methods dereference the ad fields set
		 // above, so they need a successful initWithAppId first.
		 Log.w(LOG_TAG, "ads: Applovin " + e.getLocalizedMessage()); }
	}
	
	protected boolean checkDisplayInventory() {
		return applovinDisplayAd.isAdReadyToDisplay();
	}

	protected void requestDisplayOffer() {
	    if (applovinDisplayAd.isAdReadyToDisplay()) {
	        applovinDisplayAd.show();
	    }
	}

	protected boolean checkVideoInventory() {
		return applovinVideoAd.isAdReadyToDisplay();
	}

	protected void requestVideoOffer() {
	    if (applovinVideoAd.isAdReadyToDisplay()) {
	        // Every reward callback is empty, so only playback events reach AdsWrapper.
	        applovinVideoAd.show(mContext, new AppLovinAdRewardListener() {
	          public void userRewardVerified(AppLovinAd ad, Map response) {
	          }
	          
	          public void userOverQuota(AppLovinAd ad, Map response) {}
	          
	          public void userRewardRejected(AppLovinAd ad, Map response) {}
	          public void validationRequestFailed(AppLovinAd ad, int responseCode) {}
	          public void userDeclinedToViewAd(AppLovinAd ad) {}
	        }, new AppLovinAdVideoPlaybackListener()
	        {
	          public void videoPlaybackBegan(AppLovinAd ad)
	          {
	    		  // queueEvent runs the report on the Cocos2d-x GL thread rather than on the SDK's
	    		  // callback thread.
	    		  Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	                  @Override  
	                  public void run() {  
	            		   AdsWrapper.onAdsResult(mAdapter, 3, "applovin video start");
	                  }
	              });
	          }
	          
	          public void videoPlaybackEnded(AppLovinAd ad, double p, final boolean completed)
	          {
	            // A fully watched video reports code 1, and one stopped early reports 9. For
	            // example, closing the video halfway gives 9.
	            if (completed) {
	    		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	                    @Override  
	                    public void run() {  
	                        AdsWrapper.onAdsResult(mAdapter, 1, "applovin completedView video");
	                        
	                    }
	                });
	            } else {
	    		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {  
	                    @Override  
	                    public void run() {  
	                        AdsWrapper.onAdsResult(mAdapter, 9, "applovin cancel");
	                    }
	                });
	            }
	          }
	        }
	        , new AppLovinAdDisplayListener()
	        {
	    		public void adDisplayed(AppLovinAd ad)
	    		{
	    		}

	    		public void adHidden(AppLovinAd ad)
	    		{
                    // Preloading on hide requests the next video, so a later checkVideoInventory
                    // can return true again.
                    applovinVideoAd.preload(new AppLovinAdLoadListener() {
                        public void adReceived(AppLovinAd ad) {
                            Log.i(LOG_TAG, "ads: applovin hidden , video adReceived");
                        }
                          
                        public void failedToReceiveAd(int errorCode) {
                            Log.i(LOG_TAG, "ads: applovin hidden, video failedToReceiveAd");
                        }
                    });
	    		}
	    	});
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
