package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tortavio.tv.common.utils.ViewUtils;
import com.tortavio.tv.widgets.controller.IFocusSearchListener;

/**
 * RecyclerView of the dialogs' item rows (exit suggestions, re-lyric list). Its type says along
 * which axis the D-pad may not leave it: {@link #TYPE_VERTICAL} keeps focus in the list at its top
 * and bottom ends, {@link #TYPE_HORIZONTAL} at its left and right ends; {@link #TYPE_FREE} (the
 * default) lets focus leave on all sides. Children may draw outside the list (enlarged items).
 * As an {@link IFocusSearchListener} it sends focus that enters from outside back to the item
 * focused last. Image loading pauses while scrolling (see {@link ImageAutoLoadRecyclerView}).
 */
public class TvRecyclerView extends ImageAutoLoadRecyclerView implements IFocusSearchListener {
    public static final int TYPE_FREE = 0;
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_HORIZONTAL = 2;

    private int mType = TYPE_FREE;
    private View mLastFocusView;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
        setItemAnimator(null);
    }

    /** @param type {@link #TYPE_FREE}, {@link #TYPE_VERTICAL} or {@link #TYPE_HORIZONTAL} */
    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (focused != null) {
            mLastFocusView = focused;
        }
    }

    /**
     * When focus enters from outside and the normal search lands on another view inside this
     * list, the view focused last here is returned instead; otherwise null.
     */
    @Override
    public View focusSearchSelf(View focused, int direction) {
        View last = mLastFocusView;
        if (last == null || focused == null || ViewUtils.isChildInHierarchy(this, focused)
                || !ViewUtils.isChildInHierarchy(this, last) || !last.isShown()) {
            return null;
        }
        View root = getRootView();
        if (!(root instanceof android.view.ViewGroup)) {
            return null;
        }
        View next = android.view.FocusFinder.getInstance().findNextFocus((android.view.ViewGroup) root, focused, direction);
        if (next != null && next != last && ViewUtils.isChildInHierarchy(this, next)) {
            return last;
        }
        return null;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (isLockedDirection(direction) && ViewUtils.isChildInHierarchy(this, focused)
                && (next == null || !ViewUtils.isChildInHierarchy(this, next))) {
            // At the list's end on a locked axis: focus stays where it is.
            return focused;
        }
        return next;
    }

    private boolean isLockedDirection(int direction) {
        if (mType == TYPE_VERTICAL) {
            return direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        }
        if (mType == TYPE_HORIZONTAL) {
            return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        }
        return false;
    }
}
