/*
 * Opens the work order list screen with an int type and an int index, both boxed into Serializable
 * extras.
 */
package com.dalretix.repair.activity.syncretic;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen; its content is not part of this program.
 */
public class WorkOrderListActivity extends PlainActivity {

    public static void startAction(Context context, int type, int index) {
        start(context, WorkOrderListActivity.class, BaseConstant.INTENT_TYPE, type, "index", index);
    }
}
