package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Focusable text button (retry, confirm, back to top). While focused it draws the focus frame that
 * its android:tag picks (see {@link FocusFrame}) behind the text.
 */
public class FocusTextView extends TextView {
    private final FocusFrame mFocusFrame = new FocusFrame(this);

    public FocusTextView(Context context) {
        this(context, null);
    }

    public FocusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FocusFrame.initFocusable(this, attrs);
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
