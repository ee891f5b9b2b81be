package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tortavio.tv.widgets.controller.IFocusSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Root layout of a page that lets containers inside it steer focus that enters them: each focus
 * search passing through this layout asks the registered {@link IFocusSearchListener}s first (in
 * the order added), and the first view one returns takes focus; when all return null the normal
 * search runs. A tab list registers itself so focus coming back to it lands on its last tab
 * rather than the nearest one.
 */
public class FocusBootLinearLayout extends LinearLayout {
    private final List<IFocusSearchListener> mListeners = new ArrayList<>();

    public FocusBootLinearLayout(Context context) {
        this(context, null);
    }

    public FocusBootLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusBootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a listener once; null is ignored. */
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
