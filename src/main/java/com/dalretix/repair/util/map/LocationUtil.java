package com.dalretix.repair.util.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * Wraps one AMap location client for the application.
 */
public class LocationUtil {
    private static final long INTERVAL = 10 * 1000;
    private static LocationUtil instance;

    private final Context context;
    private AMapLocationClient client;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    private LocationUtil(Context context) {
        this.context = context;
    }

    /**
     * One instance per application context; a new application gets a new instance.
     */
    public static synchronized LocationUtil getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new LocationUtil(app);
        }
        return instance;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        if (client != null && listener != null) {
            client.setLocationListener(listener);
        }
    }

    /**
     * Creates the client with high accuracy and a 10 s interval.
     */
    public void initLocation() {
        if (option == null) {
            option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(INTERVAL);
            option.setNeedAddress(true);
            option.setOnceLocation(false);
        }
        if (client == null) {
            try {
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            client.setLocationOption(option);
            if (listener != null) {
                client.setLocationListener(listener);
            }
        }
    }

    public void setIsOnceLocation(boolean isOnce) {
        if (option == null) {
            initLocation();
        }
        option.setOnceLocation(isOnce);
        if (client != null) {
            client.setLocationOption(option);
        }
    }

    public void startLocation() {
        if (client == null) {
            initLocation();
        }
        if (client != null) {
            client.startLocation();
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * Distance in metres; 0 when either point is null.
     */
    public static double calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0;
        }
        return AMapUtils.calculateLineDistance(start, end);
    }
}
