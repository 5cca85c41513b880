/*
 * Writes error-level log lines under one fixed tag; String.valueOf prints a null message as the
 * text null.
 */
package com.dalretix.repair.util.tool;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "repair";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
