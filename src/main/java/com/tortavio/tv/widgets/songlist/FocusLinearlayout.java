package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Focusable row (a setting entry with its label and switch). While focused it draws the focus
 * frame that its android:tag picks (see {@link FocusFrame}) behind its children.
 */
public class FocusLinearlayout extends LinearLayout {
    private final FocusFrame mFocusFrame = new FocusFrame(this);

    public FocusLinearlayout(Context context) {
        this(context, null);
    }

    public FocusLinearlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FocusFrame.initFocusable(this, attrs);
        // A ViewGroup skips draw() unless it draws itself, and the frame is drawn there.
        setWillNotDraw(false);
        setClipToPadding(false);
    }

    @Override
    public void draw(Canvas canvas) {
        mFocusFrame.draw(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        invalidate();
    }
}
