/*
 * A RecyclerView for D-pad navigation that draws the focused item above its neighbours, scrolls so
 * a requested child rectangle sits inside the padded area, and handles up and down keys that the
 * default dispatch did not consume. For those keys it finds the next view with FocusFinder or
 * focusSearch, moves focus there and scrolls so the new view lands near the vertical middle.
 * requestChildFocus records the focused adapter position and the last focused descendant, and
 * focusSearchSelf returns that view when another list's key handling asks about re-entry. Id lists
 * from setScrollToTopViews and setBackToTopViews redirect focus or send the list back to position
 * 0. A window-wide focus listener is added on attach and removed on detach, and the edge helpers
 * report whether a position borders the grid or list.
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
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.ViewUtils;
import com.tortavio.tv.widgets.controller.IFocusSearchListener;

import java.util.List;

/**
 * Implements IFocusSearchListener so that up-key handling in a neighbouring list can call
 * focusSearchSelf on this one when this list is the direct parent of its focus candidate.
 */
public class TvRecyclerViewMoveToTop extends ImageAutoLoadRecyclerView implements IFocusSearchListener {

    private static final String TAG = "TvRecyclerView";
    /**
     * View ids checked on an up press: if the candidate focus target has one of these ids, it gets
     * focus and the list smooth-scrolls to position 0. When null, this check and the TvTabWidget
     * check are both skipped.
     */
    private List<Integer> scrollToTopViewIds;
    /**
     * Focus redirection rules. focusSearch matches both the current id and the direction; the
     * up-key handler matches only the current id. Targets are looked up with this list's
     * findViewById, so they must be inside this list.
     */
    private List<FocusSearchBean> backToTopViewIds;

    /**
     * Time of the last accepted up/down key-down. Presses of either key within 100 ms of it are
     * consumed without moving focus; key-up resets it to 0.
     */
    private long mLastKeyDownTime = 0;
    /**
     * Time of the last accepted up-key press. It is used for a separate 150 ms throttle and is
     * never reset.
     */
    private long mLastKeyUpTime = 0;

    /**
     * Index among the attached children of the focused or selected child, recomputed on each
     * getChildDrawingOrder call.
     */
    private int mPosition;
    /**
     * Last focused descendant whose direct child had a valid adapter position; focusSearchSelf
     * hands it back.
     */
    private View mLastFocusView;
    /**
     * Adapter position of the child last passed to requestChildFocus; it can be
     * RecyclerView.NO_POSITION (-1).
     */
    private int currFocusPosition;

    public int getCurrFocusPosition() {
        return currFocusPosition;
    }

    public TvRecyclerViewMoveToTop(Context context) {
        this(context, null);
    }

    public TvRecyclerViewMoveToTop(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other constructors end here, so initView runs once per instance.
     */
    public TvRecyclerViewMoveToTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initView();
    }

    /**
     * Read by the global focus listener on every change, so toggling it takes effect without
     * re-attaching.
     */
    private boolean moveToTopWhenLoseFocus;

    public void setMoveToTopWhenLoseFocus(boolean moveToTopWhenLoseFocus) {
        this.moveToTopWhenLoseFocus = moveToTopWhenLoseFocus;
    }

