/*
 * Launches GameActivity once, with a local time server running, and checks start-up. The Unity
 * view must be the content and the screen must stay on. The launch stamp must be saved and the
 * repeating alarm set. The server time must reach Unity, and each lifecycle step must be forwarded
 * to Unity in order.
 */
package com.kx.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.stream.Collectors;

import timeserver.TimeServer;

/**
 * The app's start: README's start command runs this test with every log line printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void gameActivityStartsUnityAndSendsItsLifecycleAndTheServerTime() throws Exception {
        // Started on the proxy port so that the server-time request made during start-up is
        // answered locally.
        TimeServer.start(Integer.getInteger("http.proxyPort"));
        long before = System.currentTimeMillis();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        long after = System.currentTimeMillis();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        long stamp = activity.getSharedPreferences("com.kx.boat", Context.MODE_PRIVATE)
                .getLong(AbsUnityActivity.KEY_FLUSH_NOTICE_TIME_STAMP, 0);
        // The stamp is the launch time in milliseconds, between the clock readings taken around
        // setup.
        assertTrue(stamp >= before && stamp <= after);
        ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // A repeating elapsed-time alarm every 60000 ms, whose intent carries the ALARM action.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals("com.kx.android.intent.action.ALARM", shadowOf(alarm.operation).getSavedIntent().getAction());

        long serverTime = Long.parseLong(Unity.await(UnityHandler.GET_SERVER_TIME));
        // The lower bound is before cut down to a whole second, since the time may carry only
        // whole seconds: a before of 1700000000123 allows 1700000000000.
        assertTrue(serverTime >= before / 1000 * 1000 && serverTime <= System.currentTimeMillis());

        // Finishing the activity must add pause, stop and destroy after start and resume. Other
        // Unity messages are dropped by the Handle( prefix filter.
        controller.pause().stop().destroy();
        List<String> lifecycle = Unity.messages().stream().filter(m -> m.startsWith("UnityHandler.Handle("))
                .collect(Collectors.toList());
        assertEquals(List.of("UnityHandler.Handle(onStart)", "UnityHandler.Handle(onResume)",
                "UnityHandler.Handle(onPause)", "UnityHandler.Handle(onStop)", "UnityHandler.Handle(onDestroy)"), lifecycle);
    }
}
