/*
 * Shows the selected songs with one of two row layouts; the first row uses the singing layout only
 * while the singing flag from setNewData is set. Rows bind their song through data binding, and
 * normal rows get click handlers that map three buttons to actions and look up the row's position
 * when clicked.
 */
package com.tortavio.tv.module.songlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.databinding.ItemSongSelectedBinding;
import com.tortavio.tv.databinding.ItemSongSelectedSingBinding;
import com.tortavio.tv.module.songlist.model.SongItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the selected-songs list. While a song is being sung the first row is that song
 * (item_song_selected_sing, with its state and no buttons); the others carry sing, top and
 * delete buttons, whose clicks go to the {@link OnItemActionListener}.
 */
public class SongSelectedListAdapter extends RecyclerView.Adapter<SongSelectedListAdapter.Holder> {
    public static final int ACTION_SING = 1;
    public static final int ACTION_TOP = 2;
    public static final int ACTION_DELETE = 3;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SINGING = 1;

    public interface OnItemActionListener {
        void onItemAction(int action, SongItemData song, int position);
    }

    private final List<SongItemData> data = new ArrayList<>();
    private boolean singing;
    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** The songs to show; singing: the first one is being sung. */
    public void setNewData(List<SongItemData> songs, boolean singing) {
        data.clear();
        if (songs != null) {
            data.addAll(songs);
        }
        // Set before the refresh so every row's view type is worked out again with the new flag;
        // e.g. three songs while singing give one singing row and two normal ones.
        this.singing = singing;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the singing row, and only while singing is set.
        return singing && position == 0 ? TYPE_SINGING : TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SINGING ? R.layout.item_song_selected_sing : R.layout.item_song_selected;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SongItemData song = data.get(position);
        // The row kind is told by the binding class, which follows from the layout chosen by view
        // type in onCreateViewHolder.
        if (holder.binding instanceof ItemSongSelectedSingBinding) {
            ItemSongSelectedSingBinding sing = (ItemSongSelectedSingBinding) holder.binding;
            sing.setItem(song);
            // The singing row shows its state and rhythm and hides top and delete; it gets no
            // click handlers.
            sing.songlistItemState.setText(R.string.song_selected_singing);
            sing.songlistItemRhythm.setVisibility(View.VISIBLE);
            sing.songlistItemTop.setVisibility(View.GONE);
            sing.songlistItemDel.setVisibility(View.GONE);
        } else {
            ItemSongSelectedBinding row = (ItemSongSelectedBinding) holder.binding;
            row.setItem(song);
            bindAction(row.songlistItemSing, ACTION_SING, holder);
            bindAction(row.songlistItemTop, ACTION_TOP, holder);
            bindAction(row.songlistItemDel, ACTION_DELETE, holder);
        }
        // Applies the new item right away so a recycled row does not show its old song.
        holder.binding.executePendingBindings();
    }

    private void bindAction(View view, final int action, final Holder holder) {
        view.setOnClickListener(v -> {
            // Read at click time so that a row moved since binding reports its current position;
            // NO_POSITION, for a row being removed, is ignored.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemAction(action, data.get(position), position);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
