/*
 * Builds the title TextView in code as the first child, styled with the primary text colour and a
 * pixel size, then fills it from the layout's android:text. setTitle, getTitle and getTitleView
 * all work on that one view, so children inflated from the layout are laid out after it.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavio.tv.R;

/**
 * A screen's title bar: a horizontal row that starts with the title text, given by android:text in
 * the layout or by {@link #setTitle(CharSequence)}. Children declared in the layout follow the
 * title.
 */
public class CBTitleLayout extends LinearLayout {
    /**
     * Only android:text is read from the layout, so index 0 of the obtained array refers to it.
     */
    private static final int[] ATTRS = {android.R.attr.text};

    private final TextView mTitleView;

    public CBTitleLayout(Context context) {
        this(context, null);
    }

    public CBTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextColor(getResources().getColor(R.color.text_primary));
        // getDimension already returns pixels, so the unit must be PX; a scaled unit would enlarge
        // the size a second time.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f_40));
        // Added in the constructor, before any inflated children, so the title comes ahead of the
        // children the layout declares.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                mTitleView.setText(a.getText(0));
            } finally {
                a.recycle();
            }
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TextView getTitleView() {
        return mTitleView;
    }
}
