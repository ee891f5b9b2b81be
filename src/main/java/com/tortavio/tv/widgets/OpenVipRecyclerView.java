/*
 * A RecyclerView that moves D-pad up and down focus itself, scrolling so the newly focused item
 * lands near the vertical middle, and throttling fast key repeats. requestChildFocus records the
 * focused child's adapter position and view. dispatchKeyEvent uses these, together with the id
 * lists given to setScrollToTopViews and setBackToTopViews, to choose the next focus and scroll.
 * focusSearch and focusSearchSelf redirect focus searches so focus returns to the remembered child
 * when it enters from outside. getChildDrawingOrder draws the focused or selected child on top,
 * and the isXxxEdge methods report whether a position touches a grid or list border.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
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

import java.util.List;

/**
 * 用于动态计算子view的焦点变化
 */
public class OpenVipRecyclerView extends ImageAutoLoadRecyclerView implements IFocusSearchListener {

    /**
     * Last child that took focus with a valid adapter position; focusSearchSelf returns it when
     * focus comes back into this list from outside.
     */
    private View mLastFocusView;
    /**
     * Rules used by focusSearch: when the focused view's id and the direction match an entry, the
     * search starts from that entry's target view instead.
     */
    private List<FocusSearchBean> backToTopViewIds;
    /**
     * Adapter position of the child that last took focus, or -1 when that child had no adapter
     * position.
     */
    private int currFocusPosition;

    public int getCurrFocusPosition() {
        return currFocusPosition;
    }

    public OpenVipRecyclerView(Context context) {
        this(context, null);
    }

