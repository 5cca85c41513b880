// Stands in for the lib_zxing scanner library's ZXingLibrary, which no registry here serves.
// Reads the display's density and size into static fields used when drawing the scanner.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    public static float density;
    public static int densityDpi;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float screenWidthDip;
    public static float screenHeightDip;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        screenWidthDip = dm.widthPixels / dm.density;
        screenHeightDip = dm.heightPixels / dm.density;
    }
}
