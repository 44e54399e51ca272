/*
 * Base Unity activity that ties the app's lifecycle to ads, Flurry analytics, billing, server time
 * and local notifications, and gives Unity-side code methods for ads, purchases, bonuses,
 * preferences and device features. Each lifecycle callback forwards an event through the shared
 * UnityHandler after the base class runs. Create and resume also re-arm the minute alarm and clear
 * shown notifications. Subclasses supply configuration through the abstract getters, which are
 * read during construction as well as at runtime. State lives in the private preferences file
 * named PACKAGE_NAME, which the alarm receiver reads when the app's package name matches it.
 */
package com.kx.boat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DDHelper;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.time.GetServerTimeListener;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public abstract class AbsUnityActivity extends UnityPlayerActivityNew implements DoodleAdsListener {
    protected boolean isAdFree;
    public static String PACKAGE_NAME = "com.kx.boat";
    /**
     * Holds when the last 19:00 reminder was shown; the alarm receiver writes it to stop a second
     * reminder on the same day.
     */
    public static String KEY_LAST_NOTICE_TIME_19 = "KEY_LAST_NOTICE_TIME_19";
    /**
     * Set to the current time on every onCreate; the alarm receiver counts days since launch from
     * it.
     */
    public static String KEY_FLUSH_NOTICE_TIME_STAMP = "KEY_FLUSH_NOTICE_TIME_STAMP";

    protected UnityHandler unityHandler = UnityHandler.getInstance();
    private Vibrator mVibrator;
    private SharedPreferences sp;

    /**
     * Opens the preferences file on first use and reuses it afterwards.
     */
    private SharedPreferences GetPref(){
        if(sp == null){
            sp = getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * Writes synchronously with commit; any failure is swallowed and the old value stays.
     */
    public void setPrefLong(String key, long value){
        try {
            SharedPreferences sp = GetPref();
            sp.edit().putLong(key, value).commit();
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("boat", "AAA");

        // Arms the repeating alarm and removes reminders already shown, since the player is now in
        // the app.
        AbsAlarmReceiver.Register(this);
        NotificationHelper.clearNotification(this);

        try {
            // Billing is set up only when both flags hold; otherwise the store is never started
            // and purchase() sends nothing.
            if(isPlatform() && useBilling()){
                store.onCreate(this);
            }
        }catch (Exception e){
            Log.d("purchase e", String.valueOf(e.getMessage()));
        }

        DoodleAds.onCreate(this, this);

        try {
            if (isFlurry()) {
                FlurryAgent.onStartSession(this, getFlurryId());
            }
        }catch (Exception e){

        }
        DDHelper.initDailyBonus(this);

        if(isPlatform()){
            Log.e("boat", "AAA dd");
            // Runs only on the platform build; the result reaches Unity later through
            // onGetServerTime.
            fetchServerTimeSec();
        }

        // Marks this launch as the start of the reminder schedule; day gaps are measured from
        // here.
        setPrefLong(KEY_FLUSH_NOTICE_TIME_STAMP, System.currentTimeMillis());

        // Must be set before vibrate() is called, which dereferences it.
        mVibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityHandler.sendMessage(UnityHandler.Message.onStart);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register cancels its previous alarm before setting a new one, so re-arming on each
        // resume keeps one alarm.
        AbsAlarmReceiver.Register(this);
        NotificationHelper.clearNotification(this);

        DoodleAds.onResume();
        unityHandler.sendMessage(UnityHandler.Message.onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DoodleAds.onPause();
        unityHandler.sendMessage(UnityHandler.Message.onPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if(isFlurry()){
                FlurryAgent.onEndSession(this);
            }
        }catch (Exception e){

        }
        unityHandler.sendMessage(UnityHandler.Message.onStop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoodleAds.onDestroy();
        unityHandler.sendMessage(UnityHandler.Message.onDestroy);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers the alarm again as the activity goes away, so reminder checks keep running
        // after it closes.
        AbsAlarmReceiver.Register(this);
    }

    public abstract boolean isFlurry();
    public abstract String getFlurryId();
    public abstract boolean isPlatform();
    public abstract boolean useBilling();
    public abstract String getPurchaseId();
    public abstract String[] getSkuId();
    public abstract boolean isTestTime();

    public abstract boolean isLandscape();


    /**
     * Built as a field initializer, so getPurchaseId and getSkuId run while the object is
     * constructed, before any subclass constructor body; they must return usable values by then,
     * and getSkuId needs at least one entry. Only the first SKU is registered, and its success
     * always reports id 0.
     */
    private Store store = new Store(getPurchaseId(),
            new Goods(getSkuId()[0]) {
                @Override
                public void onPurchaseSuccess(Purchase purchase) {
                    AbsUnityActivity.this.onPurchaseSuccess(0);
                }
            });

    /**
     * Relies on store being declared above it, because field initializers run in textual order.
     */
    public Handler billHandler = store.getBillingHandler();


    /**
     * Forwards the id to Unity only on the platform build; exceptions are logged and dropped.
     */
    public void onPurchaseSuccess(int id){
        try{
            if(isPlatform()){
                UnityHandler.getInstance().onPurchaseSuccess(id);
            }
        }catch (Exception e){
            Log.d("purchase e", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The id goes to the billing handler as the message code; nothing is sent unless billing is
     * on.
     */
    public void purchase(int id) {
        try{
            if(isPlatform() && useBilling()){
                billHandler.sendEmptyMessage(id);
            }
        }catch (Exception e){
            Log.d("purchase e", String.valueOf(e.getMessage()));
        }
    }

    public void showBanner(boolean show) {
        DoodleAds.showBanner(show);
    }

    public boolean isBannerLoaded() {
        return DoodleAds.isBannerLoaded();
    }

    public void showInterstitial() {
        DoodleAds.showInterstitial();
    }

    public void showInterstitial(long idleTime) {
        DoodleAds.showInterstitial(idleTime);
    }

    public void showInterstitialOnLoaded(long timeout){
        DoodleAds.showInterstitialOnLoaded(timeout);
    }
    public void showInterstitialOnLoaded(long idleTime, long timeout){
        DoodleAds.showInterstitialOnLoaded(idleTime, timeout);
    }
    public void cancelInterstitialOnLoaded() {
        DoodleAds.cancelInterstitialOnLoaded();
    }

    public void showVideoAds() {
        DoodleAds.showVideoAds();
    }

    public boolean isVideoAdsReady() {
        return DoodleAds.isVideoAdsReady();
    }

    @Override
    public void onInterstitialAdReady() {

    }

    @Override
    public void onVideoAdsReady(AdsType adsVideoType) {
        Log.e("Unity", "ADVIDEO Ready");
        unityHandler.onVideoReady(adsVideoType);
    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onVideoShowStart(AdsType adsVideoType) {
        unityHandler.onVideoAdsStart(adsVideoType);
    }

    @Override
    public void onVideoAdsClosed(AdsType adsVideoType) {
        unityHandler.onVideoClosed(adsVideoType);
    }

    @Override
    public void onVideoAdsSkipped(AdsType adsVideoType) {
        unityHandler.onVideoSkipped(adsVideoType);
    }

    public void fetchServerTimeSec(){
        Log.v("boat", "AAA ServerTime fetch");

        // In test mode the device clock, already in milliseconds, is sent instead of asking the
        // server.
        if(isTestTime()){
            unityHandler.onGetServerTime(System.currentTimeMillis());
        }else{
            DDHelper.fetchServerTime(true, new GetServerTimeListener() {
                @Override
                public void onServerTimeRecived(long serverTime) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    // The server value is in seconds, so it is scaled to milliseconds before
                    // logging and sending, e.g. 1000 s becomes 1000000 ms, the same unit as the
                    // test-mode path.
                    cal.setTimeInMillis(serverTime * 1000);
                    Log.v("boat", "AAAA get server time: " + serverTime + "   " + sdf.format(cal.getTime()));
                    unityHandler.onGetServerTime(serverTime * 1000);

                }
            });
        }
    }

    public int getBonusAlreadyGet(){
        return DDHelper.GetBonusAlreadyGet();
    }

    public int getBonusDayCount(long serverTime){
        return DDHelper.GetBonusDayCount(serverTime);
    }

    public void setBonusDay(long serverTime){
        DDHelper.SetBonusDay(this, serverTime);
    }


    public boolean isNetworkAvailable(){
        return DDHelper.isNetworkAvailable(this);
    }

    public void openNetwork() {
        DDHelper.openNetwork(this);
    }

    public void logEvent(String eventId){
        try {
            if (isFlurry()) {
                FlurryAgent.logEvent(eventId);
            }
        }catch (Exception e){

        }
    }

    public void logEvent(String eventId, Map<String, String> params){
        try {
            if (isFlurry()) {
                FlurryAgent.logEvent(eventId, params);
            }
        }catch (Exception e){

        }
    }

    public int getAndroidVersion(){
        return AndroidVersion.getVersion();
    }

    /**
     * Reads preferences rather than isAdFree, so it reflects the stored flag even in a new
     * process; 1 means ad-free, and any other value or a read failure means not ad-free.
     */
    public boolean getAdFree(){
        try {

            SharedPreferences sp = this.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
            int adFree = sp.getInt("adFree", 0);

            if(adFree == 1){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Stores 1 or 0 with apply, which writes in the background, then mirrors the value in
     * isAdFree.
     */
    public void setAdFree(boolean adFree){
        try {
            SharedPreferences sp = getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
            sp.edit().putInt("adFree", adFree ? 1 : 0).apply();
            isAdFree = adFree;
        }catch (Exception e){
        }

    }

    public void vibrate(int milliseconds){
        // Pattern {0, ms} means no initial delay, then vibrate for the given milliseconds; -1
        // plays it once without repeating.
        mVibrator.vibrate(new long[]{0, milliseconds}, -1);
    }

    public void toast(final String content) {
        // Posted to the UI thread so callers on the Unity thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public String getStorageRoot(){
        // Uses the external storage root when mounted, otherwise the download cache directory, and
        // returns the path as text.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        File sdDir;
        if (sdCardExist)
        {
            //获取根目录
            sdDir=Environment.getExternalStorageDirectory();

        }else{
            sdDir = Environment.getDownloadCacheDirectory();
        }

        return sdDir.toString();
    }

    public void clearNotification(){
        NotificationHelper.clearNotification(this);
    }
    
    public void rate(){
        DDHelper.rating(this);
    }

}
