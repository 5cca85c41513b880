/*
 * Opens the QR in/out list screen with one int under BaseConstant.INTENT_TYPE, boxed and stored as
 * a Serializable extra.
 */
package com.dalretix.repair.activity.inOutQR;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen; its content is not part of this program.
 */
public class QRInOutListActivity extends PlainActivity {

    public static void startAction(Context context, int type) {
        start(context, QRInOutListActivity.class, BaseConstant.INTENT_TYPE, type);
    }
}
