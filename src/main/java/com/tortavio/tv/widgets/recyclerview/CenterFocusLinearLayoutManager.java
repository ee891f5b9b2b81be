/*
 * A LinearLayoutManager for TV key navigation that throttles focus moves and centres items when it
 * smooth-scrolls. onInterceptFocusSearch ignores key presses that come within 500 ms of the last
 * accepted one. When the focused child's adapter position lies past the last visible item, it
 * jumps there before the default focus search runs. The last accepted key time is the only state,
 * and it is kept across calls.
 */
package com.tortavio.tv.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.log.TvLog;

/**
 * @描述 RecyclerView使用线性布局，焦点居中
 */
public class CenterFocusLinearLayoutManager extends LinearLayoutManager {
    public CenterFocusLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public CenterFocusLinearLayoutManager(Context context) {
        super(context);

    }

    public CenterFocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Time in ms of the last key press that was allowed to move focus. Starting at 0 lets the
     * first press through.
     */
    private long mLastKeyDownTime = 0;

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        long curTime = System.currentTimeMillis();
        // 500毫秒内的连续按键不移动焦点
        if ((curTime - mLastKeyDownTime) < 500) {
            // Returning the current view keeps focus where it is. The timestamp is not updated
            // here, so presses every 300 ms from t=0 are accepted at 0 and 600 but dropped at 300.
            return focused;
        }

        mLastKeyDownTime = curTime;

        View view;
        View focusChild = getFocusedChild();
        TvLog.e("==focused==" + focused);
        TvLog.e("==focusChild==" + focusChild);
        if (focusChild != null) {
            int pos = getPosition(focusChild);
            TvLog.e("==pos==" + pos);
            int count = getItemCount();
            TvLog.e("==count==" + count);
            int lastVisiblePosition = findLastVisibleItemPosition();
            TvLog.e("==lastVisiblePosition==" + lastVisiblePosition);

            if (pos > count - 1 ) {
                return focused;
            } else if (pos > lastVisiblePosition) {
                // Jumps without animation so the focused item is laid out before the default
                // search looks for its neighbour.
                scrollToPosition(pos);
            }

        }

        // The default interception decides the actual next view.
        view = super.onInterceptFocusSearch(focused, direction);
        return view;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        TvLog.e("==focused==" + focused);
        // Only logs around the default recovery. The result is passed back unchanged.
        View view = super.onFocusSearchFailed(focused, direction, recycler, state);
        TvLog.e("==view==" + view);

        return view;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Replaces the default scroller so programmatic smooth scrolls end with the target item
        // centred.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        // 将目标项的中心对齐到可见区域的中心
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Centre of the box minus centre of the view. With box 0..1000 and view 1200..1400, dt
            // = 500 - 1300 = -800, which moves the item back by 800 px. snapPreference is ignored.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
