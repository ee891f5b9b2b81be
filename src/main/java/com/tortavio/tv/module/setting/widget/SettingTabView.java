package com.tortavio.tv.module.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavio.tv.R;

/**
 * The column of section tabs on the left of the settings screen. A tab is selected when it gets
 * the focus or is clicked, and then the listener hears its index; {@link #setSelectedTab} marks
 * a tab without telling the listener (when the content scrolled to its section).
 */
public class SettingTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private OnTabSelectedListener listener;
    private int selectedIndex = -1;

    public SettingTabView(Context context) {
        this(context, null);
    }

    public SettingTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the tabs with these titles and selects the first. */
    public void setTabs(CharSequence... titles) {
        removeAllViews();
        selectedIndex = -1;
        for (int i = 0; i < titles.length; i++) {
            addView(createTab(titles[i], i));
        }
        setSelectedTab(0);
    }

    private View createTab(CharSequence title, final int index) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f_32));
        tab.setTextColor(getResources().getColor(R.color.text_primary));
        tab.setBackgroundResource(R.drawable.selector_focus_sing_bg);
        tab.setFocusable(true);
        tab.setClickable(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.d_90));
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.d_20);
        tab.setLayoutParams(params);
        tab.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    select(index);
                }
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        return tab;
    }

    private void select(int index) {
        setSelectedTab(index);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /** Marks this tab as the current one, without calling the listener. */
    public void setSelectedTab(int index) {
        if (index < 0 || index >= getChildCount() || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedTab() {
        return selectedIndex;
    }

    /** Gives the focus to the selected tab (when coming back from the content). */
    public boolean focusSelectedTab() {
        View tab = getChildAt(Math.max(selectedIndex, 0));
        return tab != null && tab.requestFocus();
    }
}
