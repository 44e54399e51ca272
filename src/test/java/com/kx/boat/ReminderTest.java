/*
 * Checks the 19:00 reminder. A tick at 19:xx, two days after the last launch, posts one of four
 * texts, and six days after gives one of two absence texts. No reminder is posted at four days,
 * with notifyon set to 0, just after another reminder, or at 07:xx. The tests also cover the
 * seventeen daily alarms and three ways of clearing a posted reminder. The hour is set by moving
 * the default time zone, and a launch is faked by writing the launch stamp into the app's
 * preferences.
 */
package com.kx.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The 19:00 reminders: the alarm, GameAlarmReceiver's rule, the scheduled alarms and clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * One day in milliseconds, for moving the launch stamp back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The zone before the test; setUp and some tests change it, so restoreZone puts this one back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("com.kx.boat", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Drops a NotificationManager that an earlier test's application left cached.
        NotificationHelper.clearNotification(context);
        // Every test starts at 19:xx local time.
        atHour(19);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default zone to the whole-hour GMT offset where the time is now hour:xx. */
    private static void atHour(int hour) {
        // The current hour in UTC, used to work out the zone offset.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is hour minus utcHour, wrapped into -12..11. For hour 19 at 22 UTC:
        // floorMod(19 - 22 + 12, 24) - 12 = 9 - 12 = -3.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // %+03d gives a signed two-digit hour, so -3 becomes GMT-03:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private static Calendar todayAtNineteen() {
        // Today in the current default zone, so the result follows whatever atHour set.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 19);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    private void lastLaunch(int daysAgo) {
        // Moves the last-launch stamp back by whole days, as if the app were last opened then. DAY
        // is a long, so the product cannot overflow int.
        prefs.edit().putLong(AbsUnityActivity.KEY_FLUSH_NOTICE_TIME_STAMP, System.currentTimeMillis() - daysAgo * DAY).commit();
    }

    private void tick() {
        // Runs the receiver directly, with an empty intent and no alarm.
        new GameAlarmReceiver().onReceive(context, new Intent());
    }

    private List<Notification> posted() {
        // The notifications that the shadowed NotificationManager still shows.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private String text(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void alarmTickAtNineteenTwoDaysAfterLaunchPostsAReminder() throws Exception {
        lastLaunch(2);
        AbsAlarmReceiver.Register(context);
        // Fires the alarm that Register scheduled by sending its PendingIntent. The broadcast is
        // delivered on the main looper, so the looper must idle before checking.
        shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals(context.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // Two days after launch, the text is one of notification_1 to notification_4; which one is
        // not fixed.
        assertTrue(List.of(context.getString(R.string.notification_1), context.getString(R.string.notification_2),
                context.getString(R.string.notification_3), context.getString(R.string.notification_4))
                .contains(text(notification)));
        assertEquals(R.drawable.notify_icon, notification.getSmallIcon().getResId());
        // Tapping the reminder must open GameActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), opens.getComponent().getClassName());
        // Posting records when the reminder was sent; the stamp must be within five seconds of
        // now.
        long stamped = prefs.getLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19, 0);
        assertTrue(System.currentTimeMillis() - stamped < 5000);
    }

    @Test
    public void sixDaysAfterLaunchGivesAnAbsenceText() {
        lastLaunch(6);
        tick();
        assertTrue(List.of(context.getString(R.string.notification_5), context.getString(R.string.notification_6))
                .contains(text(posted().get(0))));
    }

    @Test
    public void noReminderOutsideTheRule() {
        // Four days since launch is neither two nor six, so nothing is posted.
        lastLaunch(4);
        tick();
        assertEquals(0, posted().size());

        lastLaunch(2);
        // notifyon set to 0 turns reminders off. The key is then removed so that each case tests
        // only its own condition.
        prefs.edit().putInt("notifyon", 0).commit();
        tick();
        assertEquals(0, posted().size());
        prefs.edit().remove("notifyon").commit();

        // A reminder stamped just now blocks another one.
        prefs.edit().putLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19, System.currentTimeMillis()).commit();
        tick();
        assertEquals(0, posted().size());
        prefs.edit().remove(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19).commit();

        // At 07:xx nothing is posted, even with the launch two days back.
        atHour(7);
        tick();
        assertEquals(0, posted().size());
    }

    @Test
    public void ensureNotifiesSetsSeventeenDailyAlarmsAtNineteen() {
        // It is 19:xx, so today's 19:00 has passed and the first alarm is tomorrow's.
        NotificationHelper.setEnsureNotifies(context);
        List<ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(17, alarms.size());
        // Sorted by ScheduledAlarm's natural order, which is by trigger time, so the alarms can be
        // compared day by day starting from tomorrow's 19:00.
        alarms.sort(null);
        Calendar at = todayAtNineteen();
        at.add(Calendar.DATE, 1);
        for (ScheduledAlarm alarm : alarms) {
            // Each alarm must be an RTC_WAKEUP alarm at 19:00 on consecutive days, targeting
            // GameAlarmReceiver.
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
            assertEquals(GameAlarmReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            at.add(Calendar.DATE, 1);
        }

        // At 07:xx, today's 19:00 is still ahead, so the next alarm must be today's.
        atHour(7);
        NotificationHelper.setEnsureNotifies(context);
        assertEquals(todayAtNineteen().getTimeInMillis(),
                shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void clearNotificationRemovesTheReminder() {
        // Built so that activity.clearNotification can be called. Each of the three clearing paths
        // below must leave no notification showing.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameAlarmReceiver receiver = new GameAlarmReceiver();
        receiver.ShowNotify1(context);
        activity.clearNotification();
        assertEquals(0, posted().size());

        receiver.ShowNotify2(context);
        // Clearing by the title's resource id must also remove a reminder posted by ShowNotify2.
        NotificationHelper.clearNotification(R.string.notification_title);
        assertEquals(0, posted().size());

        receiver.ShowNotify1(context);
        NotificationHelper.clearNotification(context);
        assertEquals(0, posted().size());
    }
}
