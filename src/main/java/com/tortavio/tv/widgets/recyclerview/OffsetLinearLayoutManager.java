package com.tortavio.tv.widgets.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical linear layout whose computeVerticalScrollOffset is the exact distance scrolled from
 * the top, in pixels, even with rows of different heights: the height of every row laid out so
 * far is remembered and the rows above the first visible one are summed. (The default estimates
 * from item counts.) 0 means the list is at its top.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    private final SparseIntArray mHeights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        recordHeights();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        recordHeights();
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (first == RecyclerView.NO_POSITION || firstView == null) {
            return 0;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstView.getLayoutParams();
        int offset = getPaddingTop() - (getDecoratedTop(firstView) - lp.topMargin);
        for (int i = 0; i < first; i++) {
            offset += mHeights.get(i, 0);
        }
        return offset;
    }

    private void recordHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                int position = getPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    mHeights.put(position, getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin);
                }
            }
        }
    }
}
