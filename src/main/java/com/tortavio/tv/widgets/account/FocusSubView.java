/*
 * A focusable, clickable text view that, while it has focus, paints a rounded background drawable
 * behind its text. The drawable's padding is read once during construction, and each focused draw
 * uses it as an outward margin around the view's drawing rect. The background is drawn before the
 * text, so the text sits on top.
 */
package com.tortavio.tv.widgets.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tortavio.tv.R;

/**
 * 用于呈现选中状态的View，获得焦点时在文字外围绘制背景
 */
public class FocusSubView extends TextView {
    private Rect mRect;
    private Drawable mDrawable;
    private Rect mDrawableRect;

    private Rect mBound;


    public FocusSubView(Context context) {
        this(context, null);
    }

    public FocusSubView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FocusSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Resources resources = getResources();
        mRect = new Rect();
        mBound = new Rect();
        // The drawable's own padding is copied into mDrawableRect here; onDraw later uses these
        // four values as how far the background extends past each edge.
        mDrawable = resources.getDrawable(R.drawable.shape_50px_corner_bg);
        mDrawableRect = new Rect();
        mDrawable.getPadding(mDrawableRect);
        // Focusable so D-pad navigation can land on this view; otherwise the hasFocus branch in
        // onDraw would never run.
        setFocusable(true);
        setClickable(true);
    }

    private void reSizeDrawable() {
        float density = getResources().getDisplayMetrics().density / 2;
        mDrawableRect.set((int) (mDrawableRect.left * density),
                (int) (mDrawableRect.top * density), (int) (mDrawableRect.right * density),
                (int) (mDrawableRect.bottom * density));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (hasFocus()) {
            // getDrawingRect includes the scroll offset, so the background follows scrolled text.
            // Example: a drawing rect (0,0,200,60) with padding 10 on each side gives bounds
            // (-10,-10,210,70).
            super.getDrawingRect(mRect);
            mBound.set(-mDrawableRect.left + mRect.left, -mDrawableRect.top + mRect.top,
                    mDrawableRect.right + mRect.right, mDrawableRect.bottom + mRect.bottom);
            mDrawable.setBounds(mBound);
            canvas.save();
            mDrawable.draw(canvas);
            canvas.restore();
        }
        // Called after the background so the text is painted over it rather than hidden beneath
        // it.
        super.onDraw(canvas);
    }
}
