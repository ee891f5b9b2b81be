package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pay product card of the subscribe page: a ScaleItemLayout that also shows itself selected
 * while it holds the focus, so the card's texts can follow the selected state.
 */
public class ScalePayItemLayout extends ScaleItemLayout {

    public ScalePayItemLayout(Context context) {
        super(context);
    }

    public ScalePayItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalePayItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setSelected(gainFocus);
    }
}
