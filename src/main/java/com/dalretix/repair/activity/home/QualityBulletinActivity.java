/*
 * Gives other screens a one-call way to open the quality bulletin screen, which takes no extras.
 */
package com.dalretix.repair.activity.home;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class QualityBulletinActivity extends PlainActivity {

    public static void startAction(Context context) {
        start(context, QualityBulletinActivity.class);
    }
}
