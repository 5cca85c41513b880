package com.dalretix.repair.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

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

    /**
     * Shows the screen's title as its content.
     */
    protected void showTitle() {
        TextView textView = new TextView(this);
        textView.setText(getTitle());
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }
}
