/*
 * Converts coordinates among WGS-84, GCJ-02 and BD-09. The BD-09 conversions go through bd, which
 * nudges the distance and angle from the origin by small sine and cosine terms and shifts the
 * result by a fixed offset. WGS-84 input first gets the GCJ-02 offset, built from wave terms
 * around 35°N, 105°E.
 */
package com.dalretix.repair.util.map;

import static java.lang.Math.*;

// Conversions between WGS-84 (GPS), GCJ-02 (AMap) and BD-09 (Baidu); all return {lat, lng}.
public class GPSUtil {
    private static final double X_PI = PI * 3000.0 / 180.0;
    // Krasovsky 1940 ellipsoid
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    // GCJ-02 -> BD-09
    public static double[] gd_To_Bd(double lat, double lng) {
        return bd(lat, lng, 1, 1);
    }

    // BD-09 -> GCJ-02
    public static double[] bd_To_Gd(double lat, double lng) {
        // The offset is removed before bd, which then runs with offset 0. For example,
        // bd_To_Gd(0.006, 0.0065) calls bd(0, 0, -1, 0) and returns {0, 0}.
        return bd(lat - 0.006, lng - 0.0065, -1, 0);
    }

    // WGS-84 -> GCJ-02 (unchanged outside China) -> BD-09
    public static double[] gps_To_Bd(double lat, double lng) {
        if (lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
            double x = lng - 105.0, y = lat - 35.0;
            double dLat = wave(-100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)), x, y,
                    160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0));
            double dLng = wave(300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)), x, x,
                    150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI));
            double radLat = lat / 180.0 * PI;
            double magic = sin(radLat);
            magic = 1 - EE * magic * magic;
            double sqrtMagic = sqrt(magic);
            // dLat and dLng are turned into degrees using the meridian radius and the radius of
            // the parallel at this latitude, both on the A and EE ellipsoid.
            lat += (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
            lng += (dLng * 180.0) / (A / sqrtMagic * cos(radLat) * PI);
        }
        return gd_To_Bd(lat, lng);
    }

    // sign 1 with offset 1 is GCJ-02 -> BD-09; sign -1 with offset 0 the reverse (input already shifted).
    private static double[] bd(double y, double x, int sign, int offset) {
        // y is latitude and x is longitude. At lat 0 and lng 0, z is 0, so gd_To_Bd returns only
        // the offset, {0.006, 0.0065}.
        double z = sqrt(x * x + y * y) + sign * 0.00002 * sin(y * X_PI);
        double theta = atan2(y, x) + sign * 0.000003 * cos(x * X_PI);
        return new double[]{z * sin(theta) + offset * 0.006, z * cos(theta) + offset * 0.0065};
    }

    // The periodic terms of the GCJ-02 offset, added to ret.
    private static double wave(double ret, double x, double v, double last) {
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(v * PI) + 40.0 * sin(v / 3.0 * PI)) * 2.0 / 3.0;
        return ret + last * 2.0 / 3.0;
    }
}
