// Stands in for the MarqueeView library (com.sunfusheng.marqueeview.MarqueeView): a ViewFlipper
// showing one TextView per line in turn; a tap reports the line shown.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener tap = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View shown = getCurrentView();
            if (onItemClickListener != null && shown != null) {
                onItemClickListener.onItemClick(getDisplayedChild(), (TextView) shown);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are not read and no slide animation is set, unlike the library, which
     * takes the interval, text size, colour and animations from them.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setOnClickListener(tap);
    }

    /** Replaces the lines and shows them one after another. */
    public void startWithList(List<String> lines) {
        stopFlipping();
        removeAllViews();
        for (String line : lines) {
            TextView textView = new TextView(getContext());
            textView.setText(line);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(13);
            textView.setOnClickListener(tap);
            addView(textView);
        }
        if (lines.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
