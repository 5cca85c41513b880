// Stands in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer): records that it ran.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static boolean initialized = false;

    /**
     * Only sets the flag, where the real initializer sets up the map SDK.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
