/*
 * Gives other screens a one-call way to open the contact screen, without extras.
 */
package com.dalretix.repair.activity.set;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;

/**
 * Plain screen; its content is not part of this program.
 */
public class ContactActivity extends PlainActivity {

    public static void startAction(Context context) {
        start(context, ContactActivity.class);
    }
}
