package com.tortavio.tv.widgets.banner;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.tortavio.tv.common.log.TvLog;

import java.lang.reflect.Field;

/**
 * Scroller with one fixed duration for every scroll, put into a ViewPager so that page changes
 * (by key, code or auto-loop) take the same time.
 */
public class FixedSpeedScroller extends Scroller {

    private final int duration;

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /** Gives the pager's page changes this duration in ms (through its private mScroller). */
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, int duration) {
        if (context == null || viewPager == null) {
            return;
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedSpeedScroller(context, new DecelerateInterpolator(), duration));
        } catch (Exception e) {
            TvLog.e("FixedSpeedScroller: " + e);
        }
    }
}
