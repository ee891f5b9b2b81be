package com.tortavio.tv.module.songlist.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a song list whose row is a data-binding layout: the subclass binds one item of
 * type T to {@link #mBinding}.
 */
public abstract class SongListBaseHolder<T> extends RecyclerView.ViewHolder {
    protected ViewDataBinding mBinding;

    public SongListBaseHolder(View itemView) {
        super(itemView);
    }

    protected void setBinding(ViewDataBinding binding) {
        mBinding = binding;
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    /** Shows the item at this position. */
    public void bind(T data, int position) {
        onBindView(data, position);
    }

    protected abstract void onBindView(T data, int position);
}
