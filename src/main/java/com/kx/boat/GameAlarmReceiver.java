/*
 * Decides on each alarm tick whether to post a reminder notification. It fires only during hour
 * 19, when reminders are enabled, none was shown today, and the days since the last launch are in
 * a set list; the text is picked at random. The launch time comes from the activity's preferences
 * and the day of the last reminder is written back, so the minute-by-minute ticks in that hour
 * post at most one reminder.
 */
package com.kx.boat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class GameAlarmReceiver extends AbsAlarmReceiver {

    private int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * A missing key counts as on; only a stored 1 is on, and a read error, such as a value of
     * another type, keeps the default of on.
     */
    private boolean isNoticeOn(SharedPreferences sp) {
        boolean isOn = true;

        try {
            int on = sp.getInt("notifyon", 1);
            isOn = (on == 1);
        } catch (Exception e) {

        }
        return isOn;
    }

    /**
     * A missing timestamp reads as 0, the epoch, which is not today, so the first reminder is not
     * blocked.
     */
    private boolean isTodayAlreadyNoticeAt19(SharedPreferences sp) {
        Calendar nowTime = Calendar.getInstance();
        Calendar lastTime = Calendar.getInstance();
        long tLast = sp.getLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19, 0);
        lastTime.setTimeInMillis(tLast);
        return isSameDay(nowTime, lastTime);
    }

    /**
     * Compares year and day of year in the default time zone.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) &&
                (a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR));
    }

    private static boolean isSameDay(long t1, long t2) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();

        a.setTimeInMillis(t1);
        b.setTimeInMillis(t2);
        return isSameDay(a, b);
    }

    private boolean isNewUserEveryStartup(){
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.w("boat", "onReceive");

        // The default time zone decides the hour, so the window is 19:00 to 19:59 local time.
        int hour = getHourOfDay();
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int gapDay = gapDay(pref);

        if (hour == 19
                && isNoticeOn(pref)
                && !isTodayAlreadyNoticeAt19(pref)
                && gapDay >= 1) {
            // Days 1 to 3 get the first set of texts, days 6 and 13 the second; any other gap
            // posts and records nothing, so later ticks check again.
            if (gapDay <= 3) {
                ShowNotify1(context);
                pref.edit().putLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19, System.currentTimeMillis()).commit();
            } else if (gapDay == 6 || gapDay == 13){
                ShowNotify2(context);
                pref.edit().putLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19, System.currentTimeMillis()).commit();
            }

        }

    }

    /**
     * Whole days from an adjusted start, truncated by integer division. A launch at 08:30 moves
     * the start back to 08:30 the day before, so at 19:00 that day the gap is 34.5 hours, or day
     * 1. A launch at 20:00 moves the start to 10:00 that day, so at 19:00 the next day the gap is
     * 33 hours, also day 1. With no stored launch the start is the epoch and the gap is far past
     * 13.
     */
    private int gapDay(SharedPreferences pref) {
        long now = System.currentTimeMillis();
        long last = pref.getLong(AbsUnityActivity.KEY_FLUSH_NOTICE_TIME_STAMP, 0);
        long gap = (now - getGapStartTime(last))/1000/60/60/24;

        return (int)gap;
    }

    public void ShowNotify1(Context context) {
        // Four equal bands of a uniform value in [0, 1) pick one of four texts; all share request
        // code 2 and one title, so a new one replaces any shown earlier.
        double rand = Math.random();
        if (rand < 0.25) {
            NotificationHelper.showNotification(context,
                    2,
                    R.drawable.notify_icon,
                    R.drawable.app_icon_1,
                    R.string.notification_title,
                    R.string.notification_1,
                    GameActivity.class);
        } else if (rand < 0.5) {
            NotificationHelper.showNotification(context,
                    2,
                    R.drawable.notify_icon,
                    R.drawable.app_icon_1,
                    R.string.notification_title,
                    R.string.notification_2,
                    GameActivity.class);
        } else if (rand < 0.75) {
            NotificationHelper.showNotification(context,
                    2,
                    R.drawable.notify_icon,
                    R.drawable.app_icon_1,
                    R.string.notification_title,
                    R.string.notification_3,
                    GameActivity.class);
        } else {
            NotificationHelper.showNotification(context,
                    2,
                    R.drawable.notify_icon,
                    R.drawable.app_icon_1,
                    R.string.notification_title,
                    R.string.notification_4,
                    GameActivity.class);
        }
    }

    public void ShowNotify2(Context context) {
        // Two equal bands pick one of two texts, with the same code and title as above.
        double rand = Math.random();
        if (rand < 0.5) {
            NotificationHelper.showNotification(context,
                    2,
                    R.drawable.notify_icon,
                    R.drawable.app_icon_1,
                    R.string.notification_title,
                    R.string.notification_5,
                    GameActivity.class);
        } else {
            NotificationHelper.showNotification(context,
                    2,
                    R.drawable.notify_icon,
                    R.drawable.app_icon_1,
                    R.string.notification_title,
                    R.string.notification_6,
                    GameActivity.class);
        }
    }

    /**
     * Before 19:00 the start moves back one day keeping its time; from 19:00 on the hour becomes
     * 10 while minutes and seconds stay.
     */
    private long getGapStartTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if(calendar.get(Calendar.HOUR_OF_DAY) < 19){
            calendar.add(Calendar.DATE, -1);
        }
        else{
            calendar.set(Calendar.HOUR_OF_DAY, 10);
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Today at exactly 19:00:00.000, in milliseconds.
     */
    private long getNoticeTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
