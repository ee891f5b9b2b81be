/*
 * Shows header views, then data items, then footer views in one RecyclerView. getItemViewType
 * encodes each position as a view type: items get 0, a header gets its index plus 1, and a footer
 * gets minus one minus its index. onCreateViewHolder decodes that type back into an index to wrap
 * the stored View. Subclasses create and bind only the item holders.
 */
package com.tortavio.tv.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 具有Header和Footer的View，但是不支持Grid Layout
 *
 * @param <M>
 */
public abstract class HAndFRecyclerViewAdapter<M> extends RecyclerView.Adapter<HAndFRecyclerViewAdapter.HAndFHolder> {

    private static final int ITEM_VIEW_TYPE_ITEM = 0;
    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = -1;

    protected List<M> mData;        //data
    protected List<View> mHeaders;  //header
    protected List<View> mFooters;  //footer

    public static class HAndFHolder extends RecyclerView.ViewHolder {

        public HAndFHolder(View itemView) {
            super(itemView);
        }
    }

    public HAndFRecyclerViewAdapter() {
        mHeaders = new ArrayList<>();
        mFooters = new ArrayList<>();
        mData = new ArrayList<>();
    }

    @Override
    public HAndFHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the type from getItemViewType. Type 3 becomes header index 2, type -2 becomes
        // footer index 1, and 0 asks the subclass for a new item holder.
        if (viewType >= 1) {
            return createHeaderHolder(viewType - 1);
        } else if (viewType <= -1) {
            return createFooterHolder(-1 - viewType);
        } else {
            return createItemHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(HAndFHolder holder, int position) {
        // Shifts the position past the headers. With 2 headers, position 2 binds item 0. The call
        // is also made for headers and footers, which arrive as negative positions or positions at
        // or past mData.size().
        bindViewHolderWithItemPosition(holder, position - mHeaders.size());
    }

    /**
     * Just like onCreateViewHolder method
     */
    public abstract HAndFHolder createItemHolder(ViewGroup parent);

    /**
     * Just like onBindViewHolder method
     */
    public abstract void bindViewHolderWithItemPosition(HAndFHolder holder, int position);

    private HAndFHolder createHeaderHolder(int index) {
        if (index >= 0 && index < mHeaders.size()) {
            return new HAndFHolder(mHeaders.get(index));
        }
        return null;
    }

    private HAndFHolder createFooterHolder(int index) {
        if (index >= 0 && index < mFooters.size()) {
            return new HAndFHolder(mFooters.get(index));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return position + 1;
        } else if (isFooter(position)) {
            // Footers start right after the last item. With 2 headers and 5 items, position 8 is
            // footer 1 and gets type -2.
            return -1 - (position - (mData.size() + mHeaders.size()));
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    public boolean isHeader(int position) {
        return mHeaders.size() > 0 && position < mHeaders.size();
    }

    public boolean isFooter(int position) {
        return mFooters.size() > 0 && position >= mHeaders.size() + mData.size();
    }

    @Override
    public int getItemCount() {
        return mData.size() + mHeaders.size() + mFooters.size();
    }

    /**
     * Changes only the list; the adapter is not notified here, and the same applies to the other
     * add and remove methods.
     */
    public void addHeader(View view) {
        mHeaders.add(view);
    }

    public void removeHeader(View view) {
        mHeaders.remove(view);
    }

    public void addFooter(View view) {
        mFooters.add(view);
    }

    public void removeFooter(View view) {
        mFooters.remove(view);
    }

}
