/*
 * Reads the brand string extra on creation and keeps it in a public field.
 */
package com.dalretix.repair.activity.market;

import android.os.Bundle;

import com.dalretix.repair.base.PlainActivity;

/** Single-brand recommend-car screen; keeps the brand extra. */
public class RecommendBuyCarActivity extends PlainActivity {
    public String brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when no brand was passed.
        brand = getIntent().getStringExtra("brand");
    }
}
