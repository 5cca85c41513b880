package com.dalretix.repair.activity.set;

import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;

/**
 * Plain screen that shows its title; its content is not part of this program.
 */
public class TelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
    }
}
