/*
 * Opens the car check screen with an int type and an int index sent as Intent extras through
 * PlainActivity.start.
 */
package com.dalretix.repair.activity.carCheck;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen; its content is not part of this program.
 */
public class CarCheckActivity extends PlainActivity {

    public static void startAction(Context context, int type, int index) {
        start(context, CarCheckActivity.class, BaseConstant.INTENT_TYPE, type, "index", index);
    }
}
