/*
 * Vertical TV list that moves focus with the D-pad and scrolls so the newly focused item sits near
 * the middle of the view. Key events reach children first through the superclass, and only
 * unhandled up/down presses are throttled and turned into manual focus moves plus smooth scrolls.
 * requestChildFocus records the focused child, which focusSearchSelf hands back when focus comes
 * in from outside the list. getChildDrawingOrder draws the focused child last so it appears above
 * its neighbours. The isXxxEdge helpers tell whether a position lies on a border of a linear or
 * grid layout.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.utils.ViewUtils;
import com.tortavio.tv.widgets.controller.IFocusSearchListener;

/**
 * Also acts as an IFocusSearchListener, so a neighbouring list can ask it which child should
 * receive focus when focus crosses into it.
 */
public class TvRecyclerViewSelectFirst extends ImageAutoLoadRecyclerView implements IFocusSearchListener {
    private static final String TAG = "TvRecyclerView";
    /**
     * Adapter position of the child that last took focus; holds RecyclerView.NO_POSITION when that
     * child was not bound to an adapter item.
     */
    private int currFocusPosition;
    /**
     * Focused descendant remembered by requestChildFocus and returned by focusSearchSelf; it stays
     * null until a bound child is focused.
     */
    private View mLastFocusView;
    /**
     * Scratch value for getChildDrawingOrder: the focused child's index among the attached
     * children.
     */
    private int mPosition;
    /**
     * Time of the last accepted up or down key press, reset to 0 on key release so the next press
     * is never throttled.
     */
    private long mLastKeyDownTime = 0;
    /**
     * Time of the last accepted DPAD_UP press, used for an extra 150 ms throttle on upward moves.
     */
    private long mLastKeyUpTime = 0;
    /**
     * When true, scrolling puts the next item's centre on the view's centre line; when false, it
     * puts the item's top edge there.
     */
    private boolean absoluteCenter = true;

    public int getCurrFocusPosition() {
        return currFocusPosition;
    }

    public TvRecyclerViewSelectFirst(Context context) {
        this(context, null);
    }

