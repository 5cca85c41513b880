package com.dalretix.repair.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalretix.repair.base.BaseApplication;

/**
 * Started by the daemon alarm; restarts location when tracking and no fix came for an interval.
 */
public class KeepWorkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLocation();
        return START_STICKY;
    }

    private void checkLocation() {
        BaseApplication app = BaseApplication.self();
        if (app == null || !app.isOutService) {
            return;
        }
        if (System.currentTimeMillis() - BaseApplication.lastLocTime >= DaemonHelper.getInterval()) {
            try {
                app.reLocation(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
