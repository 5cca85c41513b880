/*
 * Shrinks its window to 1x1 at the top-left corner and records itself in a static field, so
 * KeepLiveManager can reach it.
 */
package com.dalretix.repair.daemon;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

// 1 px window shown while the screen is off; KeepLiveManager finishes it when the screen turns on.
public class KeepLiveActivity extends Activity {
    static Activity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = params.height = 1;
        window.setAttributes(params);
        // Only the most recently created instance is kept.
        current = this;
    }

    @Override
    protected void onDestroy() {
        // current is cleared only if it still points to this instance, so a newer instance created
        // before this one is destroyed stays reachable.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
