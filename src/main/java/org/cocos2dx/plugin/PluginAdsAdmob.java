/*
 * Adapts the AdMob SDK to the InterfaceAds contract by driving two interstitial ads: a plain one
 * and one set up with in-app purchase parameters. initWithAppId creates both ads from IDs in a
 * JSON object, attaches their listeners and starts loading them. Each listener sets a ready flag
 * when its ad loads. When its ad closes, the listener reports a result through AdsWrapper, clears
 * the flag and loads the next ad. The check methods read those flags and start a load when an ad
 * is not ready, and the request methods show an ad only when its flag is set. SDK loads and shows
 * are posted to the Activity's UI thread, and purchase outcomes from the purchase-enabled ad go to
 * IAPGooglePlay.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchaseResult;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdsAdmob implements InterfaceAds{

	/** Log tag*/
	private static final String LOG_TAG = "cocos2d-x plugin-x PluginAdsAdmob";
	
	private static final int ADMOB_SIZE_BANNER 			= 1;
	private static final int ADMOB_SIZE_IABMRect 		= 2;
	private static final int ADMOB_SIZE_IABBanner 		= 3;
	private static final int ADMOB_SIZE_IABLeaderboard	= 4;
	private static final int ADMOB_SIZE_Skyscraper		= 5;
	
	private static final int ADMOB_TYPE_BANNER			= 1;
	private static final int ADMOB_TYPE_FULLSCREEN		= 2;
		
	/**
	 * These fields are static, so each new instance replaces the Activity and adapter that all
	 * instances share. Listener reports go to whichever adapter was constructed last.
	 */
	private static Activity mContext = null;
	/**
	 * Only gates LogD, and stays false until setDebugMode turns it on.
	 */
	private static boolean bDebug = false;
	private static PluginAdsAdmob mAdapter = null;
	private InterstitialAd mAdmobInterstitial;
	private InterstitialAd mAdmobIAPInterstitial;
	/**
	 * Set true by onAdLoaded and cleared by onAdClosed. The check and request methods decide from
	 * these flags alone.
	 */
	private boolean _AdmobReady = false;
	private boolean _AdmobiapReady = false;
	private AdView adView = null;
	
    private String mPublishID = "";
    /**
     * Null until the first addTestDevice call, and buildAdRequest skips it while it is null.
     */
    private Set<String> mTestDevices = null;
    private WindowManager mWm = null;
    
	protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }
	
	public PluginAdsAdmob(Context context) {
		// The cast throws ClassCastException if the context is not an Activity, and runOnUiThread
		// needs an Activity.
		mContext = (Activity)context;
        mAdapter = this;
	}
	
	// Devices added through addTestDevice get test ads.
	private AdRequest buildAdRequest(AdRequest.Builder builder) {
		if (mTestDevices != null) {
			for (String deviceID : mTestDevices) {
				builder.addTestDevice(deviceID);
			}
		}
		return builder.build();
	}
	
	/**
	 * Posting to the UI thread lets callers on any thread start a load. mAdmobInterstitial must
	 * already exist, so initWithAppId has to run first.
	 */
	private void requestNewInterstitial() {
	    mContext.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				AdRequest adRequest = buildAdRequest(new AdRequest.Builder());
				Log.i(LOG_TAG, "ads: admob ad inied , now load an ad " + mAdmobInterstitial.getAdUnitId());
				mAdmobInterstitial.loadAd(adRequest);
		    }
		});
	}
	
	private void requestNewIAPInterstitial() {
	    mContext.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				// Besides the registered devices, this request always carries one fixed test
				// device ID.
				AdRequest adRequest = buildAdRequest(new AdRequest.Builder()
						.addTestDevice("3954121DA3C92DB7"));
				Log.i(LOG_TAG, "ads: admobiap ad inied , now load an ad " + mAdmobIAPInterstitial.getAdUnitId());
				mAdmobIAPInterstitial.loadAd(adRequest);
		    }
		});
	}
	
	protected void initWithAppId(JSONObject eventInfo) {
	    try {
	        // Both IDs are read before either ad is built. If a key is missing, a JSONException is
	        // thrown and only printed below, and neither ad exists afterwards.
	        String AdmobID = eventInfo.getString("AdmobID");
	        String AdmobIAPID = eventInfo.getString("AdmobIAPID");
	        Log.i(LOG_TAG, "ads: admob ad inied" + AdmobID);
		    mAdmobInterstitial = new InterstitialAd(mContext);
		    mAdmobInterstitial.setAdUnitId(AdmobID);
		    requestNewInterstitial();
		    mAdmobInterstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	    	        Log.i(LOG_TAG, "ads: admob ad closed ");
	    	        // After reporting, the listener clears the flag and starts the next load, so a
	    	        // later check can succeed again.
	    	        AdsWrapper.onAdsResult(mAdapter, 4, "admob display start");
	    	        _AdmobReady = false;
	    	        requestNewInterstitial();
	            }
	            @Override
	            public void onAdLoaded() {
	            	_AdmobReady = true;
	    	        Log.i(LOG_TAG, "ads: admob load successfully ");
	            }
	        });
		    mAdmobIAPInterstitial = new InterstitialAd(mContext);
		    
	        mAdmobIAPInterstitial.setPlayStorePurchaseParams(new PlayStorePurchaseListener()
            {
                // Accepts every product ID.
                public boolean isValidPurchase(String productID)
                {
                	Log.i(LOG_TAG, "ads: admobIAP isValidPurchase " + productID);
        			return true;
                }
                public void onInAppPurchaseFinished(InAppPurchaseResult result)
                {
	    			Log.i(LOG_TAG, "ads: admobIAP getProductId: " + result.getProductId());
	    			// A cancelled or failed purchase may come back without purchase data.
	    			String purchaseData = result.getPurchaseData() == null ? null : result.getPurchaseData().getStringExtra("INAPP_PURCHASE_DATA");
	    			Log.i(LOG_TAG, "ads: admobIAP getPurchaseData: " + purchaseData);
                	// RESULT_OK goes to succeedIAPadPurchase. Any other code, such as a
                	// cancellation, goes to failIAPadPurchase with the same product ID and
                	// possibly null purchase data.
                	if(result.getResultCode() == Activity.RESULT_OK) {
        		        IAPGooglePlay.getInstanse().succeedIAPadPurchase("admob iap succeedPurchase", result.getProductId(), purchaseData);
                	} else {
        		        IAPGooglePlay.getInstanse().failIAPadPurchase("admob iap failPurchase", result.getProductId(), purchaseData);
                	}
	    			Log.i(LOG_TAG, "ads: admobIAP onInAppPurchaseFinished ");
                }
            }, null);
	        
	        mAdmobIAPInterstitial.setAdUnitId(AdmobIAPID);
	        requestNewIAPInterstitial();
	        mAdmobIAPInterstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	    	        Log.i(LOG_TAG, "ads: admobIAP ad closed ");
	    	        // Uses code 41 where the plain ad's close uses 4.
	    	        AdsWrapper.onAdsResult(mAdapter, 41, "admobiap display start");
	    	        _AdmobiapReady = false;
	    	        requestNewIAPInterstitial();
	            }
	            @Override
	            public void onAdLoaded() {
	            	_AdmobiapReady = true;
	    	        Log.i(LOG_TAG, "ads: admobIAP load successfully ");
	            }
	        });
	    } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Returns false and posts another load whenever the ad is not ready. For example, polling
	 * twice before the first load finishes posts two more loads, and the result turns true only
	 * after onAdLoaded.
	 */
	protected boolean checkDisplayInventory() {
		if(_AdmobReady == false) {
			requestNewInterstitial();
		}
		return _AdmobReady;
	}

	protected void requestDisplayOffer() {
	    // Does nothing when not ready. The flag stays true after show() and is cleared only by
	    // onAdClosed.
	    if (_AdmobReady ) {
	    	mContext.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	mAdmobInterstitial.show();
	            }
	    	});
	    }
	}

	protected boolean checkDisplayInventoryiap() {
		if(_AdmobiapReady == false) {
			requestNewIAPInterstitial();
		}
		return _AdmobiapReady;
	}

	protected void requestDisplayOfferiap() {
	    if (_AdmobiapReady ) {
	    	mContext.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	mAdmobIAPInterstitial.show();
	            }
	    	});
	    }
	}

	/**
	 * No video is offered here, so this always returns false and requestVideoOffer is empty.
	 */
	protected boolean checkVideoInventory() {
		return false;
	}

	protected void requestVideoOffer() {

	}
	
	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}
    
	@Override
	public String getSDKVersion() {
		return "6.3.1";
	}
    
	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}

    @Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		try {
			// A null table throws NullPointerException, which the catch logs. A missing key simply
			// stores null.
			mPublishID = cpInfo.get("AdmobID");
			LogD("init AppInfo : " + mPublishID);
		} catch (Exception e) {
			LogE("initAppInfo, The format of appInfo is wrong", e);
		}
	}
    
    @Override
    public void showAds(Hashtable<String, String> info, int pos) {
    }

    @Override
    public void hideAds(Hashtable<String, String> info) {
    }
    
    public void addTestDevice(String deviceID) {
    	LogD("addTestDevice invoked : " + deviceID);

        // The set is created lazily and drops duplicate IDs. IDs are read when a request is built,
        // so a device added later applies only to later loads.
        if (mTestDevices == null) {
        	mTestDevices = new HashSet<String>();
        }

        mTestDevices.add(deviceID);
    }

	@Override
	public void queryPoints() {
		LogD("Admob not support query points!");
	}

	@Override
	public void spendPoints(int points) {
		LogD("Admob not support spend points!");
	}
}
