package com.tortavio.tv.widgets.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid for D-pad use. When the focus search inside the list finds nothing because the
 * next row is not laid out yet, the grid lays it out and moves focus to the item straight below or
 * above (the same column, or the row's last item when it is shorter); focus leaves the list only
 * past its first or last row. Left and right past a row's ends keep the default search.
 */
public class FocusGridLayoutManager extends GridLayoutManager {

    public FocusGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FocusGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        // The super call lays out the rows in the search direction.
        View result = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        if (getOrientation() != VERTICAL
                || (focusDirection != View.FOCUS_DOWN && focusDirection != View.FOCUS_UP)) {
            return result;
        }
        View item = focused == null ? null : findContainingItemView(focused);
        if (item == null) {
            return result;
        }
        int from = getPosition(item);
        int target = findVerticalNeighbour(from, focusDirection == View.FOCUS_DOWN, state.getItemCount());
        if (target == RecyclerView.NO_POSITION) {
            return result;
        }
        View view = findViewByPosition(target);
        return view != null ? view : result;
    }

    /** Position in the next (or previous) row in the same column, or NO_POSITION. */
    private int findVerticalNeighbour(int from, boolean down, int itemCount) {
        SpanSizeLookup lookup = getSpanSizeLookup();
        int spanCount = getSpanCount();
        int fromGroup = lookup.getSpanGroupIndex(from, spanCount);
        int fromSpan = lookup.getSpanIndex(from, spanCount);
        int step = down ? 1 : -1;
        int candidate = RecyclerView.NO_POSITION;
        for (int pos = from + step; pos >= 0 && pos < itemCount; pos += step) {
            int group = lookup.getSpanGroupIndex(pos, spanCount);
            if (group == fromGroup) {
                continue;
            }
            if (Math.abs(group - fromGroup) > 1) {
                break;
            }
            int span = lookup.getSpanIndex(pos, spanCount);
            int size = lookup.getSpanSize(pos);
            if (fromSpan >= span && fromSpan < span + size) {
                return pos;
            }
            // No item of that row covers the column (a shorter row): fall back to the row's last
            // item, which is met last going down and first going up.
            if (down || candidate == RecyclerView.NO_POSITION) {
                candidate = pos;
            }
        }
        return candidate;
    }
}
