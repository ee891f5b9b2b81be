package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Focusable image (an icon button, a banner picture). While focused it draws the focus frame that
 * its android:tag picks (see {@link FocusFrame}) behind the picture.
 */
public class FocusImageView extends ImageView {
    private final FocusFrame mFocusFrame = new FocusFrame(this);

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
