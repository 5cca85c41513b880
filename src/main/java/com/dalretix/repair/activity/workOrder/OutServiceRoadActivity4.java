/*
 * Opens the out-service route screen with a work order and an out-work type, and asks the
 * application to start its out-service work when the screen is created.
 */
package com.dalretix.repair.activity.workOrder;

import android.content.Context;
import android.os.Bundle;

import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.model.syncretic.WorkOrderEntity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen; its content is not part of this program.
 */
public class OutServiceRoadActivity4 extends PlainActivity {

    public static void startAction(Context context, WorkOrderEntity order, int outWorkType) {
        // start casts every value to Serializable, so the order object must implement
        // Serializable, and WorkOrderEntity does.
        start(context, OutServiceRoadActivity4.class, "order", order, BaseConstant.INTENT_TYPE, outWorkType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Route tracking runs while this screen is open.
        BaseApplication.self().startOut();
    }
}
