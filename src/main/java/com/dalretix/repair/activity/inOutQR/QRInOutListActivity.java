package com.dalretix.repair.activity.inOutQR;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Plain screen that shows its title; its content is not part of this program.
 */
public class QRInOutListActivity extends BaseActivity {

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, QRInOutListActivity.class);
        intent.putExtra(BaseConstant.INTENT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
    }
}
