package com.dalretix.repair.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;

/**
 * Plain screen that shows its title; its content is not part of this program.
 */
public class QualityBulletinActivity extends BaseActivity {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, QualityBulletinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
    }
}
