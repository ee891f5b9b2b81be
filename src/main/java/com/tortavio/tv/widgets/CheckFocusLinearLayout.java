package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A menu column (the left menu of the history and favourites pages) whose entries are checked by
 * focus: the child that takes focus becomes the checked one (a Checkable child, or the first
 * Checkable inside it) and the others are unchecked. Focus that comes in from outside returns to
 * the checked entry.
 */
public class CheckFocusLinearLayout extends LinearLayout {
    private View mCheckedChild;

    public CheckFocusLinearLayout(Context context) {
        this(context, null);
    }

    public CheckFocusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckFocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /** The entry checked last, or null before any took focus. */
    public View getCheckedChild() {
        return mCheckedChild;
    }

    /** Checks the given child, as if it had taken focus, without moving focus. */
    public void setCheckedChild(View child) {
        if (child == null || child.getParent() != this) {
            return;
        }
        mCheckedChild = child;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Checkable checkable = findCheckable(view);
            if (checkable != null) {
                checkable.setChecked(view == child);
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        setCheckedChild(child);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View checked = mCheckedChild;
        if (!hasFocus() && checked != null && checked.getParent() == this
                && checked.getVisibility() == VISIBLE && getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS) {
            int before = views.size();
            checked.addFocusables(views, direction, focusableMode);
            if (views.size() > before) {
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mCheckedChild) {
            mCheckedChild = null;
        }
    }

    private static Checkable findCheckable(View view) {
        if (view instanceof Checkable) {
            return (Checkable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Checkable checkable = findCheckable(group.getChildAt(i));
                if (checkable != null) {
                    return checkable;
                }
            }
        }
        return null;
    }
}
