package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ads SDK. No ad network is here: onCreate logs the configuration that the
 * listener hands over; nothing ever loads, so isBannerLoaded and isVideoAdsReady answer false, and
 * every call is logged under the tag "DoodleAds".
 */
public class DoodleAds {
    private static final String TAG = "DoodleAds";

    public static void onCreate(Activity activity, DoodleAdsListener listener) {
        for (BannerConfig config : listener.getAdmobBannerConfigs()) {
            Log.i(TAG, "banner " + config);
        }
        for (DAdsConfig config : listener.getInterstitialConfigs()) {
            Log.i(TAG, "interstitial " + config);
        }
        Log.i(TAG, "reward videos " + listener.getAdmobRewardVideoID() + " "
                + listener.getUnityAdsRewardVideoID() + " " + listener.getFacebookRewardVideoID());
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public static void showBanner(boolean show) {
        Log.i(TAG, "showBanner(" + show + "): no banner loaded");
    }

    public static boolean isBannerLoaded() {
        Log.i(TAG, "isBannerLoaded: false");
        return false;
    }

    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial: none loaded");
    }

    public static void showInterstitial(long idleTime) {
        Log.i(TAG, "showInterstitial(" + idleTime + "): none loaded");
    }

    public static void showInterstitialOnLoaded(long timeout) {
        Log.i(TAG, "showInterstitialOnLoaded(" + timeout + "): none loads");
    }

    public static void showInterstitialOnLoaded(long idleTime, long timeout) {
        Log.i(TAG, "showInterstitialOnLoaded(" + idleTime + ", " + timeout + "): none loads");
    }

    public static void cancelInterstitialOnLoaded() {
        Log.i(TAG, "cancelInterstitialOnLoaded");
    }

    public static void showVideoAds() {
        Log.i(TAG, "showVideoAds: none loaded");
    }

    public static boolean isVideoAdsReady() {
        Log.i(TAG, "isVideoAdsReady: false");
        return false;
    }
}
