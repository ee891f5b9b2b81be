package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A progress bar shown as a seek bar that the remote's keys cannot move (the VIP download
 * progress of the loading screen).
 */
public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }
}
