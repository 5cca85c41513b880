package com.dalretix.repair.activity.workOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.model.syncretic.WorkOrderEntity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen that shows its title; its content is not part of this program.
 */
public class OutServiceRoadActivity4 extends BaseActivity {

    public static void startAction(Context context, WorkOrderEntity order, int outWorkType) {
        Intent intent = new Intent(context, OutServiceRoadActivity4.class);
        intent.putExtra("order", order);
        intent.putExtra(BaseConstant.INTENT_TYPE, outWorkType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
        // Route tracking runs while this screen is open.
        BaseApplication.self().startOut();
    }
}
