/*
 * Sends events from Java to Unity by calling a method on the game object named UnityHandler with
 * one string argument. The singleton is created on first use and shared by the activity. Method
 * names and arguments must match handlers of the same names on that object.
 */
package com.kx.boat;

import com.doodlemobile.helper.AdsType;
import com.unity3d.player.UnityPlayer;

public class UnityHandler {

    public enum Message {
        onCreate,
        onStart,
        onResume,
        onPause,
        onStop,
        onDestroy
    }

    private static UnityHandler sUnityHandler;

    public static String GAMEOBJECT_NAME = "UnityHandler";
    public static String HANDLE = "Handle";
    public static String PURCHASE = "PurchaseSuccess";
    public static String GET_SERVER_TIME = "GetServerTime";
    private static final String VIDEO_READY = "VideoReady";
    private static final String VIDEO_CLOSED = "VideoClosed";
    private static final String VIDEO_START = "VideoStart";
    private static final String VIDEO_SKIPPED = "VideoSkipped";
    private static final String OnInterstitialAdReady = "OnInterstitialAdReady";
    private static final String OnInterstitialAdClosed = "OnInterstitialAdClosed";

    /**
     * Created on the first call and reused afterwards.
     */
    public static UnityHandler getInstance() {
        if (sUnityHandler == null) {
            sUnityHandler = new UnityHandler();
        }
        return sUnityHandler;
    }

    public void sendMessage(Message message) {
        // The enum name, such as onResume, is the argument passed to Handle.
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, HANDLE, message.toString());
    }

    public void onPurchaseSuccess(int id) {
        // Numbers go as decimal text, e.g. id 0 becomes "0".
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, PURCHASE, "" + id);
    }

    public void onGetServerTime(long time) {
        // Time is sent in milliseconds as decimal text.
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, GET_SERVER_TIME, "" + time);
    }

    public void onVideoReady(AdsType adsVideoType) {
        // Video events pass the ad network's enum name as text.
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, VIDEO_READY, adsVideoType.toString());

    }

    public void onVideoAdsStart(AdsType adsVideoType) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, VIDEO_START, adsVideoType.toString());

    }

    public void onVideoClosed(AdsType adsVideoType) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, VIDEO_CLOSED, adsVideoType.toString());

    }

    public void onVideoSkipped(AdsType adsVideoType) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, VIDEO_SKIPPED, adsVideoType.toString());
    }
}
