package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row (or column) of tab views for D-pad use. The child that last held focus is the selected
 * tab: it is marked selected, and focus entering the widget from outside goes back to it instead
 * of the nearest tab.
 *
 * <p>The TV lists check whether a focus target's parent is a TvTabWidget to know that focus is
 * leaving upward to the tabs.
 */
public class TvTabWidget extends LinearLayout {

    private View mSelectedTab;

    public TvTabWidget(Context context) {
        this(context, null);
    }

    public TvTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        setSelectedTab(child);
    }

    /**
     * While nothing inside has focus, only the selected tab is offered to a focus search, so
     * focus coming from outside lands on it.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (!hasFocus() && mSelectedTab != null && mSelectedTab.getParent() == this
                && mSelectedTab.getVisibility() == VISIBLE && mSelectedTab.isFocusable()) {
            mSelectedTab.addFocusables(views, direction, focusableMode);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mSelectedTab) {
            mSelectedTab = null;
        }
    }

    /**
     * Marks the child at {@code index} selected without moving focus. An index outside the
     * children clears the selection.
     */
    public void setSelectedTab(int index) {
        setSelectedTab(index >= 0 && index < getChildCount() ? getChildAt(index) : null);
    }

    public int getSelectedTabIndex() {
        return mSelectedTab == null ? -1 : indexOfChild(mSelectedTab);
    }

    public View getSelectedTab() {
        return mSelectedTab;
    }

    private void setSelectedTab(View tab) {
        mSelectedTab = tab;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child == tab);
        }
    }
}
