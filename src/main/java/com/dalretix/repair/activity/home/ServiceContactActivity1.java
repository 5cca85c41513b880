package com.dalretix.repair.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.model.ContactResult;

/**
 * Plain screen that shows its title; its content is not part of this program.
 */
public class ServiceContactActivity1 extends BaseActivity {

    public static void startAction(Context context, ContactResult contactResult) {
        Intent intent = new Intent(context, ServiceContactActivity1.class);
        intent.putExtra("contact", contactResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
    }
}
