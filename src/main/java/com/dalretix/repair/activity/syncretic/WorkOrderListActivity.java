package com.dalretix.repair.activity.syncretic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen that shows its title; its content is not part of this program.
 */
public class WorkOrderListActivity extends BaseActivity {

    public static void startAction(Context context, int type, int index) {
        Intent intent = new Intent(context, WorkOrderListActivity.class);
        intent.putExtra(BaseConstant.INTENT_TYPE, type);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
    }
}