    public OpenVipRecyclerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so all three constructors end in init and the same setup.
        this(context, attrs, -1);
    }

    public OpenVipRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private static final String TAG = "TvRecyclerView";

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    private void initView() {
        //BLOCK_DESCENDANTS 目标view处理焦点，不给子view
        //BEFORE_DESCENDANTS 目标view后，即可把目标view获取焦点，同时也可以传给子view去获取焦点
        //AFTER_DESCENDANTS  先传给子view，超过界限之后再给此view获取焦点
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Needed for getChildDrawingOrder to be called at all, since it puts the focused child on
        // top.
        setChildrenDrawingOrderEnabled(true);
        // With clipping off on both children and padding, children can draw beyond their own
        // bounds and into the padding area.
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // No item animator, so adapter changes appear at once without animation.
        setItemAnimator(null);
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
        // On API level 19 only, the list reports touch mode whenever it does not hold focus,
        // whatever the framework says.
        if (Build.VERSION.SDK_INT == 19) {
            return !hasFocus() || super.isInTouchMode();
        }
        return super.isInTouchMode();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The position is read after super has run; a child without an adapter position gives -1
        // and leaves mLastFocusView unchanged.
        super.requestChildFocus(child, focused);
        currFocusPosition = getChildAdapterPosition(child);
        if (currFocusPosition != -1 && child != null) {
            View currentFocusView = child;
            mLastFocusView = currentFocusView;
        }
    }

    /**
     * Scrolls only as far as needed to bring the child's rect inside the padded viewport,
     * preferring its start edge. Example: padding 0, height 1000, child top 950 and rect height
     * 100 give childBottom 1050, offScreenTop 0 and offScreenBottom 50, so dy = min(950, 50) = 50
     * and the list scrolls down 50. A child top of -30 gives offScreenTop -30, so dy = -30.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        //可见区高
        final int parentLeft = getPaddingLeft();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentTop = getPaddingTop();
        final int parentBottom = getHeight() - getPaddingBottom();

        // get item view coordinate
        final int childLeft = child.getLeft() + rect.left;
        final int childTop = child.getTop() + rect.top;
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // is overflow
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenRight = Math.max(0, childRight - parentRight);

        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one edge or the other
        // of a large rect into view.
        final boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertical = getLayoutManager().canScrollVertically();

        // Favor bringing the top into view over the bottom. If top is already visible and
        // we should scroll to make bottom visible, make sure top does not go out of bounds.
        int dx = canScrollHorizontal
                ? (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL)
                ? (offScreenRight != 0 ? offScreenRight
                : Math.max(offScreenLeft, childRight - parentRight))
                : (offScreenLeft != 0 ? offScreenLeft
                : Math.min(childLeft - parentLeft, offScreenRight))
                : 0;
        // When the top already fits, the downward scroll is capped at childTop - parentTop so
        // bringing the bottom into view never pushes the top out.
        int dy = canScrollVertical ? (offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom)) : 0;

        if (dx != 0 || dy != 0) {
            if (immediate) {
                this.scrollBy(dx, dy);
            } else {
                this.smoothScrollBy(dx, dy);
            }
            /**
             * invalidate 要求在UI线程执行，而 postInvalidate 可以在任意线程执行。
             * */
            postInvalidate();
            // Returning true tells the caller the list scrolled; false means the rect was already
            // fully visible.
            return true;
        }
        return false;
    }

    // Scroll delta is not calculated in this view.
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    /**
     * Casts to LinearLayoutManager, so callers must already know the manager is a
     * LinearLayoutManager or a subclass, as the edge methods check before calling it.
     */
    private boolean isVertical() {
        return getLayoutManager() != null
                && ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }


    /**
     * Index among the attached children of the focused or selected child; it is recomputed on
     * every getChildDrawingOrder call.
     */
    private int mPosition;

    /**
     * 焦点子 view 最后绘制，使其显示在其他子 view 之上。
     *
     * @param childCount
     * @param index      本轮需要绘制的子 view 的次序
     * @return 第 index 次绘制的子 view 的下标
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Swaps the focused child with the last draw slot. Example: 5 children and the focused
        // child at visible index 2: index 2 returns 4 and index 4 returns 2, so the focused child
        // is drawn last. A child before the first visible position gives a negative index and
        // leaves the order unchanged.
        View view = getFocusedChild();
        if (null == view) {
            view = getSelectedChild();
        }
        if (null != view) {
            mPosition = getChildAdapterPosition(view) - getFirstVisiblePosition();
            if (mPosition < 0) {
                return index;
            }
            if (index == childCount - 1) {
                // Clamps to the last slot when the computed index runs past the attached children.
                if (mPosition > index) {
                    mPosition = index;
                }
                return mPosition;
            }
            if (index == mPosition) {
                return childCount - 1;
            }
        }
        return index;
    }

    /**
     * Returns the first attached ScaleSelectItemLayout in child order that is selected, or null;
     * it stands in for the focused child in drawing and in requestFocus.
     */
    private View getSelectedChild() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ScaleSelectItemLayout && ((ScaleSelectItemLayout) child).isSelected()) {
                return child;
            }
        }
        return null;
    }


    /**
     * @return Position of the first visible item, or 0 if there are no children.
     * @see RecyclerView#getChildAdapterPosition(View)
     */
    public int getFirstVisiblePosition() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return getChildAdapterPosition(child);
    }

    /**
     * @return Position of the last visible item, or 0 if there are no children.
     * @see RecyclerView#getChildAdapterPosition(View)
     */
    public int getLastVisiblePosition() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        View child = getChildAt(count - 1);
        return getChildAdapterPosition(child);
    }

    /**
     * A selected child takes focus first, and the list then reports success whatever that child's
     * requestFocus returned.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        View child = getSelectedChild();
        if (child != null) {
            child.requestFocus();
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children and the normal focus path see the key first; the handling below runs only when
        // they did not consume it.
        boolean flag = super.dispatchKeyEvent(event);
        if (flag) {
            return flag;
        }

        int keyCode = event.getKeyCode();
        // Only up and down keys go further, so the other keys return the result from super
        // unchanged.
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP) {
            return flag;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A repeated up or down key-down within 100 ms of the previous one is swallowed;
            // key-up resets the timer so the next press always passes.
            long currentTime = System.currentTimeMillis() - mLastKeyDownTime;
            if (currentTime < 100 && currentTime > 0) {
                return true;
            }
            mLastKeyDownTime = System.currentTimeMillis();
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            mLastKeyDownTime = 0;
        }
        View focusedV = findFocus();
        if (focusedV == null) {
            return flag;
        }

        // 滚动范围
        int recyclerViewHeight = 0;
        int recyclerViewWidth = 0;
        if (getChildCount() > 0) {
            View itemView = null;
            if (getChildCount() > 1) {
                itemView = getChildAt(getChildCount() - 2);
            } else {
                itemView = getChildAt(0);
            }
            recyclerViewHeight = itemView.getHeight();
            recyclerViewWidth = itemView.getWidth();
        }

        // Key-up for up and down is consumed here, so only key-down reaches the switch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                View nextLeviewf = FocusFinder.getInstance().findNextFocus(this, focusedV, View.FOCUS_LEFT);
                if (nextLeviewf != null) {
                    nextLeviewf.requestFocus();
                    return true;
                } else {
                    smoothScrollBy(-recyclerViewWidth, 0);
                    return false;
                }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                View nextRiviewf = FocusFinder.getInstance().findNextFocus(this, focusedV, View.FOCUS_RIGHT);
                if (nextRiviewf != null) {
                    nextRiviewf.requestFocus();
                    return true;
                } else {
                    smoothScrollBy(recyclerViewWidth, 0);
                    return false;
                }
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up presses get a second, longer throttle of 150 ms on their own timestamp.
                long currentUpTime = System.currentTimeMillis() - mLastKeyUpTime;
                if (currentUpTime < 150 && currentUpTime > 0) {
                    return true;
                }
                mLastKeyUpTime = System.currentTimeMillis();

                View newViewFocus = focusedV.focusSearch(View.FOCUS_UP);
                if (newViewFocus != null) {
                    // If the target lies in another container that implements
                    // IFocusSearchListener, that container may return a different view, such as
                    // its remembered child, and that view is used instead.
                    if (newViewFocus.getParent() != focusedV.getParent() && newViewFocus.getParent() instanceof IFocusSearchListener) {
                        View itemFocus = ((IFocusSearchListener) newViewFocus.getParent()).focusSearchSelf(focusedV, View.FOCUS_UP);
                        if (itemFocus != null) {
                            newViewFocus = itemFocus;
                        }
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }

                if (newViewFocus != null) {
                    int newViewTop = getFocusViewAbsTop(newViewFocus);
                    int recyclerViewHeight2 = getHeight();

                    // Scrolls up only when the new view's top is above the middle. Example: height
                    // 1000, so middle 500; new top 200 and item height 200 give 500 - 200 - 100 =
                    // 200, and scrolling up 200 puts the item's center at 500.
                    recyclerViewHeight2 = recyclerViewHeight2 / 2;
                    int scrollDis = 0;
                    if (newViewTop < recyclerViewHeight2) {
                        scrollDis = recyclerViewHeight2 - newViewTop;
                        if (absoluteCenter) {
                            scrollDis -= (newViewFocus.getHeight() / 2);
                        }
                    }

                    // Views whose ids are in scrollToTopViewIds take focus and the list goes back
                    // to position 0 instead of the centering scroll.
                    if (scrollToTopViewIds != null && scrollToTopViewIds.contains(newViewFocus.getId())) {
                        newViewFocus.requestFocus();
                        smoothScrollToPosition(0);
                        return true;
                    }

                    // 当子节点的 parent 是 tab 且不是第一行时，滚动到第一个 item
                    if (scrollToTopViewIds != null && currFocusPosition != 0) {
                        // When focus would go to a child of a TvTabWidget while the current item
                        // is not position 0, the list only scrolls to the start and leaves focus
                        // where it is.
                        if (newViewFocus.getParent() != null && newViewFocus.getParent() instanceof TvTabWidget) {
                            smoothScrollToPosition(0);
                            return true;
                        }
                    }

                    newViewFocus.requestFocus();
                    smoothScrollBy(0, -scrollDis);
                    return true;
                } else {
                    // No view above: the focused child's position decides; 0 resets the scroll
                    // exactly to the origin, while a later position is brought into view. The key
                    // is consumed in both cases.
                    int postion = getChildLayoutPosition(getFocusedChild());
                    if (postion == 0) {
                        scrollTo(0, 0);
                    } else if (postion > -1) {
                        smoothScrollToPosition(postion);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // 先接管下键事件，在本容器内查找下一个焦点
                View newViewFocus2 = FocusFinder.getInstance().findNextFocus(this, focusedV, View.FOCUS_DOWN);
                if (newViewFocus2 != null) {

                    int newViewTop2 = getFocusViewAbsTop(newViewFocus2);
                    int recyclerViewHeight2 = getHeight();
                    recyclerViewHeight2 = recyclerViewHeight2 / 2;
                    int scrollDis = 0;
                    // Scrolls down only when the new top is below the middle. Example: height
                    // 1000, new top 800, item height 200 give 300 + 100 = 400, putting the item's
                    // center at 500. Distances under 50 px are dropped so small shifts do not
                    // scroll.
                    if (newViewTop2 > recyclerViewHeight2) {
                        scrollDis = newViewTop2 - recyclerViewHeight2;
                        if (absoluteCenter) {
                            scrollDis += (newViewFocus2.getHeight() / 2);
                        }
                    }
                    if (scrollDis < 50) {
                        scrollDis = 0;
                    }
                    newViewFocus2.requestFocus();
                    smoothScrollBy(0, scrollDis);

                    return true;
                } else {
                    // No item below: scroll by one item height. The key is returned as not handled
                    // only when the list can't move further down, so outer views can take it.
                    smoothScrollBy(0, recyclerViewHeight);
                    if (!canScrollVertically(+1)) {
                        return false;
                    }
                }
                return true;
        }
        return flag;
    }

    /**
     * Times of the last accepted up or down key-down and of the last accepted up press, both from
     * System.currentTimeMillis, used by the throttles in dispatchKeyEvent.
     */
    private long mLastKeyDownTime = 0;
    private long mLastKeyUpTime = 0;

    /**
     * View ids that, when reached by an up press, send the list back to position 0; null turns off
     * both scroll-to-top checks in dispatchKeyEvent.
     */
    private List<Integer> scrollToTopViewIds;

    public void setScrollToTopViews(List<Integer> viewIds) {
        scrollToTopViewIds = viewIds;
    }

    public void setBackToTopViews(List<FocusSearchBean> viewIds) {
        backToTopViewIds = viewIds;
    }

    //是否使用center_align的0.5 绝对值 用于recyclerview和子view大小不一致的情况
    private boolean absoluteCenter = true;

    public void setAbsoluteCenter(boolean absoluteCenter) {
        this.absoluteCenter = absoluteCenter;
    }


    /**
     * Walks up from the view until it reaches an OpenVipRecyclerView and returns the top of the
     * last ancestor below it, that is the item view's top in the list; a direct child returns its
     * own top and null returns 0.
     */
    private int getFocusViewTop(View view) {
        if (view == null) {
            return 0;
        }

        int top = 0;
        ViewParent parent = view.getParent();

        if (parent instanceof OpenVipRecyclerView) {
            top = view.getTop();
        } else {
            ViewParent lastParent = null;
            while (parent != null && !(parent instanceof OpenVipRecyclerView)) {
                lastParent = parent;
                parent = parent.getParent();
            }
            if (lastParent != null && lastParent instanceof ViewGroup) {

                top = ((ViewGroup) lastParent).getTop();
            }
        }
        return top;
    }

    /**
     * Adds the view's top to the tops of every ViewGroup ancestor up to the nearest
     * OpenVipRecyclerView. This gives its offset in list coordinates. Example: a button 40 px
     * inside an item whose top is 300 gives 340.
     */
    private int getFocusViewAbsTop(View view) {
        if (view == null) {
            return 0;
        }

        int top = 0;
        ViewParent parent = view.getParent();

        if (parent instanceof OpenVipRecyclerView) {
            top = view.getTop();
        } else {
            top = view.getTop();
            while (parent != null && !(parent instanceof OpenVipRecyclerView)) {
                if (parent instanceof ViewGroup) {
                    top += ((ViewGroup) parent).getTop();
                }

                parent = parent.getParent();

            }
        }
        return top;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = super.onInterceptTouchEvent(e);

        return result;

    }

    @Override
    protected void onDetachedFromWindow() {
        // Super's detach handling runs whether or not a layout manager is set.
        super.onDetachedFromWindow();
    }

    /**
     * For a vertical grid, spanIndex is the sum of span sizes from 0 through position, and a
     * multiple of spanCount ends a row. Example: span count 3, all spans 1: position 2 gives 3, so
     * it is on the right edge. For a horizontal grid, the last column is tested: 10 items with
     * span count 3 give size 1 and skip 9, so only position 9 (spanIndex 10) is true.
     */
    public boolean isRightEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int spanIndex = 0;
            int itemCount = gridLayoutManager.getItemCount();
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                spanIndex += spanSize;
            }
            if (isVertical()) {
                return (spanIndex % gridLayoutManager.getSpanCount() == 0);
            } else {
                int size = itemCount % spanCount;
                int skip = itemCount - (size == 0 ? spanCount : size);
                return spanIndex > skip;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so the grid branch must come first;
            // in a vertical list every item touches both side edges.
            if (isVertical()) {
                return true;
            } else {
                return position == getLayoutManager().getItemCount() - 1;
            }

        }
        return false;
    }

    public boolean isLeftEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int spanIndex = 0;
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);

                spanIndex += spanSize;
            }
            if (isVertical()) {
                // Example: span count 3, spans of 1: position 3 has span index 0, so it
                // starts a row.
                return spanSizeLookup.getSpanIndex(position, spanCount) == 0;
            } else {
                // Horizontal grid: the running span sum stays at or below spanCount only in the
                // first column. Example: span count 3, spans of 1: positions 0 to 2 give 1 to 3
                // (true), position 3 gives 4 (false).
                return spanIndex <= spanCount;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return true;
            } else {
                return position == 0;
            }

        }
        return false;
    }

    public boolean isTopEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int spanIndex = 0;
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);

                spanIndex += spanSize;
            }
            if (isVertical()) {
                // Vertical grid: the first row is the items whose running span sum fits within
                // spanCount.
                return spanIndex <= spanCount;
            } else {
                // Horizontal grid: span index 0 is the first cell of each column, which is its
                // top.
                return spanSizeLookup.getSpanIndex(position, spanCount) == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return position == 0;
            } else {
                return true;
            }

        }
        return false;
    }

    public boolean isBottomEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            int itemCount = gridLayoutManager.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();
            int spanIndex = 0;
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                spanIndex += spanSize;
            }
            // Vertical grid: true for the last row, using the same arithmetic as the horizontal
            // case of isRightEdge; horizontal grid: true when the running sum fills a column.
            if (isVertical()) {
                int size = itemCount % spanCount;
                int skip = itemCount - (size == 0 ? gridLayoutManager.getSpanCount() : size);
                return spanIndex > skip;
            } else {
                return spanIndex % spanCount == 0;
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                // In a horizontal list every item touches the bottom edge; in a vertical list only
                // the last adapter item does.
                return position == getLayoutManager().getItemCount() - 1;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getBaseline() {
        // -1 is the View convention for "no baseline", so baseline-aligning parents do not align
        // on this list.
        return -1;
    }

    /**
     * True when at least one child is laid out and the last visible item is the adapter's last
     * item; the manager must be a LinearLayoutManager or the cast fails.
     */
    private boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //当前屏幕看到的子项个数>0
        //当前屏幕看到的子项position=最后一个子项的position
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
            return true;
        }
        return false;
    }

    @Override
    public View focusSearchSelf(View focused, int direction) {
        if (mLastFocusView != null) {
            View itemFocus;
            try {
                FocusFinder focusFinder = FocusFinder.getInstance();
                itemFocus = focusFinder.findNextFocus((ViewGroup) getRootView(), focused, direction);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // 焦点从外部进入本容器时，回到本容器上次获得焦点的 view
            if (ViewUtils.isChildInHierarchy(this, itemFocus) && !ViewUtils.isChildInHierarchy(this, focused) && itemFocus != mLastFocusView) {
                return mLastFocusView;
            }
        }
        return null;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // 重写特定view寻找下一个空焦点
        if (backToTopViewIds != null) {
            for (int i = 0; i < backToTopViewIds.size(); i++) {
                FocusSearchBean customizeBean = backToTopViewIds.get(i);
                if (focused.getId() == customizeBean.getCurrentViewId() && direction == customizeBean.getDirection() && customizeBean != null) {
                    View targetView = findViewById(customizeBean.getTargetViewId());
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
