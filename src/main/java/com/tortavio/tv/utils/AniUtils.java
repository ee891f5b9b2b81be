package com.tortavio.tv.utils;

import android.view.View;
import android.view.animation.Animation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View animation helpers.
 */
public class AniUtils {

    private static final Map<View, Runnable> PENDING = new WeakHashMap<>();

    public interface OnViewShowListener {
        void onViewShow(View view);
    }

    public interface OnFocusListener {
        void onFocuChange(boolean hasFocus);
    }

    /**
     * After the delay, shows the view, starts the animation on it and tells the listener.
     */
    public static void startAnimationDelay(Animation animation, View view, long delay, OnViewShowListener listener) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (PENDING.get(view) == this) {
                    PENDING.remove(view);
                }
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animation);
                if (listener != null) {
                    listener.onViewShow(view);
                }
            }
        };
        PENDING.put(view, show);
        view.postDelayed(show, delay);
    }

    /** Drops a pending startAnimationDelay on the view and stops its animation. */
    public static void cancel(View view) {
        Runnable pending = PENDING.remove(view);
        if (pending != null) {
            view.removeCallbacks(pending);
        }
        view.clearAnimation();
    }
}
