/*
 * A started service that does all its work in onStartCommand; binding returns null, so it cannot
 * be bound.
 */
package com.dalretix.repair.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalretix.repair.base.BaseApplication;

// Started by the daemon alarm; restarts location when tracking and no fix came for an interval.
public class KeepWorkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BaseApplication app = BaseApplication.self();
        // For example, with an interval of 60000, a last fix 90000 ms ago triggers relocation and
        // one 30000 ms ago does not. While the interval is still 0, every start during tracking
        // relocates.
        if (app.isOutService && System.currentTimeMillis() - BaseApplication.lastLocTime >= DaemonHelper.interval) {
            app.reLocation(false);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
