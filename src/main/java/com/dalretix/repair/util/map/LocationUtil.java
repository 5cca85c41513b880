/*
 * Holds one AMap location client along with the option and listener used to build it. Callers set
 * the listener, call initLocation to create the client, and then start or stop it.
 * setIsOnceLocation pushes a changed option to a client that already exists. Every client call
 * checks for null first, so before initLocation, or after the client constructor threw, start,
 * stop and option changes only update the stored option.
 */
package com.dalretix.repair.util.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

// Wraps one AMap location client for the application.
public class LocationUtil {
    private final AMapLocationClientOption option = new AMapLocationClientOption();
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClient client;

    private LocationUtil(Context context) {
        this.context = context;
    }

    // A new instance per call; the application keeps the one it gets.
    public static LocationUtil getInstance(Context context) {
        return new LocationUtil(context);
    }

    /**
     * Call this before initLocation, because the listener reaches the client only there; a later
     * call does not update an existing client.
     */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // Creates the client: option defaults (high accuracy, with address) and a 10 s interval.
    public void initLocation() {
        // 10 * 1000 = 10000 ms between fixes, which applies when once mode is off.
        option.setInterval(10 * 1000);
        // If the constructor throws, client keeps its previous value, which is null on a first
        // call.
        try {
            client = new AMapLocationClient(context);
            client.setLocationOption(option);
            client.setLocationListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before initLocation this only changes the stored option, and the client picks it up when it
     * is created.
     */
    public void setIsOnceLocation(boolean isOnce) {
        option.setOnceLocation(isOnce);
        if (client != null) {
            client.setLocationOption(option);
        }
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    // Distance in metres; 0 when either point is null.
    public static double calculateLineDistance(LatLng start, LatLng end) {
        return start == null || end == null ? 0 : AMapUtils.calculateLineDistance(start, end);
    }
}
