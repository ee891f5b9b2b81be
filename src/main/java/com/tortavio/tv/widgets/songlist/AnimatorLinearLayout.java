/*
 * Grows to 1.1 times its size while focused and shrinks back when it loses focus, animating the
 * change over 150 ms.
 */
package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A focusable row button that grows a little while focused.
 */
public class AnimatorLinearLayout extends LinearLayout {
    private static final float FOCUS_SCALE = 1.1f;

    public AnimatorLinearLayout(Context context) {
        this(context, null);
    }

    public AnimatorLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super has read the layout attributes, so it overrides even a layout that sets
        // focusable to false.
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float scale = gainFocus ? FOCUS_SCALE : 1f;
        // animate() starts from the current scale, so a quick focus change reverses smoothly.
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
