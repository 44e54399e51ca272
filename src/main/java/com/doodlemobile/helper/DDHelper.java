/*
 * Static Android helpers for opening this app's store listing, checking network state, prompting
 * the user to open network settings, reading the device time zone offset, fetching a time value on
 * a background thread, and tracking a daily bonus streak. The streak lives in static fields that
 * initDailyBonus loads from a private preferences file. That load must run before GetBonusDayCount
 * or SetBonusDay. Both of those take a caller-supplied time, with -1 meaning no time is known, and
 * SetBonusDay writes the updated streak back to the same file.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.doodlemobile.helper.time.DDServerTime;
import com.doodlemobile.helper.time.DDServerTimeCallBack;
import com.doodlemobile.helper.time.GetServerTimeListener;

import java.util.TimeZone;

import org.json.JSONObject;

public class DDHelper {
	public static final String VERSION = "1.1";
    private static final String BONUS_COUNT = "BonusCount";
    private static final String BONUS_TIME = "BonusTime";
	/**
	 * Seconds in a day. The bonus methods divide times by it to get whole-day indices counted from
	 * the epoch, so they expect times in seconds, not milliseconds.
	 */
	private static final long DAY = 24*60*60L;
	
	private static final String TAG = "DDHelper";
    private static final String FILE_DM_PREFERENCES = ".dmgames_prefs";
	
	public static long serverTime = 0;
	/**
	 * Streak length and the time the current streak started; initDailyBonus loads them and only
	 * SetBonusDay changes them.
	 */
	private static int bonusCount = 0;
	private static long bonusTime = 0;
	
	public static final String SERVER_TEST_FEATUREVIEW_TIME_URL = "http://203.0.113.10/featureview/gettime/";
	public static final String SERVER_NEW_FEATUREVIEW_TIME_URL = "http://timeserver.example/featureview/gettime/";


    public static void rating(final Activity a){
    	try{
    		a.runOnUiThread(new Runnable(){
    			public void run(){
    				try{
    					Intent intent = new Intent(Intent.ACTION_VIEW);
    					intent.setData(Uri.parse("market://details?id="+a.getPackageName()));
    					a.startActivity(intent);
    				}catch(Exception e){
    					e.printStackTrace();
    				}catch(OutOfMemoryError e){
    					e.printStackTrace();
    					throw e;
    				}
    			}
    		});
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	
	/**
	 * Despite its name, this registers nothing: it queues an NTP fetch on DDServerTime's thread,
	 * and the callback receives that fetch's result.
	 */
	public static void setGetServerTimeListener(DDServerTimeCallBack timeCallBack){
		DDServerTime.fetchNetworkTimeMultiHost(timeCallBack);
	}
	
	/**
	 * Posts to the real or test URL on a new thread and passes the JSON "date" field to the
	 * listener on that worker thread. A null response calls nothing, while a parse failure or
	 * missing field reports -1.
	 */
	public static void fetchServerTime(final boolean isRealServer, final GetServerTimeListener getTimeListener){
		new Thread(new Runnable(){
			public void run(){
				String url = isRealServer?SERVER_NEW_FEATUREVIEW_TIME_URL:SERVER_TEST_FEATUREVIEW_TIME_URL;
				String responseString = HttpUtils.submitPostData(url, null, "utf-8");
				if(responseString!=null){
					try{
						JSONObject json = new JSONObject(responseString);
						if(getTimeListener!=null){
							getTimeListener.onServerTimeRecived(json.getLong("date"));
						}
					}catch(Exception e){
						if(getTimeListener!=null){
		        			getTimeListener.onServerTimeRecived(-1);
		        		}
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	
	/**
	 * 获取时区  以小时为单位
	 * 
	 */
	public static int getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates, so +5:30 gives 5 and -3:30 gives -3. getRawOffset also
        // leaves out daylight saving.
        int time_zone = (tz.getRawOffset()) / (1000 * 60 * 60);
        System.out.println("time_zone: " + time_zone+"  Unix TimeStamp: "+System.currentTimeMillis());
        
        return time_zone;
    }
	
	/**
	 * 获取时区  以秒为单位
	 * 
	 */
	public static int getTimeZoneOffsetSecond(){
		TimeZone tz = TimeZone.getDefault();
		// Raw offset only, so daylight saving is not included.
		return tz.getRawOffset() / 1000;
	}
	
	/**
	 * 获取时区  以毫秒为单位
	 * 
	 */
	public static int getTimeZoneOffsetMills(){
		TimeZone tz = TimeZone.getDefault();
		return tz.getRawOffset();
	}


    /**
     * Returns false for a null context, a missing ConnectivityManager, no active network, or any
     * exception.
     */
    public static boolean isNetworkAvailable(final Context mContext) {
    	if(mContext==null) return false;
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null)
                isAvailable = cm.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    /**
     * Any exception while building or showing the dialog is printed and swallowed.
     */
    public static void openNetwork(final Activity a) {
    	if(a==null) return;
    	 try {
                 AlertDialog.Builder builder = new AlertDialog.Builder(a);
                 builder.setTitle("No network").setMessage("Do you want to setup network?");
                 builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                             		Intent intent = null;
								try {
									// Build.VERSION.SDK holds the API level as a string and is
									// parsed for comparison. API 14 and up opens general settings,
									// API 10 to 13 opens wireless settings, and older versions
									// open an explicit WirelessSettings component.
									String SDKVersion = Build.VERSION.SDK;
									if(Integer.valueOf(SDKVersion)>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
										intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
									}else if(Integer.valueOf(SDKVersion)>=Build.VERSION_CODES.GINGERBREAD_MR1){
										intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
									}else{
										intent = new Intent();
										ComponentName comp = new ComponentName("com.android.settings", 
										        "com.android.settings.WirelessSettings");
										intent.setComponent(comp);
										intent.setAction("android.intent.action.VIEW");
									}
									
									a.startActivity(intent);
								} catch (Exception e) {
									Log.w(TAG, "open network settings failed, please check...");
									e.printStackTrace();
								}

                         }
                  }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                         dialog.cancel();
                 }
            }).show();
    	} catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    

    /**
     * Missing keys default to 0. Without this call, the bonus methods run with count 0 and start
     * time 0.
     */
    public static void initDailyBonus(final Context mContext){
    	SharedPreferences prefs = mContext.getSharedPreferences(FILE_DM_PREFERENCES, 0);
    	bonusCount = prefs.getInt(DDHelper.BONUS_COUNT, 0);
    	bonusTime = prefs.getLong(DDHelper.BONUS_TIME, 0);
    	serverTime = 0;
    }
    
    public static int GetBonusAlreadyGet(){
    	return bonusCount;
    }
    
    /**
     * Returns the claimable bonus day, or -1 when timeNow is -1 or daySpan is below bonusCount+1.
     * Example: with the streak starting on day 100 and bonusCount 2, day 103 gives daySpan 3,
     * which equals count+1, so the result is 3. Day 102 gives -1, and day 105 breaks the streak
     * and gives 0. The modulo wraps count 6 to day 0.
     */
    public static int GetBonusDayCount(long timeNow){
    	int bonusDay = -1;
    	if(timeNow!=-1){
    		long daySpan = timeNow/DAY - bonusTime/DAY;
    		if(daySpan>bonusCount+1){
    			bonusDay = 0;
    		}else if(daySpan==bonusCount+1){
    			bonusDay = (bonusCount+1)%7;
    		}
    		
    	}
    	return bonusDay;
    }
    
    /**
     * Applies the same daySpan rule and persists the result. A gap larger than count+1 restarts
     * the streak at 0 from timeNow, and an exact match increments the count. Any other gap changes
     * nothing, so a second call on the same day has no effect.
     */
    public static void SetBonusDay(Context mContext, long timeNow){
    	SharedPreferences prefs = mContext.getSharedPreferences(FILE_DM_PREFERENCES, 0);
        if (timeNow != -1) {
            long daySpan = timeNow / DAY - bonusTime / DAY;
            Log.e("BonusDay", "daySpan: " + daySpan);
            if (daySpan > bonusCount + 1) {
            	bonusCount = 0;
            	bonusTime = timeNow;
            	// commit writes synchronously on the calling thread, and the two keys are
            	// committed separately.
            	prefs.edit().putInt(BONUS_COUNT, bonusCount).commit();
            	prefs.edit().putLong(BONUS_TIME, bonusTime).commit();
            }
            else if (daySpan == bonusCount + 1) {
            	bonusCount ++;
            	prefs.edit().putInt(BONUS_COUNT, bonusCount).commit();
            }            
          }
    }
}
