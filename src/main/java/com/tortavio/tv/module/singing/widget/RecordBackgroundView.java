package com.tortavio.tv.module.singing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The picture background of the singing screen, used when neither an MV nor a background video
 * plays: its colour changes slowly from one to the next.
 */
public class RecordBackgroundView extends FrameLayout {
    private static final int[] COLORS = {0xff1b1d3a, 0xff2a1b3a, 0xff1b3a35, 0xff3a2a1b};
    private static final long SWITCH_MS = 8000;

    private int index;
    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % COLORS.length;
            setBackgroundColor(COLORS[index]);
            postDelayed(this, SWITCH_MS);
        }
    };

    public RecordBackgroundView(Context context) {
        this(context, null);
    }

    public RecordBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLORS[0]);
    }

    /** Starts changing the background (again from the current colour). */
    public void startSwitch() {
        removeCallbacks(switchRunnable);
        postDelayed(switchRunnable, SWITCH_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchRunnable);
        super.onDetachedFromWindow();
    }
}
