/*
 * Concrete game activity that supplies the base class's configuration: ad unit ids, the Flurry
 * key, the billing product and the feature flags. It also runs two extra calls before the base
 * onCreate and onStart. With these flags Flurry and platform features are on, billing and test
 * time are off, and the screen is not treated as landscape.
 */
package com.kx.boat;

import android.app.Activity;
import android.os.Bundle;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.game.plugin.protocol;
import com.google.android.gms.ads.AdSize;

import utils.gamebox.req.ProtocolBase;

public class GameActivity extends AbsUnityActivity {
    @Override
    public Activity getActivity() {
        return this;
    }

    private static final String sAdmobBannerId = "YOUR_ADMOB_BANNER_ID";
    private static final String sAdmobVideoId = "YOUR_ADMOB_REWARD_VIDEO_ID";
    private static final String sUnityRewardVideoId = "YOUR_UNITY_ADS_GAME_ID";
    private static final String sFbRewardVideoId = "YOUR_FACEBOOK_REWARD_VIDEO_ID";

    /**
     * Passed to the store as its purchase id while the base class is constructed.
     */
    private static final String sPurchaseId = "aa";
    /**
     * The base class uses only index 0, so this array needs at least one entry.
     */
    private static final String[] sSkuId = new String[]{
            "golds_01"
    };

    private static final String sFlurryId = "YOUR_FLURRY_API_KEY";
    private static final boolean sIsLandScape = false;
    private static final boolean sIsFlurry = true;
    private static final boolean sIsPlatform = true;
    /**
     * Off, so the base class never starts the store and purchase() does nothing.
     */
    private static final boolean useBilling = false;
    /**
     * When true, server time would be replaced by the device clock.
     */
    private static final boolean sIsTestTime = false;

    @Override
    public String getAdmobRewardVideoID() {
        return sAdmobVideoId;
    }

    @Override
    public String getUnityAdsRewardVideoID() {
        return sUnityRewardVideoId;
    }

    @Override
    public String getFacebookRewardVideoID() {
        return sFbRewardVideoId;
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        // One Admob banner config, built fresh on each call.
        return new BannerConfig[]{
            new BannerConfig(AdsType.Admob, sAdmobBannerId, true, AdSize.BANNER)
        };
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        // Six interstitial configs, three per network, in this order, built fresh on each call.
        return new DAdsConfig[]
                {
                        new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_ID_1"),
                        new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_ID_2"),
                        new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_ID_3"),
                        new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID_1"),
                        new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID_2"),
                        new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID_3"),
                };

    }

    @Override
    public boolean isFlurry() {
        return sIsFlurry;
    }

    @Override
    public String getFlurryId() {
        return sFlurryId;
    }

    @Override
    public boolean isPlatform() {
        return sIsPlatform;
    }

    @Override
    public boolean useBilling() {
        return useBilling;
    }

    @Override
    public String getPurchaseId() {
        return sPurchaseId;
    }

    @Override
    public String[] getSkuId() {
        return sSkuId;
    }

    @Override
    public boolean isTestTime() {
        return sIsTestTime;
    }

    @Override
    public boolean isLandscape() {
        return sIsLandScape;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of alarm registration and ad, analytics
        // and billing setup.
        protocol.r(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart, which is where Unity receives the onStart event.
        ProtocolBase.postRequest(this);
        super.onStart();
    }
}
