package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortavio.tv.widgets.controller.IFocusSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout whose focus search first asks its registered listeners (lists that want focus
 * to come back to the item focused last when it re-enters them); the normal search runs when none
 * of them answers.
 */
public class FocusBootRelativeLayout extends RelativeLayout {

    private final List<IFocusSearchListener> mListeners = new ArrayList<>();

    public FocusBootRelativeLayout(Context context) {
        super(context);
    }

    public FocusBootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusBootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFocusSearchListener(IFocusSearchListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeFocusSearchListener(IFocusSearchListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        for (IFocusSearchListener listener : mListeners) {
            View view = listener.focusSearchSelf(focused, direction);
            if (view != null) {
                return view;
            }
        }
        return super.focusSearch(focused, direction);
    }
}
