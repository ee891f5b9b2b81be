/*
 * A ProgressBar that always spins, whichever constructor inflates it.
 */
package com.tortavio.tv.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading spinner: an indeterminate progress bar.
 */
public class TVProgressBar extends ProgressBar {

    public TVProgressBar(Context context) {
        this(context, null);
    }

    public TVProgressBar(Context context, AttributeSet attrs) {
        // Falls back to the theme's progressBarStyle, so it looks like the platform spinner.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public TVProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so that XML attributes cannot leave it determinate.
        setIndeterminate(true);
    }
}
