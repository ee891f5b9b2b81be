/*
 * Makes a focusable item animate up to a scale factor while it has focus and back to 1 when it
 * loses focus, and draws a focus frame behind its children while it is focused. The constructor
 * fixes scaling, factor and frame shape from attributes; the frame drawable is looked up on the
 * first focused draw and then cached. Clipping is turned off here and on the parent, so the grown
 * item and its frame can spill past the item's bounds.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusDawableHelper;

/** Focusable item layout that scales up and draws a focus frame while focused (ScaleItemAttr). */
public class ScaleItemLayout extends RelativeLayout {
    /**
     * Default scale factor: a focused item grows by 10 percent.
     */
    public static final float SCALE_TIMES = 1.1f;
    private static final int ANIM_DURATION = 200;

    private boolean mScaleEnable = true;
    private float mScaleFactor = SCALE_TIMES;
    private String mShapeType;
    private Drawable mFocusDrawable;
    /**
     * Separates "not looked up yet" from a lookup that gave null (tag_none), so the lookup runs
     * only once.
     */
    private boolean mFocusDrawableResolved;
    private final Rect mRect = new Rect();
    private final Rect mPadding = new Rect();

    public ScaleItemLayout(Context context) {
        this(context, null);
    }

    public ScaleItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, as when the item is built in code, the field defaults stay: scaling on,
        // factor 1.1, default frame.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleItemAttr);
            try {
                mScaleEnable = a.getBoolean(R.styleable.ScaleItemAttr_scaleItemEnable, true);
                mScaleFactor = a.getFloat(R.styleable.ScaleItemAttr_scaleItemFactor, SCALE_TIMES);
                mShapeType = a.getString(R.styleable.ScaleItemAttr_scaleItemShape);
            } finally {
                a.recycle();
            }
        }
        setFocusable(true);
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The enlarged item and its frame draw outside its bounds.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
            ((ViewGroup) getParent()).setClipToPadding(false);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // With the default factor, gaining focus animates to 1.1; losing focus, or having scaling
        // turned off, animates back to 1.
        float target = gainFocus && mScaleEnable ? mScaleFactor : 1f;
        // Cancels any running scale, so a quick focus change starts from the current scale.
        ViewCompat.animate(this).cancel();
        ViewCompat.animate(this).setDuration(ANIM_DURATION).scaleX(target).scaleY(target).start();
        // The parent is redrawn too, because the grown item covers area outside its own bounds.
        if (getParent() instanceof View) {
            ((View) getParent()).invalidate();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Drawable frame = hasFocus() ? getFocusDrawable() : null;
        if (frame != null) {
            // The frame reaches past the item by the drawable's own padding.
            getDrawingRect(mRect);
            mPadding.setEmpty();
            frame.getPadding(mPadding);
            // A 200 by 100 drawing rect with a padding of 10 on each side gives bounds -10, -10,
            // 210, 110.
            frame.setBounds(mRect.left - mPadding.left, mRect.top - mPadding.top,
                    mRect.right + mPadding.right, mRect.bottom + mPadding.bottom);
            frame.draw(canvas);
        }
        // Children draw after the frame, so the frame stays behind them.
        super.dispatchDraw(canvas);
    }

    private Drawable getFocusDrawable() {
        if (!mFocusDrawableResolved) {
            mFocusDrawableResolved = true;
            // No shape gives the default focus_bg frame, the tag_none string gives no frame, and
            // any other tag asks FocusDawableHelper.
            if (TextUtils.isEmpty(mShapeType)) {
                mFocusDrawable = ContextCompat.getDrawable(getContext(), R.drawable.focus_bg);
            } else if (mShapeType.equals(getResources().getString(R.string.tag_none))) {
                mFocusDrawable = null;
            } else {
                mFocusDrawable = FocusDawableHelper.INSTANCE.getDrawable(mShapeType);
            }
        }
        return mFocusDrawable;
    }
}
