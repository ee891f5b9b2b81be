/*
 * Base adapter over a list of models. onBindViewHolder passes each model and its position to the
 * holder's own onBindView, while subclasses still supply onCreateViewHolder. It also stores a
 * key-click listener for subclasses to read back.
 */
package com.tortavio.tv.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerViewAdapter<VH extends SimpleRecyclerViewAdapter.SimpleRecyclerViewHolder, M>
        extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected OnItemKeyClickListener mListener;
    private List<M> mData;

    public SimpleRecyclerViewAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position indexes mData directly, with no offset.
        holder.onBindView(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addData(List<M> data) {
        // Appends to the end and keeps duplicates, then rebinds every row rather than only the new
        // ones.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list and refreshes the whole list.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemKeyPressedListener(OnItemKeyClickListener listener) {
        mListener = listener;
    }

    public OnItemKeyClickListener getOnItemKeyPressedListener() {
        return mListener;
    }

    public static abstract class SimpleRecyclerViewHolder<M> extends RecyclerView.ViewHolder {

        public SimpleRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(M data, int position);
    }
}
