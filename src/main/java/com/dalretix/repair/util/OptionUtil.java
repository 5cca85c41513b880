/*
 * Static helpers over Android system services: a process name by pid, a short toast, the screen
 * width, the app's version, device build fields and a device id derived from them. The version
 * lookups share packageInfo, so a failed lookup never throws to callers.
 */
package com.dalretix.repair.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import java.util.UUID;

public class OptionUtil {
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when no running process has that pid.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static void addToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // An empty PackageInfo makes getVersionName return null and getVersionCode return 0
            // when the lookup fails.
            return new PackageInfo();
        }
    }

    public static String getPhoneProducer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion1() {
        return Build.VERSION.RELEASE;
    }

    public static String getUniquePsuedoID() {
        // Each Build field adds its length modulo 10 as one digit, so id is "35" followed by six
        // digits. The hashCodes of id and of the fingerprint become the two halves of the UUID, so
        // devices with equal Build values get the same id.
        String id = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(id.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
