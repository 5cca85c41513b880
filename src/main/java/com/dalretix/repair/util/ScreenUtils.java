/*
 * Gives the screen width in pixels by delegating to OptionUtil.
 */
package com.dalretix.repair.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return OptionUtil.getScreenWidth(context);
    }
}
