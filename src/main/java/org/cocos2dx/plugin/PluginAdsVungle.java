/*
 * Connects the Vungle video ad SDK to the plugin ads interface. initWithAppId must run first: it
 * reads "appID" from the JSON, initialises the shared VunglePub and registers the listener.
 * checkVideoInventory and requestVideoOffer ask the SDK whether an ad is playable, and the
 * listener reposts SDK callbacks to the GL thread as AdsWrapper results for the static mAdapter.
 * The constructor overwrites the static context and adapter, so the most recently built instance
 * receives every callback. Display ads, points, showAds and hideAds do nothing.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdsVungle implements InterfaceAds {

	private static final String LOG_TAG = "cocos2d-x plugin-x PluginAdsVungle";
	private static Activity mContext = null;
	private static PluginAdsVungle mAdapter = null;
	private static boolean bDebug = true;
	
	final VunglePub vunglePub = VunglePub.getInstance();
	
	public PluginAdsVungle(Context context) {
		// The cast requires an Activity, and any other Context throws ClassCastException.
		mContext = (Activity)context;
		mAdapter = this;
	}
	
	protected void initWithAppId(JSONObject devInfo) {
        try {
        	String appID = devInfo.getString("appID");
        	vunglePub.init(mContext, appID);
        	// The listener is set only after init succeeds; a missing "appID" key throws
        	// JSONException before init, so neither call happens and the error is only printed.
        	vunglePub.setEventListeners(vungleListener);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
	}
	
	protected boolean checkDisplayInventory() {
		return false;
	}
	
	protected void requestDisplayOffer() {
	}
	
	protected boolean checkVideoInventory() {
		return vunglePub.isAdPlayable();
	}

	protected void requestVideoOffer() {
		// When no ad is playable this returns silently and no result callback is sent.
		if (vunglePub.isAdPlayable()) {
			vunglePub.playAd();
		}
	}
	
	// Forwards Vungle callbacks to the GL thread as ads result codes
	private final EventListener vungleListener = new EventListener() {

		@Override
		public void onAdEnd(final boolean wasSuccessfulView) {
			// queueEvent runs the report on the GL render thread rather than the SDK's callback
			// thread.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				 @Override
				 public void run() {
					AdsWrapper.onAdsResult(mAdapter, 2, "Vungle abort");
				 }
			});
		}

		@Override
		public void onAdPlayableChanged(final boolean isAdPlayable) {
		}

		@Override
		public void onAdStart() {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				 @Override
				 public void run() {
					AdsWrapper.onAdsResult(mAdapter, 3, "Vungle video start");
				 }
			});
		}

		@Override
		public void onAdUnavailable(String reason) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				 @Override
				 public void run() {
					AdsWrapper.onAdsResult(mAdapter, 2, "Vungle abort");
				 }
			});
		}

		@Override
		public void onVideoView(final boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
			// A completed view reports code 1, and any partial view reports code 9.
			if (isCompletedView) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					 @Override
					 public void run() {
						AdsWrapper.onAdsResult(mAdapter, 1, "Vungle completedView video");
					 }
				});
			} else {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					 @Override
					 public void run() {
						AdsWrapper.onAdsResult(mAdapter, 9, "Vungle Dismiss");
					 }
				});
			}
		}		
	};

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

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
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
}