    public TvRecyclerViewSelectFirst(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TvRecyclerViewSelectFirst(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initView() {
        // Children are offered focus before the list itself, so a focus request lands on an item
        // whenever one can take it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        setHasFixedSize(true);

        setWillNotDraw(true);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 使用这个exchange child顺序发生了变化
        setChildrenDrawingOrderEnabled(true);
        // With clipping off, children may draw outside their own bounds and into the padding.
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With no item animator, adapter changes show at once and children are not kept around for
        // add, remove or move animations.
        setItemAnimator(null);
    }

    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }

    @Override
    public boolean isInTouchMode() {
        // On API 19 the list reports touch mode whenever it has no focus, and in every other case
        // it defers to the platform.
        if (Build.VERSION.SDK_INT == 19) {
            return (!hasFocus() || super.isInTouchMode());
        }

        return super.isInTouchMode();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // The position is stored before the check below, so it can become NO_POSITION for a child
        // that is not bound.
        int position = getChildAdapterPosition(child);
        currFocusPosition = position;
        Log.e(TAG, position + "");
        // The last focused view is only replaced for bound children, so focusSearchSelf never
        // restores a view that is being removed.
        if (position != RecyclerView.NO_POSITION) {
            if (focused != null) {
                mLastFocusView = focused;
            }
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        final int parentLeft = getPaddingLeft();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentTop = getPaddingTop();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() + rect.left;
        final int childTop = child.getTop() + rect.top;
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // Only the part of the child that lies past each padding edge counts: left and top are
        // clamped to values of zero or less, right and bottom to values of zero or more.
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one edge or the other
        // into view. If an offscreen edge is "closer" to the parent's start then scroll
        // toward that edge first rather than the other one.
        final LayoutManager layout = getLayoutManager();

        final boolean canScrollHorizontal = layout.canScrollHorizontally();
        final boolean canScrollVertical = layout.canScrollVertically();

        int dx = 0;
        if (canScrollHorizontal) {
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                      : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                // In LTR, an edge that overflows on the left wins; otherwise the list scrolls
                // right just enough. Example: parent 0..1000, child 900..1100 gives offScreenLeft
                // 0 and offScreenRight 100, so dx = min(900, 100) = 100.
                dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
            }
        }

        int dy = 0;
        if (canScrollVertical) {
            // Same rule as horizontal: an overflowing top wins; otherwise the list scrolls down by
            // the bottom overflow, or by less when the child's top would leave first.
            dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        }

        // Returns false without scrolling when the rectangle already fits, so the request can go
        // on up the view hierarchy.
        if (dx != 0 || dy != 0) {
            if (immediate) {
                scrollBy(dx, dy);
            } else {
                smoothScrollBy(dx, dy);
            }
            postInvalidate();
            return true;
        }

        return false;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {

        super.setLayoutManager(layout);

    }

    private boolean isVertical() {
        // The cast assumes the layout manager is a LinearLayoutManager, and GridLayoutManager
        // counts as one since it is a subclass.
        return getLayoutManager() != null && ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {

        View focusChildView = getFocusedChild();
        if (focusChildView == null) {
            // With no focused child, the first attached child is treated as the focused one.
            focusChildView = getSelectedChild();
        }
        if (focusChildView != null) {
            mPosition = getChildAdapterPosition(focusChildView) - getFirstVisiblePosition();
            // A negative index, such as one from a child with no adapter position, leaves the
            // drawing order unchanged.
            if (mPosition < 0) {
                return i;
            } else if (i == childCount - 1) {

                // The index is clamped into range so the last slot never names a child that does
                // not exist.
                if (mPosition > i) {
                    mPosition = i;
                }
                return mPosition;
            } else if (i == mPosition) {
                return childCount - 1;
            }
        }
        return i;
    }

    /**
     * Returns the first attached child, or null when the list holds no children.
     */
    private View getSelectedChild() {
        if (getChildCount() != 0) {
            return getChildAt(0);
        }
        return null;
    }

    /**
     * Returns 0 for an empty list, which can't be told apart from a list whose first item is
     * position 0.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() == 0) {
            return 0;
        } else {
            return getChildAdapterPosition(getChildAt(0));
        }
    }

    public int getLastVisiblePosition() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        } else {
            return getChildAdapterPosition(getChildAt(childCount - 1));
        }
    }

    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        View childAt = getSelectedChild();
        if (childAt != null) {
            childAt.requestFocus();
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public int getBaseline() {
        // Reports no text baseline, so baseline-aligned parents do not try to align this view.
        return -1;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children and the focused view see the key first, and anything they consume is not
        // handled here.
        boolean handled = super.dispatchKeyEvent(event);

        if (handled) {
            return handled;
        }

        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP) {
            return handled;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long keyDownTime = System.currentTimeMillis() - mLastKeyDownTime;
            // A second down press within 100 ms of the last accepted one is consumed. Example: a
            // press accepted at 1000 ms and a repeat at 1060 ms gives 60, so the repeat is
            // swallowed.
            if (keyDownTime < 100 && keyDownTime > 0) {
                return true;//先消耗掉部分按键事件
            }
            mLastKeyDownTime = System.currentTimeMillis();

        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            mLastKeyDownTime = 0;
        }

        View currentFocused = findFocus();
        if (currentFocused == null) {

            return handled;
        }
        int height = 0;
        int width = 0;
        if (getChildCount() > 0) {
            // Uses the second-to-last child's size, or the only child's size, as the step when no
            // next focus target exists.
            height = getChildAt(getChildCount() > 1 ? getChildCount() - 2 : 0).getHeight();
            width = getChildAt(getChildCount() > 1 ? getChildCount() - 2 : 0).getWidth();
        }

        // Key releases for up and down are consumed here, so only presses move focus.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                long keyUpTime = System.currentTimeMillis() - mLastKeyUpTime;
                // Upward moves get a second, 150 ms throttle on top of the 100 ms one.
                if (keyUpTime < 150 && keyUpTime > 0) {
                    return true;//先消耗掉部分按键事件
                }
                mLastKeyUpTime = System.currentTimeMillis();
                int nextTopOffSet = 0;
                // find next focusable element
                View nextFocus = currentFocused.focusSearch(View.FOCUS_UP);
                // When the upward target lives in another container that implements
                // IFocusSearchListener, that container may choose a different child, such as the
                // one it focused last.
                if (nextFocus != null && nextFocus.getParent() != currentFocused.getParent()
                        && nextFocus.getParent() instanceof IFocusSearchListener) {
                    View nextFocus1 = ((IFocusSearchListener) nextFocus.getParent()).focusSearchSelf(currentFocused, View.FOCUS_UP);
                    if (nextFocus1 != null) {
                        nextFocus = nextFocus1;
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (nextFocus != null) {
                    int childNextFocusTop = getFocusViewAbsTop(nextFocus);
                    // Only targets above the centre line cause a scroll. Example: height 1000,
                    // target top 200, target height 300: offset 500 - 200 = 300, minus 150 when
                    // centring, so the list scrolls up by 150 and the item's centre lands at 500.
                    int boundTop = getHeight() / 2;
                    if (childNextFocusTop < boundTop) {
                        nextTopOffSet = boundTop - childNextFocusTop;
                        if (absoluteCenter) {
                            nextTopOffSet -= nextFocus.getHeight() / 2;
                        }
                    }

                    nextFocus.requestFocus();
                    smoothScrollBy(0, -nextTopOffSet);
                    return true;
                }


                // With nothing above, a focused child at position 0 resets the scroll, and any
                // later child is scrolled into view.
                int selectedItemPosition = getChildLayoutPosition(getFocusedChild());
                if (selectedItemPosition == 0) {

                    scrollTo(0, 0);
                } else if (selectedItemPosition > 0) {

                    smoothScrollToPosition(selectedItemPosition);
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // find next focusable element
                int nextBottomOffSet = 0;
                // Downward search stays inside this list, unlike the upward search, which may
                // reach other containers.
                nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_DOWN);
                if (nextFocus != null) {
                    int childNextFocusTop = getFocusViewAbsTop(nextFocus);
                    int boundTop = getHeight() / 2;
                    // Example: height 1000, target top 800, target height 300 gives 800 - 500 +
                    // 150 = 450, which moves the item's centre onto the 500 line.
                    if (childNextFocusTop > boundTop) {
                        nextBottomOffSet = childNextFocusTop - boundTop;

                        if (absoluteCenter) {
                            nextBottomOffSet += nextFocus.getHeight() / 2;
                        }
                    }

                    // Offsets under 50 px are dropped, so a target already close to the centre
                    // line takes focus without scrolling.
                    nextBottomOffSet = nextBottomOffSet < 50 ? 0 : nextBottomOffSet;
                    nextFocus.requestFocus();
                    smoothScrollBy(0, nextBottomOffSet);
                    return true;
                }
                // should scroll to next page
                smoothScrollBy(0, height);
                if (canScrollVertically(1)) {

                    return true;
                }

                return false;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // find next focusable element
                nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_LEFT);
                if (nextFocus != null) {

                    nextFocus.requestFocus();
                    return true;
                }

                // should scroll to previous page
                smoothScrollBy(-width, 0);
                return false;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // find next focusable element
                nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_RIGHT);
                if (nextFocus != null) {

                    nextFocus.requestFocus();
                    return true;
                }
                // should scroll to next page
                smoothScrollBy(width, 0);
                return false;
            default:
                break;
        }

        return handled;
    }

    /**
     * Takes effect on the next up or down move, because the offset is worked out again for each
     * key press.
     */
    public void setAbsoluteCenter(boolean absoluteCenter) {
        this.absoluteCenter = absoluteCenter;
    }

    private int getFocusViewTop(View currentFocused) {
        if (null == currentFocused) {
            return 0;
        }
        ViewParent parentView = currentFocused.getParent();
        if (parentView instanceof TvRecyclerViewSelectFirst) {
            return currentFocused.getTop();
        }
        ViewParent innerParentView = null;
        while (parentView != null && !(parentView instanceof TvRecyclerViewSelectFirst)) {
            innerParentView = parentView;
            parentView = parentView.getParent();

        }
        if (innerParentView != null && innerParentView instanceof ViewGroup) {
            return ((ViewGroup) innerParentView).getTop();
        }
        return 0;
    }

    /**
     * Adds the tops of the view and of each ancestor up to this list, giving the view's top in
     * this list's coordinates. Example: an inner view at top 20 inside an item at top 400 gives
     * 420.
     */
    private int getFocusViewAbsTop(View currentFocused) {
        int focusViewTop = 0;
        if (null == currentFocused) {
            return 0;
        }
        ViewParent parentView = currentFocused.getParent();
        if (parentView instanceof TvRecyclerViewSelectFirst) {
            return currentFocused.getTop();
        }
        focusViewTop += currentFocused.getTop();
        while (parentView != null && !(parentView instanceof TvRecyclerViewSelectFirst)) {
            if (parentView instanceof ViewGroup) {
                focusViewTop += ((ViewGroup) parentView).getTop();
            }
            parentView = parentView.getParent();

        }

        return focusViewTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean isRightEdge(int position) {

        boolean isEdge = false;
        LayoutManager localLayoutManager = getLayoutManager();
        // For grids, sum is the number of spans used by positions 0..position, so the loop runs
        // position + 1 times.
        if (localLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) localLayoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int sum = 0;
            int itemCount = gridLayoutManager.getItemCount();
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                sum += spanSize;
            }
            if (isVertical()) {
                // In a vertical grid a position ends its row when the spans used so far fill whole
                // rows. Example: spanCount 3 with all spans 1 makes positions 2, 5 and 8 right
                // edges.
                if (sum % gridLayoutManager.getSpanCount() == 0)
                    return true;
            } else {
                // In a horizontal grid the last column holds res items. Example: 10 items and
                // spanCount 3 give res 1, so only sum > 9, meaning position 9, is on the right
                // edge.
                int res = itemCount % spanCount;
                res = res == 0 ? spanCount : res;
                if (sum > itemCount - res) {
                    return true;
                }
            }

        } else if (localLayoutManager instanceof LinearLayoutManager) {
            // A vertical linear list has a single column, so every item touches the right edge.
            if (isVertical()) {
                isEdge = true;
            } else if (position == getLayoutManager().getItemCount() - 1) {
                isEdge = true;
            }
        }

        return isEdge;
    }

    public boolean isLeftEdge(int position) {

        boolean isEdge = false;
        LayoutManager localLayoutManager = getLayoutManager();
        if (localLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) localLayoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int sum = 0;
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                sum += spanSize;
            }
            if (isVertical()) {
                // Example: spanCount 3 with all spans 1 gives span index 0 at positions 0, 3 and
                // 6, which are the first items of each row.
                if (spanSizeLookup.getSpanIndex(position, spanCount) == 0)
                    return true;
            } else {
                // In a horizontal grid the first spanCount spans fill the first column, which is
                // the left edge.
                if (sum <= spanCount) {
                    return true;
                }
            }

        } else if (localLayoutManager instanceof LinearLayoutManager) {
            // In a vertical linear list every item touches the left edge, while in a horizontal
            // one only the first item does.
            if (isVertical()) {
                isEdge = true;
            } else if (position == 0) {
                isEdge = true;
            }
        }

        return isEdge;
    }

