/*
 * A LinearLayoutManager for a list whose items each hold buttons. When focus search runs off the
 * laid-out items, it puts focus on the view with the same id inside the next item. After each
 * layout it records item heights by adapter position, and computeVerticalScrollOffset sums them to
 * estimate the offset. Smooth scrolls centre the target and then focus its R.id.tv_button.
 * Rectangle requests are passed on only to TvRecyclerView1 parents; otherwise they are reported as
 * handled without scrolling.
 */
package com.tortavio.tv.widgets.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.widgets.TvRecyclerView1;

/**
 * @描述 RecyclerView使用线性布局，焦点居中
 */
public class OpenVipListLayoutManager extends LinearLayoutManager {
    private static final String TAG = "OpenVipListLayoutManager";

    public OpenVipListLayoutManager(Context context) {
        super(context);
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先获取一个View，再在它层级下面查找与当前焦点同id的子View
        View nextFocus = super.onFocusSearchFailed(focused, direction, recycler, state);
        if (nextFocus != null) {
            // Keeps focus in the same button slot across items. If the new item has no view with
            // this id, findViewById yields null and that is returned.
            int btnId = focused.getId();
            if (btnId != View.NO_ID) {
                return nextFocus.findViewById(btnId);
            }

        }
        return nextFocus;
    }

    /**
     * Maps adapter position to the last measured height in px. Positions never laid out read as 0.
     */
    private SparseIntArray heightMap =new SparseIntArray();
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        // Stores each attached child's height under its adapter position. Entries from earlier
        // layouts stay until they are overwritten.
        int c = getChildCount();
        for (int i =0; i <c; ++i) {
            View v = getChildAt(i);
            if (v !=null) {
                heightMap.put(getPosition(v), v.getHeight());
            }
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {

        if (getChildCount() == 0) {
            return 0;
        }
        try {
            int adapterPosition = findFirstVisibleItemPosition();
            View firstVisibleView = findViewByPosition(adapterPosition);
            // The first visible view's y is zero or negative when it is partly scrolled off, so
            // negating it gives the hidden part.
            int top = (int) -firstVisibleView.getY();
            for (int i = 0; i < adapterPosition; ++i) {
                // Example: first visible position 3 at y -40, with heights 100, 120 and 100 before
                // it, gives 40 + 320 = 360.
                top += heightMap.get(i);
            }
            return top;
        } catch (Exception e) {
            // Any failure, such as the first visible view not being found, reports offset 0.
            return 0;
        }

    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent,
                                                 View child, Rect rect, boolean immediate,
                                                 boolean focusedChildVisible) {
        if (parent instanceof TvRecyclerView1 ) {
            // Hands the request to the RecyclerView itself so that TvRecyclerView1 decides how to
            // scroll.
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        } else {
            // Reports the rectangle as shown without scrolling, so focus changes alone never
            // scroll other parents.
            return true;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TvLog.e( "==position==" + position);
        FocusLinearSmoothScroller smoothScroller = new FocusLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    @Override
    public void scrollToPositionWithOffset(int adapterPosition, int offset) {
        super.scrollToPositionWithOffset(adapterPosition, offset);
    }

    /**
     * A non-static class so it can call the manager's findViewByPosition once scrolling ends.
     */
    class FocusLinearSmoothScroller extends LinearSmoothScroller {

        public FocusLinearSmoothScroller(Context context) {
            super(context);
        }
        // 滚动结束后让目标项中的按钮获取焦点
        @Override
        protected void onStop() {
            super.onStop();
            // Runs after the scroll has stopped. If the target is not attached, nothing gets
            // focus.
            View targetView = findViewByPosition(getTargetPosition());
            View childView = targetView != null ? targetView.findViewById(R.id.tv_button) : null;
            if (childView != null) {
                TvLog.e( "==childView==" + childView);
            childView.requestFocus();
            }
        }
        // 将目标项的中心对齐到可见区域的中心
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Returns -1, the value of LinearSmoothScroller.SNAP_TO_START. calculateDtToFit above
            // ignores the preference, so centring still wins.
            return -1;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }
    }
}
