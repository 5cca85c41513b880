/*
 * Checks and requests the runtime permissions the app needs. The static hasAllPermission only
 * checks needPermissions. An instance bound to an Activity requests whichever permissions of a
 * given set are still missing. Both go through denied, which asks the Context about each
 * permission for this process's pid and uid.
 */
package com.dalretix.repair.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions the app needs: location, camera, storage and phone state. */
public class PermissionUtil {
    public static String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private final Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /** True when all needPermissions are granted; else shows a toast if showToast. */
    public static boolean hasAllPermission(Context context, boolean showToast) {
        boolean all = denied(context, needPermissions).isEmpty();
        if (!all && showToast) OptionUtil.addToast(context, "缺少必要的权限");
        return all;
    }

    /** Requests those of the permissions not granted yet. */
    public void checkPermissions(int requestCode, String... permissions) {
        List<String> denied = denied(activity, permissions);
        if (!denied.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            // Below API 23 nothing is requested. Otherwise the outcome arrives in the Activity's
            // onRequestPermissionsResult with requestCode.
            activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    private static List<String> denied(Context context, String[] permissions) {
        // Keeps the input order, so the missing permissions are requested in the caller's order.
        // Empty input gives an empty list, which counts as all granted.
        List<String> denied = new ArrayList<String>();
        for (String p : permissions) {
            if (context.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }
}
