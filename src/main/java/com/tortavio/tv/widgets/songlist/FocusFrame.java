package com.tortavio.tv.widgets.songlist;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tortavio.tv.R;

/**
 * The focus frame of the Focus* views (FocusImageView, FocusTextView, FocusLinearlayout): while
 * its view is focused it draws, behind the view's content, the frame that the view's android:tag
 * picks through {@link FocusDawableHelper} (no tag gives the default frame, the tag_none string
 * none), reaching past the view's bounds by the frame's own padding.
 */
final class FocusFrame {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final View mView;
    private final Rect mRect = new Rect();
    private final Rect mPadding = new Rect();
    private Drawable mDrawable;
    private Object mResolvedTag;
    private boolean mResolved;

    FocusFrame(View view) {
        mView = view;
    }

    /**
     * Makes the view focusable and clickable unless the layout sets android:focusable itself.
     */
    static void initFocusable(View view, AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "focusable") == null) {
            view.setFocusable(true);
        }
    }

    /** Call at the start of the view's draw(Canvas), before super.draw. */
    void draw(Canvas canvas) {
        if (!mView.isFocused()) {
            return;
        }
        Drawable frame = getDrawable();
        if (frame == null) {
            return;
        }
        mView.getDrawingRect(mRect);
        mPadding.setEmpty();
        frame.getPadding(mPadding);
        frame.setBounds(mRect.left - mPadding.left, mRect.top - mPadding.top,
                mRect.right + mPadding.right, mRect.bottom + mPadding.bottom);
        frame.draw(canvas);
    }

    private Drawable getDrawable() {
        Object tag = mView.getTag();
        // The tag may change after inflation (adapters reuse views), so it is looked up again then.
        if (!mResolved || tag != mResolvedTag) {
            mResolved = true;
            mResolvedTag = tag;
            String shape = tag instanceof String ? (String) tag : null;
            if (shape != null && shape.equals(mView.getResources().getString(R.string.tag_none))) {
                mDrawable = null;
            } else {
                mDrawable = FocusDawableHelper.INSTANCE.getDrawable(shape);
            }
        }
        return mDrawable;
    }
}
