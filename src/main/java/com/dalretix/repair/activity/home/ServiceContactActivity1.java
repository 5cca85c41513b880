/*
 * Opens the service contact screen with a ContactResult under the "contact" extra; start casts
 * each value to Serializable, which ContactResult implements.
 */
package com.dalretix.repair.activity.home;

import android.content.Context;

import com.dalretix.repair.base.PlainActivity;
import com.dalretix.repair.model.ContactResult;

/**
 * Plain screen; its content is not part of this program.
 */
public class ServiceContactActivity1 extends PlainActivity {

    public static void startAction(Context context, ContactResult contactResult) {
        start(context, ServiceContactActivity1.class, "contact", contactResult);
    }
}
