// Stand-in for the unavailable BaseRecyclerViewAdapterHelper 2.x library, written from the
// project's calls (not from the library's source). Only what the project uses is here.
package com.chad.library.adapter.base.entity;

/** An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
