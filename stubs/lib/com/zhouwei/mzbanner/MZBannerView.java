// Stands in for the MZBannerView library's banner view (com.zhouwei.mzbanner.MZBannerView), which
// no registry here serves. A FrameLayout whose only child (index 0) is an androidx ViewPager with
// one page per item; start() turns the pages every 3 s, pause() stops.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {
    private static final long TURN_DELAY = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;
    private boolean running = false;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, TURN_DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one page per item: a new holder from the creator, its view, then onBind.
     */
    @SuppressWarnings("unchecked")
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        List<View> pages = new ArrayList<View>();
        if (datas != null && mzHolderCreator != null) {
            for (int i = 0; i < datas.size(); i++) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View page = holder.createView(getContext());
                holder.onBind(getContext(), i, datas.get(i));
                pages.add(page);
            }
        }
        viewPager.setAdapter(new PagesAdapter(pages));
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void start() {
        handler.removeCallbacks(turnTask);
        running = true;
        handler.postDelayed(turnTask, TURN_DELAY);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnTask);
    }

    private static class PagesAdapter extends PagerAdapter {
        private final List<View> pages;

        PagesAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
