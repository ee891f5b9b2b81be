package com.tortavio.tv.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager that turns to the next page every {@link #LOOP_INTERVAL} ms between startLoop and
 * stopLoop (a focused page hands the focus on to the new page) and waits while it is detached.
 * The adapter repeats its banners (its count a multiple of the number of banners), so a position
 * beyond the count, such as Integer.MAX_VALUE / 2, is taken as the middle of the range, which
 * shows the first banner with room to page either way.
 */
public class BannerViewRPager extends ViewPager {

    public static final long LOOP_INTERVAL = 5000;

    private boolean looping;
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!looping) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int count = adapter.getCount();
                if (getCurrentItem() + 1 >= count) {
                    // At the end of the range: back by half of it, which shows the same banner.
                    BannerViewRPager.super.setCurrentItem(getCurrentItem() - count / 2, false);
                }
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, LOOP_INTERVAL);
        }
    };

    public BannerViewRPager(Context context) {
        super(context);
    }

    public BannerViewRPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(inRange(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(inRange(item), smoothScroll);
    }

    private int inRange(int item) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        return count > 1 && item >= count ? count / 2 : item;
    }

    public void startLoop() {
        removeCallbacks(loopRunnable);
        looping = true;
        postDelayed(loopRunnable, LOOP_INTERVAL);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopRunnable);
    }

    public boolean isLooping() {
        return looping;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }
}
