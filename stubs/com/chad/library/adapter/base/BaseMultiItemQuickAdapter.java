// Stand-in for the unavailable BaseRecyclerViewAdapterHelper 2.x library, written from the
// project's calls (not from the library's source). Only what the project uses is here.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items report their own view type (MultiItemEntity.getItemType); each
 * type's layout is registered with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows whose item has this type are inflated from layoutResId. */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    int getLayoutIdForType(int viewType) {
        return layouts.get(viewType);
    }
}
