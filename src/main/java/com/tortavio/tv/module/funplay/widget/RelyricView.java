package com.tortavio.tv.module.funplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the lines of one re-lyric (ReLyric.lyric) in a re-lyric row.
 */
public class RelyricView extends TextView {
    public RelyricView(Context context) {
        super(context);
    }

    public RelyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
