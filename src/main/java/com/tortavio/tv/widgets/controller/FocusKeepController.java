/*
 * Keeps D-pad focus inside one ViewGroup while attached. A global focus-change listener on the
 * group's view tree remembers the last focused view inside the group. When focus enters the group
 * from outside, the listener sends it back to that remembered view, or else to the first child.
 * attach() registers the listener and detach() removes the same instance, so the two calls work as
 * a pair.
 */
package com.tortavio.tv.widgets.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.ViewUtils;

/**
 * a controller for keep one focus in multiple focus
 */
public class FocusKeepController {
    private ViewGroup mGroup;
    /**
     * Last focus target seen inside the group. It is rechecked for membership before reuse because
     * it may since have been removed from the group.
     */
    private View mLastFocusView;

    public FocusKeepController(ViewGroup viewGroup) {
        mGroup = viewGroup;
        if (mGroup == null)
            throw new NullPointerException("view group cannot be null");
    }


    private ViewTreeObserver.OnGlobalFocusChangeListener mGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View changingView, View focusedView) {
            // A transition from no view or to no view has nothing to redirect.
            if(changingView == null || focusedView == null){
                return;
            }
            TvLog.d(changingView.getClass().getName() + " " + focusedView.getClass().getName());
            if (mGroup.hasFocus()) {
                // The old focus lying outside the group means focus has just entered it. Focus is
                // then moved to the remembered child instead of the one the focus search picked.
                // The requestFocus call fires this listener again with an in-group old focus,
                // which records the new target.
                if (!ViewUtils.isChildInHierarchy(mGroup, changingView)) {
                    if (mLastFocusView != null && ViewUtils.isChildInHierarchy(mGroup, mLastFocusView)) {
                        mLastFocusView.requestFocus();
                    } else {
                        if (mGroup.getChildCount() > 0) {
                            mGroup.getChildAt(0).requestFocus();
                        }
                        mLastFocusView = mGroup.getChildAt(0);
                    }
                } else {
                    // Focus moved within the group, so remember where it landed.
                    mLastFocusView = focusedView;
                }
            }
        }
    };

    /**
     * to keep a focus in group,call this before showing
     */
    public void attach() {
        mGroup.getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
    }

    /**
     * stop to keep focus in group, call this before dismiss
     */
    public void detach() {
        mGroup.getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
    }

}
