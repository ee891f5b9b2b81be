package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row (or column) of focusable items, such as tabs, that remembers which child held focus last.
 * When focus comes in from outside it goes back to that child, not to the nearest one. In select
 * mode the remembered child is also marked selected (setSelected reaches its descendants) and
 * the others are cleared, so the current tab stays marked while focus is elsewhere.
 */
public class FocusGroupLinearLayout extends LinearLayout {
    private boolean mSelectMode;
    private View mLastFocusChild;

    public FocusGroupLinearLayout(Context context) {
        this(context, null);
    }

    public FocusGroupLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusGroupLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
        if (selectMode && mLastFocusChild != null) {
            markSelected(mLastFocusChild);
        }
    }

    public boolean isSelectMode() {
        return mSelectMode;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        mLastFocusChild = child;
        if (mSelectMode) {
            markSelected(child);
        }
    }

    /**
     * Focus arriving from outside is offered only the remembered child's focusables, so the
     * search picks it.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View last = mLastFocusChild;
        if (!hasFocus() && last != null && last.getParent() == this
                && last.getVisibility() == VISIBLE && getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS) {
            int before = views.size();
            last.addFocusables(views, direction, focusableMode);
            if (views.size() > before) {
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mLastFocusChild) {
            mLastFocusChild = null;
        }
    }

    private void markSelected(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child == selected);
        }
    }
}
