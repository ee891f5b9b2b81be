package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A focusable, clickable RelativeLayout for list rows and panels on TV: the OK key clicks it
 * (View's own key handling for clickable views).
 */
public class FocusRelativelayout extends RelativeLayout {

    public FocusRelativelayout(Context context) {
        this(context, null);
    }

    public FocusRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }
}
