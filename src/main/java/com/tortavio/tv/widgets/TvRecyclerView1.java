package com.tortavio.tv.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.ViewUtils;
import com.tortavio.tv.widgets.controller.IFocusSearchListener;

/**
 * RecyclerView for the D-pad.
 *
 * <ul>
 * <li>Up/down moves focus itself and scrolls so the newly focused view sits at mid-height: its
 * centre with {@link #setAbsoluteCenter(boolean) absoluteCenter} (the default), else its top.
 * Key-downs closer than 100 ms are swallowed.</li>
 * <li>The focused child (or else a selected {@link ScaleSelectItemLayout}) is drawn last, so an
 * enlarged item sits over its neighbours; children may draw outside the list and its padding.</li>
 * <li>As an {@link IFocusSearchListener} it sends focus that enters from outside back to the view
 * focused last inside it.</li>
 * <li>{@link #requestChildRectangleOnScreen(View, Rect, boolean)} scrolls just far enough to show
 * the rectangle, without asking the layout manager (OpenVipListLayoutManager forwards its own
 * request here).</li>
 * </ul>
 * Image loading pauses while scrolling (see {@link ImageAutoLoadRecyclerView}).
 */
public class TvRecyclerView1 extends ImageAutoLoadRecyclerView implements IFocusSearchListener {
    private static final String TAG = "TvRecyclerView1";
    private static final long KEY_INTERVAL_MS = 100;
    /** Centring scrolls smaller than this are skipped, so near-centred items do not jitter. */
    private static final int MIN_CENTER_SCROLL = 50;

    private boolean absoluteCenter = true;
    private View mLastFocusView;
    private int currFocusPosition = NO_POSITION;
    private long mLastKeyDownTime;
    private final Rect mTempRect = new Rect();

    public TvRecyclerView1(Context context) {
        this(context, null);
    }

    public TvRecyclerView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setItemAnimator(null);
    }

    /**
     * @param absoluteCenter true to centre the focused view's middle (default), false to put its
     *                       top at mid-height; false suits items taller than half the list
     */
    public void setAbsoluteCenter(boolean absoluteCenter) {
        this.absoluteCenter = absoluteCenter;
    }

    public boolean isAbsoluteCenter() {
        return absoluteCenter;
    }

    /**
     * Adapter position of the item that last took focus, or NO_POSITION.
     */
    public int getCurrFocusPosition() {
        return currFocusPosition;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        currFocusPosition = position;
        if (position != NO_POSITION && focused != null) {
            mLastFocusView = focused;
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        View selected = getSelectedChild();
        if (selected != null && selected.requestFocus()) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Scrolls the least distance that brings the rectangle (in the child's coordinates) inside
     * the padded area, preferring its start edge when it does not fit.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (getLayoutManager() == null) {
            return false;
        }
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        int dx = 0;
        if (getLayoutManager().canScrollHorizontally()) {
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }
        }
        int dy = 0;
        if (getLayoutManager().canScrollVertically()) {
            dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        }
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        postInvalidate();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            mLastKeyDownTime = 0;
            return false;
        }
        View focused = findFocus();
        if (focused == null || focused == this) {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - mLastKeyDownTime;
        if (elapsed > 0 && elapsed < KEY_INTERVAL_MS) {
            return true;
        }
        mLastKeyDownTime = now;

        int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : View.FOCUS_UP;
        // Goes through RecyclerView.focusSearch, so items not laid out yet are laid out first.
        View next = focused.focusSearch(direction);
        if (next == focused) {
            // The layout manager kept focus where it is.
            return true;
        }
        if (next == null) {
            int step = getFocusedChild() != null ? getFocusedChild().getHeight() : 0;
            int sign = direction == View.FOCUS_DOWN ? 1 : -1;
            if (step > 0 && canScrollVertically(sign)) {
                smoothScrollBy(0, sign * step);
                return true;
            }
            return false;
        }
        if (!ViewUtils.isChildInHierarchy(this, next)) {
            // Leaving the list: a container that tracks its own focus may pick the target.
            if (next.getParent() instanceof IFocusSearchListener && next.getParent() != focused.getParent()) {
                View redirect = ((IFocusSearchListener) next.getParent()).focusSearchSelf(focused, direction);
                if (redirect != null) {
                    next = redirect;
                }
            }
            TvLog.d(TAG, "focus leaves list to " + next);
            return next.requestFocus(direction);
        }
        next.requestFocus(direction);
        scrollToCenter(next, direction);
        return true;
    }

    /**
     * Scrolls so that {@code view} (a descendant) sits at mid-height, only in the direction of
     * the move.
     */
    private void scrollToCenter(View view, int direction) {
        if (getLayoutManager() == null || !getLayoutManager().canScrollVertically()) {
            return;
        }
        mTempRect.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, mTempRect);
        int anchor = absoluteCenter ? mTempRect.centerY() : mTempRect.top;
        int dy = anchor - getHeight() / 2;
        if (direction == View.FOCUS_DOWN && dy >= MIN_CENTER_SCROLL
                || direction == View.FOCUS_UP && dy <= -MIN_CENTER_SCROLL) {
            smoothScrollBy(0, dy);
        }
    }

    /**
     * Draws the focused child, or else the selected ScaleSelectItemLayout, last by swapping it
     * with the last drawing slot.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View top = getFocusedChild();
        if (top == null) {
            top = getSelectedChild();
        }
        if (top == null) {
            return i;
        }
        int index = indexOfChild(top);
        if (index < 0 || index >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return index;
        }
        if (i == index) {
            return childCount - 1;
        }
        return i;
    }

    private View getSelectedChild() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ScaleSelectItemLayout && child.isSelected()) {
                return child;
            }
        }
        return null;
    }

    /**
     * When focus enters from outside and the normal search lands on some other item inside, the
     * view focused last in this list is returned instead; otherwise null.
     */
    @Override
    public View focusSearchSelf(View focused, int direction) {
        View last = mLastFocusView;
        if (last == null || focused == null || ViewUtils.isChildInHierarchy(this, focused)) {
            return null;
        }
        if (!ViewUtils.isChildInHierarchy(this, last) || !last.isShown() || !last.isFocusable()) {
            return null;
        }
        View next;
        try {
            View root = getRootView();
            if (!(root instanceof ViewGroup)) {
                return null;
            }
            next = FocusFinder.getInstance().findNextFocus((ViewGroup) root, focused, direction);
        } catch (Exception e) {
            TvLog.e(TAG, "focusSearchSelf: " + e);
            return null;
        }
        if (next != null && next != last && ViewUtils.isChildInHierarchy(this, next)) {
            return last;
        }
        return null;
    }

    @Override
    public int getBaseline() {
        return -1;
    }
}
