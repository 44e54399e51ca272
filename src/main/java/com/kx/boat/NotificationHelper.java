/*
 * Posts and clears the app's notifications and can schedule a run of daily 19:00 alarms aimed at
 * GameAlarmReceiver. One NotificationManager is cached in a static field shared by all methods;
 * clearing everything resets it and later calls fetch it again. On Android 8 and later,
 * notifications go through one channel that is created on each post.
 */
package com.kx.boat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

public class NotificationHelper {
    /**
     * Action carried by the explicit alarm intents built below.
     */
    public static String ACTION_ALARM = "com.kx.boat.android.intent.action.ALARM";

    private static NotificationManager notificationManager = null;
    static String channelID = "BoatFlip_01";
    static String channelName = "BoatFlipCarChannel";

    /**
     * Schedules seventeen one-shot alarms at 19:00 on seventeen days in a row, from today, or
     * from tomorrow if 19:00 today has already passed.
     */
    public static void setEnsureNotifies(Context context){
        Intent intentBroadcast = new Intent(context, GameAlarmReceiver.class);
        intentBroadcast.setAction(ACTION_ALARM);
        intentBroadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        Calendar calendar = Calendar.getInstance();
        if(calendar.get(Calendar.HOUR_OF_DAY) >= 19){
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // one alarm at 19:00 for each of the next 17 days
        for(int i = 0; i <= 16; i++) {
            // Request codes 100 to 116 keep the seventeen alarms apart; with one shared code each
            // would replace the last. Calling again replaces alarms with the same codes instead of
            // adding more.
            PendingIntent sender = PendingIntent.getBroadcast(context, i + 100, intentBroadcast,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            //执行定时操作.
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP uses wall-clock time and wakes the device, so the receiver runs at 19:00
            // local time, inside its hour-19 window.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender );
            calendar.add(Calendar.DATE, 1);
        }

    }

    public static void showNotification(Context context, int requestCode, int smallIconResId, int largeIconResId, int titleResId, int tickerResId, Class<?> cls) {

        Intent intent = new Intent(context, cls);
        // FLAG_UPDATE_CURRENT reuses the pending intent for this request code and class; tapping
        // the notification opens the given activity.
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String title = context.getResources().getString(titleResId);
        String content = context.getResources().getString(tickerResId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelID, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // Creating a channel whose id already exists does not add a second one, so each post
            // leaves a single channel.
            notificationManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(context, channelID);

            builder.setSmallIcon(smallIconResId)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
                    .setContentIntent(pi)
                    .setContentTitle(title)
                    .setContentText(content);

            // The title resource doubles as the notification id, so posts with the same title
            // replace each other.
            notificationManager.notify(titleResId, builder.build());

        }else{
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Below Lollipop the large icon is left out.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                builder.setSmallIcon(smallIconResId)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
                        .setContentIntent(pi)
                        .setContentTitle(title)
                        .setContentText(content);
            }else {
                builder.setSmallIcon(smallIconResId).setContentIntent(pi).setContentTitle(title).setContentText(content);
            }
            notificationManager.notify(titleResId, builder.build());
        }
    }

    /**
     * Cancels everything this app posted, then drops the cached manager.
     */
    public static void clearNotification(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Guards against getSystemService returning null.
        if (notificationManager != null) {
            notificationManager.cancelAll();
            notificationManager = null;
        }
    }

    /**
     * Acts only while a manager is cached; right after clearNotification(Context) it does nothing
     * until showNotification runs again.
     */
    public static void clearNotification(int id){
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }
}
