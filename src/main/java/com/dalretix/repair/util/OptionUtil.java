package com.dalretix.repair.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

/**
 * Device, package and process helpers.
 */
public class OptionUtil {

    /**
     * The name of the running process with this pid, null when not found.
     */
    public static String getProcessName(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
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

    /**
     * A stable device id made from Build fields; never empty.
     */
    public static String getUniquePsuedoID() {
        String shortId = "35" + len(Build.BOARD) % 10 + len(Build.BRAND) % 10 + len(Build.DEVICE) % 10
                + len(Build.MANUFACTURER) % 10 + len(Build.MODEL) % 10 + len(Build.PRODUCT) % 10;
        return new UUID(shortId.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }

    private static int len(String text) {
        return text == null ? 0 : text.length();
    }
}
