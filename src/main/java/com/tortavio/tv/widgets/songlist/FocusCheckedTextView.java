package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.tortavio.tv.R;

/**
 * Focusable, checkable text (e.g. a category row in a list). While focused it draws a focus frame
 * behind itself, reaching past its bounds by the frame's own padding. The frame is picked by the
 * view's android:tag through {@link FocusDawableHelper} (no tag gives the default frame; the
 * tag_none string gives no frame). The checked state is the plain CheckedTextView one, so the
 * layout's text colour or background selectors can show it with state_checked.
 */
public class FocusCheckedTextView extends CheckedTextView {
    private final Rect mRect = new Rect();
    private final Rect mPadding = new Rect();
    private Drawable mFocusDrawable;
    private Object mResolvedTag;
    private boolean mResolved;

    public FocusCheckedTextView(Context context) {
        this(context, null);
    }

    public FocusCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public FocusCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    /**
     * Draws the focus frame first, before background and text, so it is not shifted by any canvas
     * translation a subclass applies in onDraw.
     */
    @Override
    public void draw(Canvas canvas) {
        if (isFocused()) {
            Drawable frame = getFocusDrawable();
            if (frame != null) {
                getDrawingRect(mRect);
                mPadding.setEmpty();
                frame.getPadding(mPadding);
                frame.setBounds(mRect.left - mPadding.left, mRect.top - mPadding.top,
                        mRect.right + mPadding.right, mRect.bottom + mPadding.bottom);
                frame.draw(canvas);
            }
        }
        super.draw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        invalidate();
    }

    private Drawable getFocusDrawable() {
        Object tag = getTag();
        // The tag may change after inflation, so the frame is looked up again when it does.
        if (!mResolved || tag != mResolvedTag) {
            mResolved = true;
            mResolvedTag = tag;
            String shape = tag instanceof String ? (String) tag : null;
            if (shape != null && shape.equals(getResources().getString(R.string.tag_none))) {
                mFocusDrawable = null;
            } else {
                mFocusDrawable = FocusDawableHelper.INSTANCE.getDrawable(shape);
            }
        }
        return mFocusDrawable;
    }
}
