package com.tortavio.tv.module.vipzone.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout whose smooth scrolls run slowly at a steady speed, so a list told to
 * smoothScrollToPosition its end (a rank card's song list while the card is focused) rolls
 * through its items like a ticker; stopScroll halts it.
 */
public class AutoScrollerLayoutManager extends LinearLayoutManager {
    /** Milliseconds per density-independent pixel (the default scroller uses 25 per inch). */
    private static final float MILLIS_PER_DP = 40f;

    public AutoScrollerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (state.getItemCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(position, state.getItemCount() - 1));
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLIS_PER_DP / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(target);
        startSmoothScroll(scroller);
    }
}
