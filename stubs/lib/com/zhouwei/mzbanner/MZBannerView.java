// Stands in for the MZBannerView library's banner (com.zhouwei.mzbanner.MZBannerView): a ViewPager
// as child 0, one page per item; start() turns pages every 3 s, pause() stops.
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

/**
 * Unlike the library's banner, this stub shows no indicator and has no endless loop or custom
 * attributes; its turn steps to the next page and wraps from the last page back to the first.
 */
public class MZBannerView<T> extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager viewPager;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, 3000);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
    }

    /** One page per item: a new holder's view, bound to the item. */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        final List<View> pages = new ArrayList<View>();
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
            pages.add(holder.createView(getContext()));
            holder.onBind(getContext(), i, datas.get(i));
        }
        viewPager.setAdapter(new PagerAdapter() {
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
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void start() {
        pause();
        handler.postDelayed(turn, 3000);
    }

    public void pause() {
        handler.removeCallbacks(turn);
    }
}
