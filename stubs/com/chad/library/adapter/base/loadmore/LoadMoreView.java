// Stand-in for the unavailable BaseRecyclerViewAdapterHelper 2.x library, written from the
// project's calls (not from the library's source). Only what the project uses is here.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more row at the end of a BaseQuickAdapter. A subclass names the row layout and the
 * three child views inside it shown while loading, after a failed load and at the end of the
 * data; the adapter shows exactly one of them according to its load-more status.
 */
public abstract class LoadMoreView {
    /** Waiting: the next bind of the row asks for more. */
    public static final int STATUS_DEFAULT = 1;
    /** The listener was called and its page has not arrived yet. */
    public static final int STATUS_LOADING = 2;
    /** There is no more data. */
    public static final int STATUS_END = 3;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    /** Shows the child view that matches status and hides the other two. */
    public void convert(BaseViewHolder holder, int status) {
        show(holder, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(), false); // nothing in the project reports a failed load
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
