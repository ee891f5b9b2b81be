package com.tortavio.tv.widgets.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between list items: a horizontal gap to the right of an item and a vertical gap below
 * it.
 *
 * <p>In a grid the horizontal gap goes between columns only (not after the last column) and
 * full-width rows (headers, footers) get no spacing at all. In other lists the horizontal gap
 * follows every item, except that with {@code columnGaps} n > 0 every (n+1)-th item (the last of
 * each group of n+1) gets none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final int mColumnGaps;

    /** Horizontal gap after every item, vertical gap below every item. */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this(horizontalSpace, verticalSpace, 0);
    }

    /**
     * @param columnGaps gaps per row, that is columns - 1 (used outside grids, where the column
     *                   count is not known)
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int columnGaps) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mColumnGaps = columnGaps;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            int spanSize = lp.getSpanSize();
            if (spanSize >= spanCount) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int right = spanIndex + spanSize < spanCount ? mHorizontalSpace : 0;
            outRect.set(0, 0, right, mVerticalSpace);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        boolean lastOfGroup = mColumnGaps > 0 && position != RecyclerView.NO_POSITION
                && position % (mColumnGaps + 1) == mColumnGaps;
        outRect.set(0, 0, lastOfGroup ? 0 : mHorizontalSpace, mVerticalSpace);
    }
}
