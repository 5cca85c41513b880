package com.dalretix.repair.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the current page's dot is selected and drawn in a stronger colour.
 */
public class PageIndicatorView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#80FFFFFF");
    private static final int COLOR_SELECTED = Color.parseColor("#FF3F7FE0");
    private int totalPage = 0;
    private int currentPage = 0;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = Math.max(0, totalPage);
        removeAllViews();
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < this.totalPage; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        if (currentPage >= this.totalPage) {
            currentPage = 0;
        }
        updateDots();
    }

    public void setCurrentPage(int currentPage) {
        if (currentPage < 0 || currentPage >= totalPage) {
            return;
        }
        this.currentPage = currentPage;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == currentPage;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            dot.setBackground(shape);
            dot.setSelected(selected);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
