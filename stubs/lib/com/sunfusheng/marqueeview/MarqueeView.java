// Stands in for the MarqueeView library (com.sunfusheng.marqueeview.MarqueeView), which no registry
// here serves. A ViewFlipper with one TextView child per line, showing the lines one after another;
// a tap reports the line shown.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener tapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getDisplayedChild();
            View shown = getChildAt(position);
            if (onItemClickListener != null && shown instanceof TextView) {
                onItemClickListener.onItemClick(position, (TextView) shown);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setOnClickListener(tapListener);
    }

    /**
     * Replaces the lines and starts showing them one after another (no flipping for one line).
     */
    public void startWithList(List<String> lines) {
        stopFlipping();
        removeAllViews();
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            TextView textView = new TextView(getContext());
            textView.setText(line);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setOnClickListener(tapListener);
            addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (lines.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
