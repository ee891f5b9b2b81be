package com.tortavio.tv.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text view that cuts its text to at most {@link #setMaxTotalLength(int)} characters
 * (an ellipsis marks the cut), so a song name and its singer fit side by side in a list row.
 */
public class MaxTotalLengthTextView extends TextView {
    private int maxTotalLength = 24;
    private CharSequence fullText;

    public MaxTotalLengthTextView(Context context) {
        this(context, null);
    }

    public MaxTotalLengthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxTotalLengthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMaxTotalLength(int maxTotalLength) {
        this.maxTotalLength = maxTotalLength;
        setText(fullText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        if (text != null && maxTotalLength > 0 && text.length() > maxTotalLength) {
            text = text.subSequence(0, maxTotalLength) + "…";
        }
        super.setText(text, type);
    }
}
