/*
 * Binds one ReLyric to its item layout and wires its buttons: sing and add share one click
 * handler, and the two arrows page the lyric scroll view.
 */
package com.tortavio.tv.module.funplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.databinding.ItemFunplayRelyricDialogBinding;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.module.songlist.listener.OnSongClickListener;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * One lyric of the re-lyric layer: its version and lines, with sing and add buttons. A click hands
 * the listener a song carrying only this lyric's zrc; the listener fills in the song.
 */
public class ReLyricHolder extends RecyclerView.ViewHolder {
    private final ItemFunplayRelyricDialogBinding mBinding;
    /**
     * Read when a button is clicked, not at bind time, so it may be set after onBindView; while it
     * is null, sing and add do nothing.
     */
    private OnSongClickListener<SongItemData> mListener;

    private ReLyricHolder(ItemFunplayRelyricDialogBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public static ReLyricHolder create(ViewGroup parent) {
        return new ReLyricHolder(ItemFunplayRelyricDialogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setOnSongClickListener(OnSongClickListener<SongItemData> listener) {
        mListener = listener;
    }

    public void onBindView(final ReLyric reLyric, final int position) {
        mBinding.setItem(reLyric);
        // Pushes the item into the views now instead of at the next frame, so a recycled holder
        // does not show the previous lyric.
        mBinding.executePendingBindings();
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SongItemData song = new SongItemData();
                    song.setZrc(reLyric.getZrc());
                    // The song holds only the zrc, and position is the one given at bind time; v
                    // is passed so the listener can tell which of the two buttons was pressed.
                    mListener.onClick(v, song, position);
                }
            }
        };
        mBinding.songItemSing.setOnClickListener(onClick);
        mBinding.songItemAdd.setOnClickListener(onClick);
        mBinding.relyricScollUp.setOnClickListener(v -> mBinding.relyricScoll.page(false));
        mBinding.relyricScollDown.setOnClickListener(v -> mBinding.relyricScoll.page(true));
    }
}
