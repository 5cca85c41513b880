/*
 * Launches the home screen by putting a NewHomeFragment into the window's content view, with
 * screen registration coming from BaseActivity.
 */
package com.dalretix.repair.activity;

import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.fragment.NewHomeFragment;

/**
 * The launcher screen: it shows the home fragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, and the fragment manager then
        // restores the old fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NewHomeFragment())
                    .commit();
        }
    }
}
