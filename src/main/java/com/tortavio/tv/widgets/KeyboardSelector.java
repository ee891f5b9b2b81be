/*
 * Builds a focusable popup row of keys for one keyboard button and places it centered over that
 * button. show() rebuilds the row, measures it, shows the popup and moves focus to the first key.
 * A key click or Back closes the popup, and a click then reports the key text. The popup's dismiss
 * listener is the one place that reports onShow(false), so every way of closing reaches
 * OnShowListener, including outside touches and dismiss(). Listeners are read when their events
 * happen, so they may be set at any time.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortavio.tv.R;

/**
 * The letter selector of the nine-key keyboard: a row over the pressed key offering each of its
 * letters and its number. Choosing one reports it through OnKeySelectListener and closes the row;
 * OnShowListener hears when the row opens and closes.
 */
public class KeyboardSelector {

    public interface OnKeySelectListener {
        void onKeySelect(String key);
    }

    public interface OnShowListener {
        void onShow(boolean show);
    }

    /**
     * Used to inflate each key and to read its text size whenever show() rebuilds the row.
     */
    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout keyRow;
    private OnKeySelectListener onKeySelectListener;
    private OnShowListener onShowListener;

    public KeyboardSelector(Context context) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_selector, null);
        keyRow = content.findViewById(R.id.keyboard_selector_row);
        // The last argument makes the popup focusable, so D-pad and Back keys go to its keys and
        // not to the grid.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable keeps the row's own look; together with
        // outside-touchable, it lets a touch outside the row dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (onShowListener != null) {
                onShowListener.onShow(false);
            }
        });
    }

    public void setOnKeySelectListener(OnKeySelectListener listener) {
        this.onKeySelectListener = listener;
    }

    public void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the letters of button (then its number) over it; parent is the grid the button sits
     * in. The first letter takes focus.
     */
    public void show(View parent, KeyboardButton button) {
        keyRow.removeAllViews();
        // A null letter text counts as empty. For letters "abc" and number "2" the row gets four
        // keys: a, b, c, 2.
        String chars = button.getCharText() == null ? "" : button.getCharText();
        for (int i = 0; i < chars.length(); i++) {
            addKey(String.valueOf(chars.charAt(i)));
        }
        if (button.getNumText() != null && !button.getNumText().isEmpty()) {
            addKey(button.getNumText());
        }
        // With no letters and no number, nothing is shown and OnShowListener is not called.
        if (keyRow.getChildCount() == 0) {
            return;
        }
        // The row is measured before it is shown, because centering needs its width and height.
        keyRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        button.getLocationInWindow(location);
        // Centers the row on the button. A button at x 100 that is 120 wide, with a 200-wide row,
        // gives 100 + (120 - 200) / 2 = 60. A negative result near the edge is clamped to 0 below.
        int x = location[0] + (button.getWidth() - keyRow.getMeasuredWidth()) / 2;
        int y = location[1] + (button.getHeight() - keyRow.getMeasuredHeight()) / 2;
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        keyRow.getChildAt(0).requestFocus();
        if (onShowListener != null) {
            onShowListener.onShow(true);
        }
    }

    private void addKey(final String key) {
        TextView keyView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_keyboard_selector_key, keyRow, false);
        keyView.setText(key);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.f_36));
        keyView.setOnClickListener(v -> {
            // Because the popup is dismissed first, OnShowListener hears onShow(false) before
            // OnKeySelectListener gets the key.
            popupWindow.dismiss();
            if (onKeySelectListener != null) {
                onKeySelectListener.onKeySelect(key);
            }
        });
        keyView.setOnKeyListener((v, keyCode, event) -> {
            // Back closes the row on key release. Every other key returns false, so the D-pad
            // still moves focus between keys.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        keyRow.addView(keyView);
    }
}
