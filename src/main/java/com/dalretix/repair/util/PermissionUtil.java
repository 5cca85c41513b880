package com.dalretix.repair.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app needs: location, camera and storage (photos), phone state (device id).
 */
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

    /**
     * True when every permission in needPermissions is granted. With showToast, a missing one is
     * also announced by a toast.
     */
    public static boolean hasAllPermission(Context context, boolean showToast) {
        if (context == null) {
            return false;
        }
        boolean all = deniedPermissions(context, needPermissions).isEmpty();
        if (!all && showToast) {
            OptionUtil.addToast(context, "缺少必要的权限");
        }
        return all;
    }

    /**
     * Requests those of the given permissions that are not granted yet.
     */
    public void checkPermissions(int requestCode, String... permissions) {
        if (activity == null || activity.isFinishing() || permissions == null) {
            return;
        }
        List<String> denied = deniedPermissions(activity, permissions);
        if (!denied.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
