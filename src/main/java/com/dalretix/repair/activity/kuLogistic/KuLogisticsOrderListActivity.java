/*
 * Opens the logistics order list screen with one int under BaseConstant.INTENT_TYPE, boxed and
 * stored as a Serializable extra.
 */
package com.dalretix.repair.activity.kuLogistic;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen; its content is not part of this program.
 */
public class KuLogisticsOrderListActivity extends PlainActivity {

    public static void startAction(Context context, int type) {
        start(context, KuLogisticsOrderListActivity.class, BaseConstant.INTENT_TYPE, type);
    }
}
