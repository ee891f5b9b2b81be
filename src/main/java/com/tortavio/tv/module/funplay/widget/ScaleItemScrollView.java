package com.tortavio.tv.module.funplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolls the lyric of a re-lyric row; the row's up and down arrows page it by {@link #page}.
 */
public class ScaleItemScrollView extends ScrollView {
    public ScaleItemScrollView(Context context) {
        super(context);
    }

    public ScaleItemScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleItemScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Scrolls one view height down (down true) or up. */
    public void page(boolean down) {
        smoothScrollBy(0, down ? getHeight() : -getHeight());
    }
}
