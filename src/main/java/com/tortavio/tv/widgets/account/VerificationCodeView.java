package com.tortavio.tv.widgets.account;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavio.tv.R;

/**
 * A row of boxes showing a code typed on the on-screen keyboard (an SMS code or a redeem code),
 * one character a box. The page feeds it with append, deleteLast and clear.
 */
public class VerificationCodeView extends LinearLayout {
    private final StringBuilder mCode = new StringBuilder();

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setCodeLength(6);
    }

    /** Rebuilds the boxes for codes of this many characters, dropping what was typed. */
    public void setCodeLength(int length) {
        removeAllViews();
        mCode.setLength(0);
        int size = getResources().getDimensionPixelSize(R.dimen.d_70);
        int margin = getResources().getDimensionPixelSize(R.dimen.d_10);
        for (int i = 0; i < length; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(getResources().getColor(R.color.text_primary));
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f_30));
            box.setBackgroundResource(R.drawable.bg_verification_code_box);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = margin;
            addView(box, lp);
        }
    }

    /** Adds a character; ignored once every box is filled. */
    public void append(CharSequence c) {
        if (mCode.length() + c.length() > getChildCount()) {
            return;
        }
        mCode.append(c);
        show();
    }

    public void deleteLast() {
        if (mCode.length() > 0) {
            mCode.setLength(mCode.length() - 1);
            show();
        }
    }

    public void clear() {
        mCode.setLength(0);
        show();
    }

    public String getCode() {
        return mCode.toString();
    }

    /** Whether every box is filled. */
    public boolean isFull() {
        return mCode.length() == getChildCount();
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < mCode.length() ? String.valueOf(mCode.charAt(i)) : "");
        }
    }
}
