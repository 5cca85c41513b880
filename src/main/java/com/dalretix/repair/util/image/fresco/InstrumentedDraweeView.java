/*
 * Subclasses SimpleDraweeView with only its three constructors, so it behaves the same; layout
 * inflation calls the two-argument one.
 */
package com.dalretix.repair.util.image.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's Fresco image view, usable from XML layouts.
 */
public class InstrumentedDraweeView extends SimpleDraweeView {

    public InstrumentedDraweeView(Context context) {
        super(context);
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
