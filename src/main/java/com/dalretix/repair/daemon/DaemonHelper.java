/*
 * Schedules a repeating wake-up alarm that starts the given service, and keeps the period in a
 * static field that KeepWorkService reads.
 */
package com.dalretix.repair.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

// Sets a repeating alarm that starts a service every interval ms (kept for KeepWorkService).
public class DaemonHelper {
    /**
     * Stays 0 until initialize runs.
     */
    static int interval;

    public static void initialize(Context context, Class<?> serviceClass, int interval) {
        DaemonHelper.interval = interval;
        // The same request code and Intent give back the same PendingIntent, so a second call for
        // that service replaces the alarm instead of adding another.
        PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, operation);
    }
}
