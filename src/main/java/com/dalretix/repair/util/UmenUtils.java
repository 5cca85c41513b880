/*
 * Sends Umeng analytics events by id through the application context, so callers need no Context.
 */
package com.dalretix.repair.util;

import com.dalretix.repair.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng analytics events.
 */
public class UmenUtils {

    public static void onEvent(String id) {
        MobclickAgent.onEvent(BaseApplication.appContext, id);
    }
}
