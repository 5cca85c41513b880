/*
 * Draws a centred horizontal row of round dots for a pager. setTotalPage rebuilds one plain child
 * view per page, and setCurrentPage repaints every dot, giving the current one its own colour and
 * the selected state. current survives rebuilds, so the same page stays marked when the page count
 * changes.
 */
package com.dalretix.repair.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one per page; the current page's dot is selected and drawn stronger. */
public class PageIndicatorView extends LinearLayout {
    private int current = 0;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTotalPage(int totalPage) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Converts 6 dp and 3 dp to pixels with rounding. At density 2.0, 6 * 2 + 0.5 = 12.5
        // truncates to 12 px dots with 6 px side margins.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < totalPage; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(new View(getContext()), lp);
        }
        // Falls back to the first page when the new count no longer contains the mark. With zero
        // pages, setCurrentPage returns early and nothing is drawn.
        if (current >= totalPage) current = 0;
        setCurrentPage(current);
    }

    public void setCurrentPage(int currentPage) {
        // An out-of-range index is ignored and keeps the previous page marked.
        if (currentPage < 0 || currentPage >= getChildCount()) return;
        current = currentPage;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xFF3F7FE0 : 0x80FFFFFF);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == current);
        }
    }
}
