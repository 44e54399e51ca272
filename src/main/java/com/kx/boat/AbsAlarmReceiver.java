/*
 * Base broadcast receiver whose static Register arms a wake-up broadcast to this package every
 * minute; the activity calls it on create, resume and destroy, and a receiver for that action
 * handles each tick.
 */
package com.kx.boat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public abstract class AbsAlarmReceiver extends BroadcastReceiver {
    public static void Register(Context context){
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("com.kx.android.intent.action.ALARM");
        intentBroadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intentBroadcast.setPackage("com.kx.boat");
        // Request code 0 with the same action and package yields the same PendingIntent on each
        // call, so the cancel below removes the alarm from an earlier Register.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intentBroadcast,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //执行定时操作.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        Log.w("boat", "Register");

        long firstTime = SystemClock.elapsedRealtime();
        // Fires at once, then every 60000 ms on time since boot, waking the device if asleep.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,  60000, sender);
    }
}
