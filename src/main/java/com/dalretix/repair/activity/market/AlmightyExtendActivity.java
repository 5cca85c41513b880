package com.dalretix.repair.activity.market;

import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.util.BaseConstant;

/** Multi-brand recommend-car screen; keeps the type extra. */
public class AlmightyExtendActivity extends BaseActivity {
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(BaseConstant.INTENT_TYPE, 0);
        showTitle();
    }
}
