package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortavio.tv.R;

/**
 * Previous / next page control showing "current/total" between two buttons.
 *
 * <p>Pages are 0-based inside ({@link #setData(int, int)} takes the page index and the page count)
 * and shown 1-based. {@link #add()} and {@link #subtract()} move one page when the move is allowed
 * and report the new page to the {@link OnPageSelectListener}; {@link #setData(int, int)} only
 * updates the display. A move is allowed when it stays inside the pages and its direction is
 * enabled by {@link #setEnable(boolean, boolean)} (both are enabled at first).
 */
public class PageSelector extends LinearLayout {

    /**
     * Receives the page chosen through the buttons, {@link #add()} or {@link #subtract()}.
     */
    public interface OnPageSelectListener {
        void onPageSelect(int newPage);
    }

    private TextView mPreButton;
    private TextView mPageText;
    private TextView mNextButton;

    private int mPage;
    private int mPageCount;
    private boolean mPreEnable = true;
    private boolean mNextEnable = true;
    private OnPageSelectListener mListener;

    public PageSelector(Context context) {
        this(context, null);
    }

    public PageSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        int buttonSize = getResources().getDimensionPixelSize(R.dimen.widget_page_selector_button_size);
        int spacing = getResources().getDimensionPixelSize(R.dimen.widget_page_selector_spacing);

        mPreButton = createButton(context, R.id.page_selector_pre, "<");
        mPreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subtract();
            }
        });
        addView(mPreButton, new LayoutParams(buttonSize, buttonSize));

        mPageText = createText(context);
        mPageText.setId(R.id.page_selector_text);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = spacing;
        textParams.rightMargin = spacing;
        addView(mPageText, textParams);

        mNextButton = createButton(context, R.id.page_selector_next, ">");
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        addView(mNextButton, new LayoutParams(buttonSize, buttonSize));

        // Left from "previous" and right from "next" stay on the control.
        mPreButton.setNextFocusLeftId(R.id.page_selector_pre);
        mNextButton.setNextFocusRightId(R.id.page_selector_next);

        refresh();
    }

    private TextView createText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.widget_page_selector_text_size));
        text.setTextColor(ContextCompat.getColor(context, R.color.widget_page_selector_text));
        return text;
    }

    private TextView createButton(Context context, int id, String label) {
        final TextView button = createText(context);
        button.setId(id);
        button.setText(label);
        button.setFocusable(true);
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.widget_page_selector_button_normal);
        button.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundResource(hasFocus ? R.drawable.widget_page_selector_button_focused
                        : R.drawable.widget_page_selector_button_normal);
            }
        });
        return button;
    }

    /**
     * Shows page {@code page} (0-based) of {@code pageCount}. Does not call the listener.
     */
    public void setData(int page, int pageCount) {
        mPageCount = Math.max(0, pageCount);
        mPage = Math.max(0, Math.min(page, mPageCount - 1));
        refresh();
    }

    /**
     * Enables or disables the move to the previous and to the next page.
     */
    public void setEnable(boolean preEnable, boolean nextEnable) {
        mPreEnable = preEnable;
        mNextEnable = nextEnable;
        refresh();
    }

    /**
     * Shows or hides both buttons; the page text stays. {@link #add()} and {@link #subtract()}
     * keep working either way.
     */
    public void setVisibleButton(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        mPreButton.setVisibility(visibility);
        mNextButton.setVisibility(visibility);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mListener = listener;
    }

    /**
     * Moves to the next page if allowed.
     *
     * @return whether the page changed
     */
    public boolean add() {
        if (!canAdd()) {
            return false;
        }
        mPage++;
        onPageChanged();
        return true;
    }

    /**
     * Moves to the previous page if allowed.
     *
     * @return whether the page changed
     */
    public boolean subtract() {
        if (!canSubtract()) {
            return false;
        }
        mPage--;
        onPageChanged();
        return true;
    }

    public boolean canAdd() {
        return mNextEnable && mPage < mPageCount - 1;
    }

    public boolean canSubtract() {
        return mPreEnable && mPage > 0;
    }

    public int getPage() {
        return mPage;
    }

    public int getPageCount() {
        return mPageCount;
    }

    private void onPageChanged() {
        refresh();
        if (mListener != null) {
            mListener.onPageSelect(mPage);
        }
    }

    private void refresh() {
        int shown = mPageCount == 0 ? 0 : mPage + 1;
        mPageText.setText(shown + "/" + mPageCount);
        updateButton(mPreButton, canSubtract());
        updateButton(mNextButton, canAdd());
    }

    private void updateButton(TextView button, boolean enabled) {
        // A disabled button keeps its focus so the D-pad does not jump away at the first or last
        // page; it only stops reacting.
        button.setClickable(enabled);
        button.setTextColor(ContextCompat.getColor(getContext(), enabled
                ? R.color.widget_page_selector_text : R.color.widget_page_selector_text_disabled));
    }
}
