package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * The grid of the nine-key keyboard. While a key's letter selector shows (a focused popup window
 * that takes the remote's keys), the grid is pressed: dimmed behind it. The pressed key keeps its
 * focus, so the remote returns to it when the selector closes.
 */
public class KeyboardGridlayout extends GridLayout {
    private static final float PRESSED_ALPHA = 0.4f;

    public KeyboardGridlayout(Context context) {
        super(context);
    }

    public KeyboardGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardGridlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void press() {
        setAlpha(PRESSED_ALPHA);
    }

    public void lift() {
        setAlpha(1f);
    }
}