    public boolean isTopEdge(int position) {

        boolean isEdge = false;
        LayoutManager localLayoutManager = getLayoutManager();
        if (localLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) localLayoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int sum = 0;
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                sum += spanSize;
            }
            if (isVertical()) {
                // In a vertical grid the first spanCount spans make up the top row.
                if (sum <= spanCount) {
                    return true;
                }
            } else {
                // In a horizontal grid, span index 0 is the first slot of each column, which is
                // the top edge.
                if (spanSizeLookup.getSpanIndex(position, spanCount) == 0) {
                    return true;
                }
            }

        } else if (localLayoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                // Only the first item of a vertical linear list is at the top, while every item of
                // a horizontal one is.
                isEdge = position == 0;
            } else {
                isEdge = true;
            }
        }

        return isEdge;
    }

    public boolean isBottomEdge(int position) {
        boolean isEdge = false;
        LayoutManager localLayoutManager = getLayoutManager();
        if (localLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) localLayoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int itemCount = gridLayoutManager.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();
            int sum = 0;
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                sum += spanSize;
            }
            if (isVertical()) {
                // The last row holds res items, with res equal to the full span count when the
                // items divide evenly. Example: 9 items and spanCount 3 give res 3, so positions
                // whose span sum exceeds 6 are in the bottom row.
                int res = itemCount % spanCount;
                res = res == 0 ? gridLayoutManager.getSpanCount() : res;
                if (sum > itemCount - res) {
                    return true;
                }
            } else {
                // In a horizontal grid a position fills the bottom slot of its column when the
                // spans used so far are a multiple of spanCount.
                if (sum % spanCount == 0) {
                    return true;
                }
            }

        } else if (localLayoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                // Only the last item of a vertical linear list is at the bottom, while every item
                // of a horizontal one is.
                isEdge = position == getLayoutManager().getItemCount() - 1;
            } else {
                isEdge = true;
            }
        }

        return isEdge;
    }

    private boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
            return true;
        }
        return false;
    }

    @Override
    public View focusSearchSelf(View focus, int direction) {

        // Returns null until some bound child has taken focus, which leaves the caller's own
        // search result in place.
        if (mLastFocusView == null) {
            return null;
        }

        View nextSearchView = null;
        try {
            // Searches the whole window from the current focus, so the result may lie outside this
            // list.
            nextSearchView = FocusFinder.getInstance().findNextFocus((ViewGroup) this.getRootView(), focus, direction);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // focus entering from outside: restore the last focused child
        if (ViewUtils.isChildInHierarchy(this, nextSearchView)
                && !ViewUtils.isChildInHierarchy(this, focus)
                && nextSearchView != mLastFocusView) {
            return mLastFocusView;
        }

        return null;
    }
}
