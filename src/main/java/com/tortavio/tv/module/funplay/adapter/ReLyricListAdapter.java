/*
 * Shows a horizontal list of ReLyric items and keeps them in its own list, which grows only
 * through addData. The song-click listener is handed to each holder when that holder is created.
 * Item ids are positions, so an item's id changes whenever items before it change.
 */
package com.tortavio.tv.module.funplay.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.module.songlist.listener.OnSongClickListener;
import com.tortavio.tv.module.songlist.model.SongItemData;

import java.util.ArrayList;
import java.util.List;

public class ReLyricListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReLyric> mData;
    private OnSongClickListener<SongItemData> mListener;
    public ReLyricListAdapter() {
        mData = new ArrayList<>();
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into the holder here, so setOnSongClickListener has to be called
        // before the first holders are built. Holders that already exist keep the old listener.
        ReLyricHolder holder = ReLyricHolder.create(parent);
        holder.setOnSongClickListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReLyricHolder) holder).onBindView(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addData(List<ReLyric> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view. A following addData refreshes it.
     */
    public void clear() {
        mData.clear();
    }



    public void setOnSongClickListener(OnSongClickListener<SongItemData> listener) {
        this.mListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
