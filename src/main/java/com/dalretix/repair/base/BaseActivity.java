/*
 * Gives every subclass screen-manager bookkeeping: it pushes the screen on create and pops it on
 * destroy, so ScreenManager.closeAll reaches every open screen.
 */
package com.dalretix.repair.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Every screen registers itself with the screen manager while it is open.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ScreenManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
