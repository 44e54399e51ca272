package com.doodlemobile.helper;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's listener: the configuration it reads from the app and the callbacks
 * it makes.
 */
public interface DoodleAdsListener {
    Activity getActivity();

    String getAdmobRewardVideoID();

    String getUnityAdsRewardVideoID();

    String getFacebookRewardVideoID();

    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    void onInterstitialAdReady();

    void onInterstitialAdClosed();

    void onVideoAdsReady(AdsType adsVideoType);

    void onVideoShowStart(AdsType adsVideoType);

    void onVideoAdsClosed(AdsType adsVideoType);

    void onVideoAdsSkipped(AdsType adsVideoType);
}
