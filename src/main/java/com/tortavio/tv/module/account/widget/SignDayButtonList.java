/*
 * Builds one row of day buttons for a sign-in activity, replacing its children each time setData
 * runs. setData derives each day's title and text, marks the days already signed, and turns the
 * day at signRate into the single clickable, focusable sign button. That button's click reports
 * the current login state and its position to the listener. After the host signs the day,
 * setFoucusText turns that same button into a signed day, so it relies on the currentButton and
 * currentTitle kept by the last setData.
 */
package com.tortavio.tv.module.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Sign;

import java.util.List;

/**
 * Row of the activity's days. Days before signRate are signed; the day at signRate is the sign
 * button unless today is already signed (isSign 1). A click reports whether a user is logged in.
 */
public class SignDayButtonList extends LinearLayout {
    /**
     * Day count used when no day list is given, so the row still shows a full week of numbered
     * days.
     */
    private static final int DEFAULT_DAYS = 7;

    public interface SignDayButtonListener {
        void onselected(boolean isUserLogin, int position);
    }

    /**
     * Gets the sign button's clicks; while null, clicks do nothing.
     */
    private SignDayButtonListener listener;
    /**
     * Sign button of the last setData, or null when no day is signable or it was already marked by
     * setFoucusText.
     */
    private TextView currentButton;
    private int currentPosition = -1;
    /**
     * Title of the sign button, kept so setFoucusText can rebuild its text without the day list.
     */
    private String currentTitle;

    public SignDayButtonList(Context context) {
        this(context, null);
    }

    public SignDayButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSignDayButtonListener(SignDayButtonListener listener) {
        this.listener = listener;
    }

    public void setData(List<Sign.SignType> days, int signRate, int isSign) {
        // Clears the old buttons and the sign-button state, so repeated calls never leave two sign
        // buttons.
        removeAllViews();
        currentButton = null;
        currentPosition = -1;
        // A null or empty list gives seven days with no data; otherwise there is one button per
        // entry.
        int count = days == null || days.isEmpty() ? DEFAULT_DAYS : days.size();
        int gap = getResources().getDimensionPixelSize(R.dimen.d_10);
        for (int i = 0; i < count; i++) {
            // With no list, day stays null, so the title falls back to the index and the reward
            // text is empty.
            Sign.SignType day = days == null || days.isEmpty() ? null : days.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(0xFFFFFFFF);
            button.setBackgroundResource(R.drawable.bg_sign_day);
            // A day's name wins; otherwise the title is formatted with day.day when positive, else
            // i + 1 (the third button with no data gets 3).
            String title = day != null && day.name != null ? day.name
                    : getContext().getString(R.string.sign_day_title, day != null && day.day > 0 ? day.day : i + 1);
            String reward = day != null ? getContext().getString(R.string.sign_day_coin, day.coin) : "";
            // Zero width with weight 1 splits the row evenly among the buttons.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(button, params);
            // Example: signRate 3 and isSign 0 give buttons 0 to 2 marked signed, button 3 as the
            // sign button and buttons 4 to 6 showing rewards; with isSign 1, button 3 shows its
            // reward instead.
            if (i < signRate) {
                button.setSelected(true);
                button.setText(title + "\n" + getContext().getString(R.string.sign_day_done));
            } else if (i == signRate && isSign != 1) {
                // Copied into a final local so the click reports this button's index.
                final int position = i;
                currentButton = button;
                currentPosition = i;
                currentTitle = title;
                button.setText(title + "\n" + getContext().getString(R.string.sign_day_button));
                button.setFocusable(true);
                button.setClickable(true);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Login is read at click time, not at setData, so a later login or
                            // logout is reported.
                            listener.onselected(MemberManager.getInstance().isLogin(), position);
                        }
                    }
                });
            } else {
                button.setText(title + "\n" + reward);
            }
        }
        if (currentButton != null) {
            final View focus = currentButton;
            // Posted so focus is requested once the new buttons are attached; the captured view
            // stays valid even if setFoucusText clears currentButton first.
            post(new Runnable() {
                @Override
                public void run() {
                    focus.requestFocus();
                }
            });
        }
    }

    /** Marks the day just signed as done; it can no longer be clicked. */
    public void setFoucusText() {
        // Nothing to mark when no day was signable, or when this already ran.
        if (currentButton == null) {
            return;
        }
        currentButton.setSelected(true);
        currentButton.setOnClickListener(null);
        currentButton.setClickable(false);
        currentButton.setText(currentTitle
                + "\n" + getContext().getString(R.string.sign_day_done));
        // Cleared so a second call returns early.
        currentButton = null;
    }
}
