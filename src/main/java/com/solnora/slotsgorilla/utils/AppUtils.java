/*
 * Connects native game code to Android services. The instance built with an Activity stores that
 * Activity and itself in static fields, and getInstance hands the instance to callers. Its methods
 * read app, device and time zone details, open links, and wrap CryptoUtils. They also forward
 * launch links, pause, resume and notification events to native code through JavaAppUtils2CppJni,
 * queued onto the GL surface view's thread. The public flags isFirstLaunch and isLaunch, which
 * this class only ever clears, choose which native calls run.
 */
package com.solnora.slotsgorilla.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppUtils {

	private static final String LOG_TAG = "cocos2d-x AppUtils";
	/**
	 * Shared by all instances; each instance built with a Context replaces both the stored
	 * Activity and the object getInstance returns, so methods that use mContext need that
	 * constructor to have run first.
	 */
	private static Activity mContext = null;
	private static AppUtils mAdapter = null;

    /**
     * While true, a delivered link goes to setPromoCodeQueryAfterLaunch instead of
     * setPromoCodeQuery; it is cleared after a link is delivered or when the current intent has no
     * data URI.
     */
    public static boolean isFirstLaunch = false;
	/**
	 * While true, the next queued resume skips native onResume and trackNotification passes true
	 * as its launch argument; the first queued resume clears it.
	 */
	public static boolean isLaunch = false;
	
	/**
	 * Leaves the static fields untouched, so it does not set what getInstance returns.
	 */
	public AppUtils() {
	}
	
	public AppUtils(Context context) {
		AppUtils.mContext = (Activity) context;
		AppUtils.mAdapter = this;
		Log.v(LOG_TAG,"Construct AppUtils");
	}
	
	public static Object getInstance() {		
		return mAdapter;
	}
	
	public void testJni() {
		Log.v(LOG_TAG, "test jni");
	}
	
	public String testJni2() {
		return "test jni 2";
	}
	
	public int testJni3() {
		return 1003;
	}
	
	public float testJni4() {
		return 1004.4f;
	}
	
	public double testJni5() {
		return 1005.5;
	}
	
	/**
	 * Reads versionName of this app's own package; any exception is printed and the text unknown
	 * is returned.
	 */
	public String getAppVersion() {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
        	info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();       
        } catch (Exception e) {
		    e.printStackTrace();
        }
		return "unknown";
  	}

	/**
	 * Returns the integer versionCode as decimal text, e.g. 42 becomes "42", or unknown on any
	 * exception.
	 */
	public String getAppBuildNumber() {
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
			return Integer.toString(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();       
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknown";
	}

  	public String getOsVersion() {
	    return android.os.Build.VERSION.RELEASE;
  	}
  	
  	/**
  	 * Same value as getUDID; it only adds a log line.
  	 */
  	public String getIDFV() {
  		Log.v(LOG_TAG,"get android id");
  		return getUDID();
  	}
  	
  	/**
  	 * Written by the lookup thread started in getADID and read on the calling thread; it starts
  	 * empty, so calls made before any lookup has stored a value fall back to getUDID.
  	 */
  	private String _adid = "";
  	
  	/**
  	 * Each call starts a new lookup thread and returns at once with whatever _adid holds at that
  	 * moment, so an advertising ID found by one call's thread is typically returned only by a
  	 * later call.
  	 */
  	public String getADID() {
  		Thread thr = new Thread(new Runnable() {
  		    public void run() {
		  		try {
		  			Log.v(LOG_TAG,"get ADID");
			        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
			        String adid = adInfo.getId();
			        _adid = adid;
		  		} catch (IllegalStateException e) {
		  			e.printStackTrace();
		  		} catch (GooglePlayServicesRepairableException e) {
		  			e.printStackTrace();
		  		} catch (IOException e) {
		  			
		  		} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				}
  		    }
  		});
  		thr.start();
  		// the background lookup may not have finished yet, so fall back to the UDID
		if (_adid!=null && !_adid.isEmpty()) {
			return _adid;
		} else {
			Log.w(LOG_TAG,"Can't get ADID, use UDID instead");
			return getUDID();
		}
  	}
  	
	/**
	 * Reads ANDROID_ID, and when it equals the one fixed value tested below, returns the telephony
	 * device ID in its place.
	 */
	public String getUDID() {
		Log.v(LOG_TAG,"get UDID");
		String androidId = Settings.System.getString(mContext.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID); 
		if (androidId.equals("9774d56d682e549c")) {
			TelephonyManager tManager = (TelephonyManager) mContext
					.getSystemService(mContext.TELEPHONY_SERVICE);
			String uuid = tManager.getDeviceId();
			androidId = uuid;
		}
		return androidId;
	}
	
  	/**
  	 * getRawOffset is in milliseconds and ignores daylight saving; dividing by 1000 gives seconds,
  	 * e.g. UTC+05:30 is 19800000 ms and returns 19800, and UTC-08:00 returns -28800.
  	 */
  	public int getTimezoneOffset() {
  		Log.v(LOG_TAG,"getTimezoneOffset");
  		GregorianCalendar mCalendar= new GregorianCalendar();

		TimeZone mTimeZone = mCalendar.getTimeZone();
		int mGMTOffset = mTimeZone.getRawOffset() / 1000;
		return mGMTOffset;
  	}
  	
  	public void openUrl(String url) {
  		Log.v(LOG_TAG,"openUrl url:"+url);
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	mContext.startActivity(browserIntent);
  	}
	public String getDeviceName() {
        String deviceName = android.os.Build.MODEL;
        Log.v(LOG_TAG,"deviceName: "+deviceName);
        return deviceName;
	}
	public String getDeviceType() {
        String deviceType = android.os.Build.DEVICE;
        Log.v(LOG_TAG,"deviceType: "+deviceType);
        return deviceType;
	}
	public String getDeviceManufacturer() {
        String deviceManu= android.os.Build.MANUFACTURER;
        Log.v(LOG_TAG,"deviceManufacturer: "+deviceManu);
        return deviceManu;
	}

	/**
	 * A new CryptoUtils is made per call; any exception is logged and the result becomes the empty
	 * string.
	 */
	public String encrypt(String strNormalText, String seed) {
		String strEncryptedText = "";
	    try
	    {
	    	CryptoUtils crypTool = new CryptoUtils();
	        strEncryptedText = crypTool.encrypt(strNormalText,seed); 
	    	Log.v(LOG_TAG,"encrypted text:\t" + strEncryptedText);
	    }
	    catch (Exception ex)
	    {
	        Log.e(LOG_TAG,"unable to encrypt, ex: "+ex.getMessage());
			strEncryptedText = "";
	    }
		return strEncryptedText;
	}
	/**
	 * As with encrypt, any exception is logged and the empty string is returned.
	 */
	public String decrypt(String strEncryptedText, String seed) {
		String strDecryptedText = "";
		try
	    {
	    	CryptoUtils crypTool = new CryptoUtils();
	    	strDecryptedText = crypTool.decrypt(strEncryptedText,seed);
	    	Log.v(LOG_TAG,"encryped text: \t" +strEncryptedText);
	    }
	    catch (Exception ex)
	    {
	        Log.e(LOG_TAG,"unable to decrypt, ex: "+ex.getMessage());
	    }
		return strDecryptedText;
	}
	
	/**
	 * _lastRedemptionQuery is the last link passed to native code and is used to drop repeats;
	 * _redemptionQuery is the link waiting to be delivered.
	 */
	private String _lastRedemptionQuery = null;
	private String _redemptionQuery = null;
	
	/**
	 * Reads the data URI of the Activity's current intent. With no data, getData returns null and
	 * calling toString on it throws, so control lands in the catch, which clears isFirstLaunch.
	 */
	public void getURLScheme() {
        try {
        	Log.d(LOG_TAG, "open url intent :" +
        					mContext.getIntent().toString());
        	Log.d(LOG_TAG, "open url intent :" +
        					mContext.getIntent().getData().toString());
        	
        	Uri uri = mContext.getIntent().getData();
            
            String scheme  = uri.getScheme();
            String ruri = uri.getHost();

            // The same link as the last one delivered is dropped and nothing is sent to native code.
            if (_lastRedemptionQuery!=null &&
            	_lastRedemptionQuery.equals(uri.toString()))
            {
            	_redemptionQuery = null;
            } else {
            	_redemptionQuery = uri.toString();
            	doRemptionCheck();
            }
       } catch (Exception e) {
    	   Log.e(LOG_TAG, "open url scheme, no intent, resume in normal flow (this is not an error):"+e.toString());
    	   isFirstLaunch = false;
       }
	}

	/**
	 * Does nothing when no link is waiting.
	 */
	public void doRemptionCheck()
	{
	    if (_redemptionQuery != null) {
            Log.i(LOG_TAG, "have redemption code : " + _redemptionQuery);

			// The native call runs on the GL thread, with the query as it was when it was queued.
			final String redemptionQuery = _redemptionQuery;
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			    @Override
			    public void run() {
                    // false sends the link to setPromoCodeQuery, true to
                    // setPromoCodeQueryAfterLaunch; the flag is then cleared, so later links use
                    // setPromoCodeQuery.
                    if(!isFirstLaunch) {
                        JavaAppUtils2CppJni.setPromoCodeQuery(redemptionQuery);
                    } else {
                        JavaAppUtils2CppJni.setPromoCodeQueryAfterLaunch(redemptionQuery);
                    }
                    // Recording the delivered link here is what lets getURLScheme drop the same
                    // intent if it is read again.
                    _lastRedemptionQuery = redemptionQuery;
                    _redemptionQuery = null;
                    isFirstLaunch = false;
			    }
			});
	    }
	}

    /**
     * Queued on the GL thread like the other native calls, so the native pause runs in order with
     * them.
     */
    public void onPause(){
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.i(LOG_TAG, "onPause");
                JavaAppUtils2CppJni.onPause();
            }
        });
    }

    public void onResume(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		    @Override
		    public void run() {
		    	// Native onResume is skipped for the launch's own resume; clearing the flag lets
		    	// every later resume through.
		    	if (!isLaunch) {
		    		Log.i(LOG_TAG, "onResume");
					JavaAppUtils2CppJni.onResume();
		    	}
		    	isLaunch = false;
		    }
		});
    }
    
    /**
     * A notification is reported only when the intent has extras with a non-empty
     * notification-tag; a missing notification-local reads as false, and isLaunch is read when the
     * event runs, not when it is queued.
     */
    public void trackNotification(final Intent intent){
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                if (intent==null) Log.e(LOG_TAG, "intent is not found");
                else if (intent.getExtras()==null) Log.i(LOG_TAG, "no extart data in intent, should be standard launch");
                else {
                    boolean isLocal = intent.getExtras().getBoolean("notification-local");
                    String tag = intent.getExtras().getString("notification-tag");
                    if (tag==null || tag.isEmpty()) {
                        Log.w(LOG_TAG, "no tag is found in intent");
                    } else {
                        Log.i(LOG_TAG, "trackNotification, tag:"+tag+", isLocal: "+isLocal+", isLaunch:"+isLaunch);
                        JavaAppUtils2CppJni.trackNotification(tag, isLocal, isLaunch);
                    }
                }
            }
        });
    }

    /**
     * Calls native code directly on the caller's thread, unlike the queued calls above.
     */
    public String getSortedTextureCacheInfoStr() {
    	return JavaAppUtils2CppJni.getSortedTextureCacheInfoStr();
    }
}
