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
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusDawableHelper;

/**
 * Focusable item layout that scales up while focused and keeps a selected state.
 *
 * <p>While focused it grows to the scale factor and draws a focus frame around itself; on focus
 * loss it shrinks back to 1. With "perform select" on (the default), gaining focus also selects
 * it and clears the selection of sibling ScaleSelectItemLayouts, so the last focused item stays
 * marked (drawn with a selected frame) after focus leaves. The TV lists draw a selected item on
 * top and hand it focus first when focus enters them.
 *
 * <p>Attributes (ScaleItemAttr): scaleItemEnable (default true), scaleItemFactor (default
 * {@link #SCALE_TIMES}), scaleItemShape (a tag_* string that picks the focus frame; none keeps
 * the default frame, tag_none draws no frame).
 */
public class ScaleSelectItemLayout extends RelativeLayout {
    public static final float SCALE_TIMES = 1.1f;
    private static final int ANIM_DURATION = 200;

    private boolean mScaleEnable = true;
    private float mScaleFactor = SCALE_TIMES;
    private String mShapeType;
    private boolean mPerforSelect = true;

    private Drawable mFocusDrawable;
    private boolean mFocusDrawableResolved;
    private Drawable mSelectedDrawable;
    private final Rect mRect = new Rect();
    private final Rect mPadding = new Rect();

    public ScaleSelectItemLayout(Context context) {
        this(context, null);
    }

    public ScaleSelectItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    /**
     * @param perforSelect true (default) to select this item whenever it gains focus; false to
     *                     leave the selected state to the caller
     */
    public void setPerforSelect(boolean perforSelect) {
        mPerforSelect = perforSelect;
    }

    public boolean isPerforSelect() {
        return mPerforSelect;
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public void setScaleEnable(boolean scaleEnable) {
        mScaleEnable = scaleEnable;
    }

    /**
     * Selects this item and clears the selected state of sibling ScaleSelectItemLayouts.
     */
    public void performSelect() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View sibling = group.getChildAt(i);
                if (sibling != this && sibling instanceof ScaleSelectItemLayout && sibling.isSelected()) {
                    sibling.setSelected(false);
                }
            }
        }
        setSelected(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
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
        if (gainFocus && mPerforSelect) {
            performSelect();
        }
        float target = gainFocus && mScaleEnable ? mScaleFactor : 1f;
        ViewCompat.animate(this).cancel();
        ViewCompat.animate(this).setDuration(ANIM_DURATION).scaleX(target).scaleY(target).start();
        if (getParent() instanceof View) {
            ((View) getParent()).invalidate();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Drawable frame = null;
        if (hasFocus()) {
            frame = getFocusDrawable();
        } else if (isSelected()) {
            if (mSelectedDrawable == null) {
                mSelectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.widget_scale_select_selected_bg);
            }
            frame = mSelectedDrawable;
        }
        if (frame != null) {
            // The frame reaches past the item by the drawable's own padding.
            getDrawingRect(mRect);
            mPadding.setEmpty();
            frame.getPadding(mPadding);
            frame.setBounds(mRect.left - mPadding.left, mRect.top - mPadding.top,
                    mRect.right + mPadding.right, mRect.bottom + mPadding.bottom);
            frame.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    private Drawable getFocusDrawable() {
        if (!mFocusDrawableResolved) {
            mFocusDrawableResolved = true;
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
