package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The page board at the top of the karaoke tab. Left and right keys move focus inside the shown
 * page first; at its edge they turn to the neighbouring page and focus its first (or last) item
 * instead of leaving the board. Each page view carries its position (an Integer) as its tag.
 */
public class KaraokeTopViewPager extends ViewPager {

    public KaraokeTopViewPager(Context context) {
        super(context);
    }

    public KaraokeTopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean showPrevious() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
            return true;
        }
        return false;
    }

    public boolean showNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && getCurrentItem() < adapter.getCount() - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            View focused = findFocus();
            if (focused != null) {
                int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? FOCUS_LEFT : FOCUS_RIGHT;
                View next = focused.focusSearch(direction);
                if (next == null || !isInPage(next)) {
                    boolean turned = direction == FOCUS_LEFT ? showPrevious() : showNext();
                    if (turned) {
                        post(() -> focusPageEdge(direction == FOCUS_LEFT));
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInPage(View view) {
        View page = pageOf(view);
        return page != null && page.getTag() != null && page.getTag().equals(getCurrentItem());
    }

    /** The direct child (page view) holding view, or null when view is outside this pager. */
    private View pageOf(View view) {
        View v = view;
        while (v != null && v.getParent() != this) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private void focusPageEdge(boolean last) {
        View page = findViewWithTag(getCurrentItem());
        if (page == null) {
            return;
        }
        java.util.ArrayList<View> focusables = page.getFocusables(FOCUS_FORWARD);
        if (!focusables.isEmpty()) {
            focusables.get(last ? focusables.size() - 1 : 0).requestFocus();
        }
    }
}
