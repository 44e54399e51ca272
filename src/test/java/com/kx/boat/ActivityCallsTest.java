/*
 * Drives GameActivity's methods the way the game's scripts would, and checks their effects through
 * Robolectric shadows and log lines read by tag. The tests cover the daily bonus streak and the
 * ad-free flag, both kept across a freshly built activity. They also cover ad calls reaching
 * DoodleAds' log, video and purchase callbacks reaching Unity's log, and the device helpers. Each
 * test starts from the activity built in setUp.
 */
package com.kx.boat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DDHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * The calls that the game's scripts make on GameActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCallsTest {
    /**
     * One day in seconds; the bonus calls are given times built from it, so they are counted in
     * seconds.
     */
    private static final long DAY = 24 * 60 * 60L;
    private GameActivity activity;

    @Before
    public void setUp() {
        activity = start();
    }

    private static GameActivity start() {
        // setup() runs the launch through create, start and resume. Each call gives a new
        // activity, which reads back whatever an earlier one saved.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        // Only the message text of each line logged under the tag, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void dailyBonusFollowsTheSevenDayStreakAcrossLaunches() {
        // One hour past midnight UTC of day 19675 after the epoch. Half a day later is still the
        // same calendar day, and adding DAY moves to the next one.
        long day0 = 19675 * DAY + 3600;
        // With no day claimed yet, the count is 0.
        assertEquals(0, activity.getBonusDayCount(day0));
        activity.setBonusDay(day0);
        assertEquals(0, activity.getBonusAlreadyGet());
        // Half a day after the claim is still the claimed day, so -1 marks it as already taken.
        assertEquals(-1, activity.getBonusDayCount(day0 + DAY / 2));
        assertEquals(1, activity.getBonusDayCount(day0 + DAY));
        activity.setBonusDay(day0 + DAY);

        // A new activity must read back the streak that setBonusDay saved.
        activity = start();
        assertEquals(1, activity.getBonusAlreadyGet());
        assertEquals(2, activity.getBonusDayCount(day0 + 2 * DAY));
        // Jumping from day 1 to day 5 breaks the streak, so the count falls back to 0. A negative
        // time gives -1.
        assertEquals(0, activity.getBonusDayCount(day0 + 5 * DAY));
        assertEquals(-1, activity.getBonusDayCount(-1));
        activity.setBonusDay(day0 + 5 * DAY);
        // Claiming after the break stores 0 days claimed, and the next day continues the streak at
        // 1.
        assertEquals(0, activity.getBonusAlreadyGet());
        assertEquals(1, activity.getBonusDayCount(day0 + 6 * DAY));
    }

    @Test
    public void adCallsReachDoodleAdsAndVideoCallbacksReachUnity() {
        // Cleared so that only the lines from the calls below are compared.
        ShadowLog.clear();
        activity.showBanner(true);
        assertFalse(activity.isBannerLoaded());
        activity.showInterstitial();
        activity.showInterstitial(30);
        activity.showInterstitialOnLoaded(5);
        activity.showInterstitialOnLoaded(30, 5);
        activity.cancelInterstitialOnLoaded();
        activity.showVideoAds();
        assertFalse(activity.isVideoAdsReady());
        // DoodleAds logs one line per call and never loads an ad, so both queries answer false.
        // The list must match exactly and in order.
        assertEquals(List.of("showBanner(true): no banner loaded", "isBannerLoaded: false",
                "showInterstitial: none loaded", "showInterstitial(30): none loaded",
                "showInterstitialOnLoaded(5): none loads", "showInterstitialOnLoaded(30, 5): none loads",
                "cancelInterstitialOnLoaded", "showVideoAds: none loaded", "isVideoAdsReady: false"), logs("DoodleAds"));

        // These are the callbacks from the ads side. Each must be forwarded to Unity as
        // UnityHandler.<method>(network).
        activity.onVideoAdsReady(AdsType.Admob);
        activity.onVideoShowStart(AdsType.Admob);
        activity.onVideoAdsSkipped(AdsType.Facebook);
        activity.onVideoAdsClosed(AdsType.Facebook);
        assertEquals(List.of("UnityHandler.VideoReady(Admob)", "UnityHandler.VideoStart(Admob)",
                "UnityHandler.VideoSkipped(Facebook)", "UnityHandler.VideoClosed(Facebook)"), Unity.messages());
    }

    @Test
    public void purchaseStaysOffWithoutBillingAndSuccessReachesUnity() {
        activity.purchase(3);
        // With no billing, purchase must not queue message 3 on the billing handler.
        assertFalse(activity.billHandler.hasMessages(3));
        // Store's handler logs any message it handles. An empty Store log after the looper runs
        // therefore shows that no purchase request was sent at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Store").isEmpty());

        // Success is passed on to Unity even though the purchase never went through billing.
        activity.onPurchaseSuccess(3);
        assertTrue(Unity.messages().contains("UnityHandler.PurchaseSuccess(3)"));
    }

    @Test
    public void eventsReachFlurry() {
        activity.logEvent("level_up");
        activity.logEvent("level_up", Map.of("level", "3"));
        // Both forms must be logged, the second with its parameter map printed as {level=3}. Other
        // lines may be present.
        assertTrue(logs("FlurryAgent").containsAll(List.of("logEvent level_up", "logEvent level_up {level=3}")));
    }

    @Test
    public void adFreeIsKeptAcrossLaunches() {
        assertFalse(activity.getAdFree());
        activity.setAdFree(true);
        assertTrue(activity.getAdFree());
        // A newly built activity must read the saved flag back.
        assertTrue(start().getAdFree());
    }

    @Test
    public void networkCheckAndSettingsDialog() {
        assertTrue(activity.isNetworkAvailable());
        // With no active network, the check must fail.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());

        activity.openNetwork();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No network", shadowOf(dialog).getTitle().toString());
        // The button click is handled through a posted message, so the looper must idle before the
        // settings intent is recorded.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.rate();
        // The store link uses the market: scheme with the id com.kx.boat.
        assertEquals("market://details?id=com.kx.boat", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deviceCalls() {
        activity.vibrate(200);
        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate(200) is expected to be recorded as the pattern {0, 200}: no wait, then 200 ms
        // on.
        assertArrayEquals(new long[]{0, 200}, shadowOf(vibrator).getPattern());

        activity.toast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // When storage is mounted, the root is the external storage directory. When storage is
        // removed, the root is the download cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().toString(), activity.getStorageRoot());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(Environment.getDownloadCacheDirectory().toString(), activity.getStorageRoot());

        assertEquals(Build.VERSION.SDK_INT, activity.getAndroidVersion());
        assertTrue(AndroidVersion.IsHigherThan23());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 to reach the false answer. The finally block restores it so
        // later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            assertFalse(AndroidVersion.IsHigherThan23());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        TimeZone zone = TimeZone.getDefault();
        // A +05:30 zone shows the rounding. getTimeZone gives whole hours, here 5, while the
        // second and millisecond offsets keep the half hour: 5.5 × 3600 = 19800.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        try {
            assertEquals(5, DDHelper.getTimeZone());
            assertEquals(19800, DDHelper.getTimeZoneOffsetSecond());
            assertEquals(19800000, DDHelper.getTimeZoneOffsetMills());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