    /**
     * Kept in a field so onDetachedFromWindow can remove the same instance it registered.
     */
    ViewTreeObserver.OnGlobalFocusChangeListener onGlobalFocusChangeListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new listener is made on each attach and the field keeps the latest one. It fires for
        // focus changes anywhere in the window, and hasFocus() tells whether focus is still in
        // this list or one of its descendants.
        onGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (moveToTopWhenLoseFocus) {
                    Log.e("TvRecyclerView", "onGlobalFocusChanged: " + hasFocus());
                    if (!hasFocus()) {
                        smoothScrollToPosition(0);
                    }
                }

            }
        };

        getViewTreeObserver().addOnGlobalFocusChangeListener(onGlobalFocusChangeListener);

    }


    private void initView() {

        // A child gets focus first; the list itself takes focus only if no descendant wants it.
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.setHasFixedSize(true);
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Required for the getChildDrawingOrder override to be consulted.
        setChildrenDrawingOrderEnabled(true);
        // With clipping off for both children and padding, a scaled-up item can draw past its slot
        // and into the padding.
        setClipChildren(false);
        setClipToPadding(false);
        // On Lollipop and later the list moves as one unit in activity transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setTransitionGroup(true);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // No item animator is set, so adapter changes apply without add, remove or move
        // animations.
        setItemAnimator(null);
    }

    /**
     * Content width inside padding: for example, 1920 wide with 40 left and 40 right padding gives
     * 1840.
     */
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

    /**
     * On KitKat this returns false only when the list has focus and the window is not in touch
     * mode; without focus it reports touch mode even when the window is not in it. Other versions
     * use the default.
     */
    @Override
    public boolean isInTouchMode() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return !(hasFocus() && !super.isInTouchMode());
        } else {
            return super.isInTouchMode();
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        TvLog.e("==focused==" + focused);

        // child is the direct child holding the focused view. currFocusPosition takes even
        // NO_POSITION, but mLastFocusView changes only for a valid position and a non-null focused
        // view, so a child being removed does not replace the remembered view.
        int position = getChildAdapterPosition(child);
        Log.e("TvRecyclerView1",""+position);
        currFocusPosition = position;
        if (position != RecyclerView.NO_POSITION && focused != null) {
            mLastFocusView = focused;
        }
    }


    /**
     * 使Child完整显示在可见区域内
     *
     * @param child     The direct child making the request.
     * @param rect      The rectangle in the child's coordinates the child
     *                  wishes to be on the screen.
     * @param immediate True to forbid animated scrolling, false otherwise
     * @return Whether the group scrolled to handle the operation
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Offsets are negative when the rect sticks out past the left or top edge and positive
        // past the right or bottom. Example: parentTop 0, parentBottom 1000, child top 900, rect
        // height 300 gives bottom 1200, offScreenTop 0, offScreenBottom 200 and dy = min(900, 200)
        // = 200.
        final int parentLeft = getPaddingLeft();
        final int parentRight = getWidth() - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = getHeight() - getPaddingBottom();

        final int childLeft = child.getLeft() + rect.left;
        final int childTop = child.getTop() + rect.top;
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;

        // getLayoutManager() must be non-null here or these calls throw.
        final boolean canScrollHorizontal =
                getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertical = getLayoutManager().canScrollVertically();

        if (canScrollHorizontal) {
            // In RTL the right edge is favoured; if it is already visible, dx = max(offScreenLeft,
            // childRight - parentRight) stops the right edge from leaving the view.
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }
        } else {
            dx = 0;
        }

        // Favor bringing the top into view over the bottom. If top is already visible and
        // we should scroll to make bottom visible, make sure top does not go out of bounds.
        final int dy = canScrollVertical
                ? (offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom)) : 0;

        // Returns true only when a scroll was started; postInvalidate redraws so the drawing order
        // reflects the new focus.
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

    /**
     * Expects a LinearLayoutManager, which GridLayoutManager extends; other managers fail the
     * cast. With no manager it returns false.
     */
    private boolean isVertical() {
        return getLayoutManager() != null && ((LinearLayoutManager) getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {

        // Swaps the focused child, or else the selected child, with the last draw slot so it is
        // painted on top. Example: 5 children, first visible position 10, focused position 12
        // gives mPosition 2, so i = 4 returns 2 and i = 2 returns 4; other indexes map to
        // themselves.
        View view = getFocusedChild();

        if (view == null) {
            view = getSelectedChild();
        }

        if (view != null) {

            // This is the position in the list of children the current focused element is at
            mPosition = getChildAdapterPosition(view) - getFirstVisiblePosition();

            // A negative index means the view's adapter position is before the first attached
            // child; the default order is kept.
            if (mPosition < 0) {
                return i;
            }

            if (i == childCount - 1) {
                // This is the last child: return the position of the focused element
                if (mPosition > i) {
                    // In case the position of the focused element is > childCount, return last
                    // in order to avoid crashing
                    mPosition = i;
                }
                return mPosition;
            } else if (i == mPosition) {
                // When getting the position of the focused element, we return the position of
                // the last child instead (and this is possible because it is the last child
                // which is currently then the last drawn)
                return childCount - 1;
            }
        }

        return i;
    }

    /**
     * Returns the first direct child that is a ScaleSelectItemLayout reporting isSelected(), or
     * null. It is the drawing fallback when nothing is focused and the focus target for
     * requestFocus.
     */
    private View getSelectedChild() {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ScaleSelectItemLayout
                    && ((ScaleSelectItemLayout) childView).isSelected()) {
                return childView;
            }
        }
        return null;
    }

    /**
     * Returns 0 both when the list is empty and when the first child is at position 0, and -1 if
     * that child has no adapter position.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() == 0) {
            return 0;
        }
        return getChildAdapterPosition(getChildAt(0));
    }

    /**
     * Returns 0 both when the list is empty and when the last child is at position 0.
     */
    public int getLastVisiblePosition() {
        final int childCount = getChildCount();

        if (childCount == 0) {
            return 0;
        }
        return getChildAdapterPosition(getChildAt(childCount - 1));
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

        // A selected child takes focus directly, so focus returning to the list lands on it. This
        // returns true whether or not that child accepted focus.
        View selectedChild = getSelectedChild();
        if (selectedChild != null) {
            selectedChild.requestFocus();
            return true;
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }


    /**
     * 上下键预滚动
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The default dispatch runs first. The custom handling below runs only when nothing
        // consumed the event and the key is up or down.
        boolean eaten = super.dispatchKeyEvent(event);
        if (eaten) {
            return eaten;
        } else {
            // 如果是上下键
            int keyCode = event.getKeyCode();
            if (!(keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                return eaten;
            }

            // ----go through
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // A gap of 0 ms is not throttled because cur must be greater than 0.
                long cur = System.currentTimeMillis() - mLastKeyDownTime;
                if (cur < 100 && cur > 0) {
                    return true;
                }
                mLastKeyDownTime = System.currentTimeMillis();
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Resetting on release means the first press after a release is never throttled.
                mLastKeyDownTime = 0;
            }


            View focusView = this.findFocus();

            if (null != focusView) {

                int scrollIncrementH = 0;
                int scrollIncrementV = 0;

                // The step size comes from the second-to-last child, or the only child:
                // scrollIncrementH holds its height and scrollIncrementV its width.
                if (this.getChildCount() > 0) {
                    View firstChild = getChildAt(getChildCount() > 1 ? getChildCount() - 2 : 0);
                    scrollIncrementH = firstChild.getHeight();
                    scrollIncrementV = firstChild.getWidth();
                }

                // Key-up of up/down is consumed whenever something has focus, so only key-down
                // reaches the moves below.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // The search root is this list, so downView is null when no view below is
                    // inside it.
                    View downView = FocusFinder.getInstance().findNextFocus(this, focusView,
                            View.FOCUS_DOWN);
                    TvLog.e("downView is ===" + downView);
                    TvLog.e("===last focusView is=== :" + focusView);
                    if (null != downView) {
                        // Example with height 1080 (halfScreen 540): a target with top 800 and
                        // height 200 gives 800 - 540 + 100 = 360 in centred mode, which moves its
                        // middle to 540. Non-centred mode gives 260, which puts its top at the
                        // middle. Results under 50, including targets above the middle, are set to
                        // 0 and cause no scroll.
                        int distance = getFocusViewAbsTop(downView);
                        int halfScreen = getHeight() / 2;

                        int scrollDis = 0;
                        // 下键距离
                        if (distance > halfScreen) {
                            if (absoluteCenter) {
                                scrollDis = distance - halfScreen + downView.getHeight() / 2;
                            } else {
                                scrollDis = distance - halfScreen;
                            }
                        } else {
                            scrollDis = 0;
                        }
                        if (scrollDis < 50) {
                            scrollDis = 0;
                        }

                        downView.requestFocus();

                        smoothScrollBy(0, scrollDis);
                        return true;
                    }

                    // With no candidate in the list, it scrolls down one item height. The press is
                    // consumed only if the list can still scroll down; otherwise it returns false
                    // and handlers above see the key.
                    smoothScrollBy(0, scrollIncrementH);

                    boolean canDown = this.canScrollVertically(1);
                    if (canDown) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    long cur = System.currentTimeMillis() - mLastKeyUpTime;
                    if (cur < 150 && cur > 0) {
                        return true;
                    }
                    mLastKeyUpTime = System.currentTimeMillis();

                    // focusSearch climbs the parents, including this class's override, so the
                    // candidate may be outside this list.
                    View nextFocusView = focusView.focusSearch(View.FOCUS_UP);
                    TvLog.e("===upView is=== :" + nextFocusView);

                    TvLog.e("===last focusView is=== :" + focusView);
                    // When the candidate sits under a different parent that implements
                    // IFocusSearchListener, that parent may substitute the view it last had
                    // focused, so re-entering it restores the previous item.
                    if (nextFocusView != null && nextFocusView.getParent() != focusView.getParent() && nextFocusView.getParent() instanceof IFocusSearchListener) {

                        View selfFocusView = ((IFocusSearchListener) (nextFocusView.getParent())).focusSearchSelf(focusView, View.FOCUS_UP);

                        TvLog.v("===v=== :" + selfFocusView);
                        if (selfFocusView != null) {
                            nextFocusView = selfFocusView;
                        }
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    /**
                     * 如果nextFocusView已经在RecycleView的视图树中，回到RecycleView的title展示
                     */
                    if (nextFocusView != null) {

                        if (scrollToTopViewIds != null) {

                            // A listed id gets focus and the list returns to position 0.
                            // Otherwise, if the candidate's direct parent is a TvTabWidget and the
                            // focused position is not 0, the list scrolls to 0 and consumes the
                            // press without moving focus.
                            if (scrollToTopViewIds.contains(nextFocusView.getId())) {

                                nextFocusView.requestFocus();
                                smoothScrollToPosition(0);

                                return true;
                            } else if (currFocusPosition != 0 && nextFocusView.getParent() != null && nextFocusView.getParent() instanceof TvTabWidget) { //如果当前焦点位置不在第一个且下一个焦点在TvTabWidget中
                                smoothScrollToPosition(0);
                                return true;
                            }

                        }
                        int scrollDis = 0;

                        View targetView = null;
                        boolean findTarget = false;
                        // The first rule whose current id matches the candidate and whose target
                        // exists in this list replaces the candidate; otherwise the candidate
                        // itself is used.
                        if (backToTopViewIds != null) {

                            for (int i = 0; i < backToTopViewIds.size(); i++) {
                                FocusSearchBean searchBean = backToTopViewIds.get(i);
                                if (nextFocusView.getId() == searchBean.getCurrentViewId()) {
                                    TvLog.e("==getTargetViewId==" + searchBean.getTargetViewId());

                                    targetView = findViewById(searchBean.getTargetViewId());
                                    TvLog.e("==targetView==" + targetView);
                                    if (targetView != null) {
                                        findTarget = true;
                                        break;
                                    }
                                }
                            }

                            if (!findTarget) {
                                targetView = nextFocusView;
                            }

                        } else {

                            targetView = nextFocusView;

                        }

                        // Example with halfScreen 540: a target with top 100 and height 200 gives
                        // 540 - 100 - 100 = 340 in centred mode, and the list scrolls by -340 so
                        // its middle moves from 200 to 540. A target at or below the middle causes
                        // no scroll.
                        int distance = getFocusViewAbsTop(targetView);
                        int halfScreen = getHeight() / 2;

                        // 上键距离
                        if (distance < halfScreen) {
                            if (absoluteCenter) {
                                scrollDis = halfScreen - distance - targetView.getHeight() / 2;
                            } else {
                                scrollDis = halfScreen - distance;
                            }
                        }
                        targetView.requestFocus();
                        smoothScrollBy(0, -scrollDis);
                    } else {
                        // If focusSearch found nothing, search again only inside this list and
                        // scroll to the focused child's layout position, or call scrollTo(0, 0)
                        // when it is 0.
                        nextFocusView = FocusFinder.getInstance().findNextFocus(this, focusView,
                                View.FOCUS_UP);
                        TvLog.e("===upViews is=== :" + nextFocusView);
                        if (nextFocusView != null) {

                            nextFocusView.requestFocus();
                        }

                        int currentSelected = getChildLayoutPosition(getFocusedChild());
                        if (currentSelected == 0) {
                            scrollTo(0, 0);
                        } else {
                            smoothScrollToPosition(currentSelected);
                        }
                    }

                    // Every up press that reaches this point is consumed, even when focus did not
                    // move.
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left/right move focus within the list if possible; otherwise the list
                    // scrolls one item width that way and the key is not consumed.
                    View leftView = FocusFinder.getInstance().findNextFocus(this, focusView,
                            View.FOCUS_LEFT);
                    TvLog.e("leftView is :" + leftView);
                    if (null != leftView) {
                        leftView.requestFocus();
                        return true;
                    }
                    smoothScrollBy(-scrollIncrementV, 0);

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View rightView = FocusFinder.getInstance().findNextFocus(this, focusView,
                            View.FOCUS_RIGHT);
                    if (null != rightView) {
                        rightView.requestFocus();
                        return true;
                    }
                    smoothScrollBy(scrollIncrementV, 0);
                }
                // Returning false lets the parent or the default focus handling process the key.
                return false;
            } else {
                return eaten;
            }
        }
    }

    /**
     * The list object itself is stored, so later changes the caller makes to it are seen here.
     */
    public void setScrollToTopViews(List<Integer> scrollToTopViewIds) {
        this.scrollToTopViewIds = scrollToTopViewIds;
    }

    /**
     * Stored as given and read by both focusSearch and the up-key handler.
     */
    public void setBackToTopViews(List<FocusSearchBean> backToTopViewIds) {
        this.backToTopViewIds = backToTopViewIds;
    }

    /**
     * Returns a zero delta for any rect.
     */
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {

        return 0;
    }

    @Override
    public int getBaseline() {
        // -1 tells baseline-aligned parent layouts that this view has no baseline.
        return -1;
    }

    /**
     * Returns the top of the outermost ancestor below this list (for items, the direct child's
     * top), a direct child's own top, or 0 for null or when that ancestor is not a ViewGroup.
     */
    private int getFocusViewTop(View view) {
        if (view == null) {
            return 0;
        }
        int y = 0;
        ViewParent compareV = null;
        ViewParent parent = view.getParent();
        if (parent instanceof TvRecyclerViewMoveToTop) {
            return view.getTop();
        }

        // the outermost ancestor below this list (or the topmost ancestor if not inside it)
        while (parent != null && !(parent instanceof TvRecyclerViewMoveToTop)) {
            compareV = parent;
            parent = parent.getParent();
        }
        if (compareV != null && compareV instanceof ViewGroup) {

            y = ((ViewGroup) compareV).getTop();
        }

        return y;

    }

    private boolean absoluteCenter = true;

    /**
     * 是否绝对居中
     */
    public void setAbsoluteCenter(boolean absoluteCenter) {
        this.absoluteCenter = absoluteCenter;
    }

    /**
     * Adds the getTop of the view and of each ViewGroup ancestor up to this list. Example: top 20
     * inside a container at 30 inside an item at 400 gives 450. Scroll offsets and translations of
     * the ancestors are not counted.
     */
    private int getFocusViewAbsTop(View view) {
        if (view == null) {
            return 0;
        }
        int y = 0;

        ViewParent parent = view.getParent();
        if (parent instanceof TvRecyclerViewMoveToTop) {
            return view.getTop();
        } else {
            y = view.getTop();
        }

        while (parent != null && !(parent instanceof TvRecyclerViewMoveToTop)) {
            if (parent instanceof ViewGroup) {
                y += ((ViewGroup) parent).getTop();
            }
            parent = parent.getParent();
        }

        return y;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // super.onDetachedFromWindow runs only when a layout manager is set; the focus listener is
        // removed with the instance registered on attach.
        if (getLayoutManager() != null) {
            super.onDetachedFromWindow();
        }

        if (onGlobalFocusChangeListener != null) {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(onGlobalFocusChangeListener);
        }
    }

    /**
     * Sums span sizes of positions 0 through position, which costs one lookup per earlier item. In
     * a vertical grid, a sum that is a multiple of spanCount marks the right edge: spanCount 3,
     * all spans 1 and position 5 give 6 % 3 = 0. In a horizontal grid, itemCount 10 and spanCount
     * 3 give i = 1, so only a sum above 9 counts. A vertical linear list treats every item as a
     * right edge.
     */
    public boolean isRightEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        boolean isRightEdge = false;


        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = gridLayoutManager.getItemCount();

            int allSpanCount = 0;

            for (int i = 0; i <= position; i++) {
                allSpanCount += spanSizeLookup.getSpanSize(i);
            }

            int i = 0;
            if (isVertical()) {
                if (allSpanCount % gridLayoutManager.getSpanCount() == 0) {
                    isRightEdge = true;
                }
            } else {
                if (itemCount % spanCount == 0) {
                    i = spanCount;
                } else {
                    i = itemCount % spanCount;
                }
                if (allSpanCount > itemCount - i) {
                    isRightEdge = true;
                }
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                isRightEdge = true;
            } else if (position == getLayoutManager().getItemCount() - 1) {
                isRightEdge = true;
            } else {
                isRightEdge = false;
            }
        }

        return isRightEdge;
    }

    /**
     * In a vertical grid the left column is where the sum % spanCount equals 1: spanCount 3,
     * position 3 gives 4 % 3 = 1. In a horizontal grid it is where the sum is at most spanCount,
     * i.e. the first column.
     */
    public boolean isLeftEdge(int position) {

        LayoutManager layoutManager = getLayoutManager();
        boolean isLeftEdge = false;
        if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            int spanCount = gridLayoutManager.getSpanCount();
            int allSpanCount = 0;

            for (int i = 0; i <= position; i++) {
                allSpanCount += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (allSpanCount % gridLayoutManager.getSpanCount() == 1) {
                    isLeftEdge = true;
                }
            } else {
                if (allSpanCount <= spanCount) {
                    isLeftEdge = true;
                }
            }


        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                isLeftEdge = true;
            } else if (position == 0) {
                isLeftEdge = true;
            } else {
                isLeftEdge = false;
            }
        }
        return isLeftEdge;
    }

    /**
     * First row in a vertical grid is a sum of at most spanCount; in a horizontal grid it is a sum
     * % spanCount of 1. A vertical linear list has only position 0 at the top, while a horizontal
     * one treats every item as top.
     */
    public boolean isTopEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        boolean isTopEdge = false;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            int spanCount = gridLayoutManager.getSpanCount();


            int allSpanCount = 0;

            for (int i = 0; i <= position; i++) {
                allSpanCount += spanSizeLookup.getSpanSize(i);
            }

            if (isVertical()) {
                if (allSpanCount <= spanCount) {
                    isTopEdge = true;
                }
            } else {
                int i1 = allSpanCount % spanCount;
                if (i1 == 1) {
                    isTopEdge = true;
                }
            }


        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                if (position == 0) {
                    isTopEdge = true;
                }
            } else {
                isTopEdge = true;
            }
        }


        return isTopEdge;
    }

    /**
     * In a vertical grid with itemCount 10 and spanCount 3, i = 1 and only a sum above 9 is the
     * bottom row. In a horizontal grid a sum that is a multiple of spanCount is the bottom. A
     * horizontal linear list treats every item as bottom.
     */
    public boolean isBottomEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        boolean isBottomEdge = false;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            int itemCount = gridLayoutManager.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();

            int allSpanCount = 0;

            for (int i = 0; i <= position; i++) {
                allSpanCount += spanSizeLookup.getSpanSize(i);
            }

            int i = 0;
            if (isVertical()) {
                if (itemCount % spanCount == 0) {
                    i = gridLayoutManager.getSpanCount();
                } else {
                    i = itemCount % spanCount;
                }


                if (allSpanCount > itemCount - i) {
                    isBottomEdge = true;
                }
            } else {
                if (allSpanCount % spanCount == 0) {
                    isBottomEdge = true;
                }
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                if (position == getLayoutManager().getItemCount() - 1) {
                    isBottomEdge = true;
                }
            } else {
                isBottomEdge = true;
            }
        }

        return isBottomEdge;
    }

    /**
     * True when children are attached and the last visible item is the adapter's last; it expects
     * a LinearLayoutManager.
     */
    private boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前rv的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1;
    }


    @Override
    public View focusSearchSelf(View view, int direction) {
        // Runs only once a focused view has been remembered. It searches from view across the
        // whole window; if that search would enter this list from outside at something other than
        // the remembered view, the remembered view is returned. Otherwise, or when the search
        // throws, it returns null and the caller keeps its own candidate.
        if (mLastFocusView != null) {
            View nextFocus;
            try {
                nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getRootView(), view, direction);
                TvLog.e("==focusSearchSelf  view==" + nextFocus);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (ViewUtils.isChildInHierarchy(this, nextFocus) && !ViewUtils.isChildInHierarchy(this, view) && nextFocus != mLastFocusView) {
                return mLastFocusView;
            }
        }

        return null;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        TvLog.e("==focused==" + focused + "==direction==" + direction);
        // Before the default search, a rule matching the focused id and direction makes the search
        // start from its target. For example, a rule with current A, direction FOCUS_UP and target
        // B makes an up press on A search upward from B.
        if (backToTopViewIds != null) {


            for (int i = 0; i < backToTopViewIds.size(); i++) {
                FocusSearchBean searchBean = backToTopViewIds.get(i);

                if (focused.getId() == searchBean.getCurrentViewId() && direction == searchBean.getDirection()) {

                    View targetView = findViewById(searchBean.getTargetViewId());
                    TvLog.e("==targetView==" + targetView);
                    if (targetView != null) {
                        focused = targetView;
                        break;
                    }
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

}
