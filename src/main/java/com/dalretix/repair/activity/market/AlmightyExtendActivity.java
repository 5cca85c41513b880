/*
 * Reads the int type extra when the screen is created and keeps it in a public field.
 */
package com.dalretix.repair.activity.market;

import android.os.Bundle;

import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.util.BaseConstant;

/** Multi-brand recommend-car screen; keeps the type extra. */
public class AlmightyExtendActivity extends PlainActivity {
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives 0 when the Intent carries no type extra.
        type = getIntent().getIntExtra(BaseConstant.INTENT_TYPE, 0);
    }
}
