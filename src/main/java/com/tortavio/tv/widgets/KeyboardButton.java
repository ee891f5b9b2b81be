package com.tortavio.tv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavio.tv.R;

/**
 * One key of the nine-key search keyboard: a number (or a word such as "删除") over the letters it
 * stands for. A key with letters opens KeyboardSelector; a key with only a number types it.
 */
public class KeyboardButton extends LinearLayout {
    private final TextView numView;
    private final TextView charView;
    private String numText;
    private String charText;

    public KeyboardButton(Context context) {
        this(context, null);
    }

    public KeyboardButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);
        numView = new TextView(context);
        charView = new TextView(context);
        numView.setGravity(Gravity.CENTER);
        charView.setGravity(Gravity.CENTER);
        numView.setTextColor(getResources().getColor(R.color.text_primary));
        charView.setTextColor(getResources().getColor(R.color.text_primary));
        numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f_36));
        charView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f_24));
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(charView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardButton);
            setNumText(a.getString(R.styleable.KeyboardButton_kbNumText));
            setCharText(a.getString(R.styleable.KeyboardButton_kbCharText));
            a.recycle();
        }
    }

    public String getNumText() {
        return numText;
    }

    public void setNumText(String numText) {
        this.numText = numText == null ? "" : numText;
        numView.setText(this.numText);
    }

    /** The letters of this key, e.g. "ABC"; empty for a key that only types its number. */
    public String getCharText() {
        return charText;
    }

    public void setCharText(String charText) {
        this.charText = charText == null ? "" : charText;
        charView.setText(this.charText);
        charView.setVisibility(this.charText.isEmpty() ? GONE : VISIBLE);
    }
}
