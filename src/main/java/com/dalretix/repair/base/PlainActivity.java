/*
 * Makes a centred 20sp text view of the activity's title the whole content, and gives subclasses a
 * static start helper that packs name/value extras into an Intent.
 */
package com.dalretix.repair.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.Serializable;

/**
 * A screen whose content is not part of this program: it shows its title and keeps its extras.
 */
public class PlainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getTitle());
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }

    /**
     * Opens the screen with the extras given as name, value pairs.
     */
    protected static void start(Context context, Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(context, screen);
        // The extras alternate name and value; for example, ("type", 3, "index", 1) puts type=3
        // and index=1. Each name must be a String and each value Serializable, otherwise the casts
        // throw, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        context.startActivity(intent);
    }
}
