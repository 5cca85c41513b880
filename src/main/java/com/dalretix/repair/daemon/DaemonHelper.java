package com.dalretix.repair.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Sets a repeating alarm that starts a service at a fixed interval.
 */
public class DaemonHelper {
    /**
     * Used when initialize was not called: 3 minutes.
     */
    public static final int DEFAULT_INTERVAL = 1000 * 60 * 3;
    private static int intervalMs = DEFAULT_INTERVAL;

    public static void initialize(Context context, Class<?> serviceClass, int interval) {
        if (interval > 0) {
            intervalMs = interval;
        }
        try {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Intent intent = new Intent(app, serviceClass);
            PendingIntent operation = PendingIntent.getService(app, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(operation);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + intervalMs, intervalMs, operation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The alarm interval in ms.
     */
    public static int getInterval() {
        return intervalMs;
    }
}
