// Stand-in for the unavailable BaseRecyclerViewAdapterHelper 2.x library, written from the
// project's calls (not from the library's source). Only what the project uses is here.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Chooses the view type of each item of a BaseQuickAdapter and the layout of each view type.
 * Subclasses decide the type in {@link #getItemType}; layouts are given with registerItemType.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    /** The view type of one item. */
    protected abstract int getItemType(T t);

    /** Maps a view type to the layout inflated for it; returns this for chaining. */
    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** Used by the adapter: the view type of data.get(position). */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** Used by the adapter: the layout registered for viewType (0 when none was registered). */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
