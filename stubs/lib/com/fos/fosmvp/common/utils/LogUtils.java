// Stands in for the fosmvp library's LogUtils, which no registry here serves. Writes to the Android log.
package com.fos.fosmvp.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
