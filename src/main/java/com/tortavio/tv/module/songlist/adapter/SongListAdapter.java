/*
 * Shows songs in one of eight row layouts, fixed per adapter by its style, and turns clicks on a
 * row's buttons into numbered actions for one listener. Songs sit in the adapter's own list,
 * filled by setNewData and addData. Each bind sets the song on the row's binding, numbers the row,
 * toggles its marks and attaches click handlers that look up the row's position when clicked.
 */
package com.tortavio.tv.module.songlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Song rows of the list pages. The row layout follows the style (numbered rows, chorus rows,
 * collected rows with a delete button, VIP-zone rows …); every layout binds its item through
 * data binding and names its buttons with the same ids, whose clicks go to the
 * {@link OnItemActionListener}.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.Holder> {
    /**
     * Style values are indexes into LAYOUTS, so both orders must match: STYLE_PLAIN 7 picks
     * item_choose_song.
     */
    public static final int STYLE_NUM = 0;
    public static final int STYLE_NUM_OLD = 1;
    public static final int STYLE_RECOMMEND = 2;
    public static final int STYLE_CHORUS = 3;
    public static final int STYLE_COLLECT = 4;
    public static final int STYLE_VIP = 5;
    public static final int STYLE_VIP_OLD = 6;
    public static final int STYLE_PLAIN = 7;

    public static final int ACTION_SING = 1;
    public static final int ACTION_ADD = 2;
    public static final int ACTION_COLLECT = 3;
    public static final int ACTION_DELETE = 4;
    public static final int ACTION_MORE = 5;
    public static final int ACTION_SING_HIGH = 6;

    public interface OnItemActionListener {
        void onItemAction(int action, SongItemData song, int position, View view);
    }

    private static final int[] LAYOUTS = {R.layout.item_choose_song_num, R.layout.item_choose_song_num_old,
            R.layout.item_choose_song_num_recommend, R.layout.item_chorus_choose_song, R.layout.item_collect_song_num,
            R.layout.item_vip_zone_choose_song, R.layout.item_vip_zone_choose_song_old, R.layout.item_choose_song};
    /**
     * Pairs of view id and action; a layout lacking one of these ids just gets no handler for it.
     */
    private static final int[][] BUTTONS = {{R.id.songlist_item_sing, ACTION_SING}, {R.id.songlist_item_add, ACTION_ADD},
            {R.id.songlist_item_collect, ACTION_COLLECT}, {R.id.songlist_item_del, ACTION_DELETE},
            {R.id.songlist_item_more, ACTION_MORE}, {R.id.songlist_item_sing_high, ACTION_SING_HIGH}};

    private final int style;
    private final List<SongItemData> data = new ArrayList<>();
    private OnItemActionListener listener;

    public SongListAdapter(int style) {
        // An unknown style, e.g. 9 or -1, falls back to STYLE_NUM, so LAYOUTS[style] stays in
        // range.
        this.style = style >= 0 && style < LAYOUTS.length ? style : STYLE_NUM;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setNewData(List<SongItemData> songs) {
        data.clear();
        if (songs != null) {
            // Songs are copied into the adapter's list; null just empties it.
            data.addAll(songs);
        }
        notifyDataSetChanged();
    }

    public void addData(List<SongItemData> songs) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(songs);
        // With 20 rows and 10 new songs, rows 20 to 29 are reported inserted and the rows already
        // shown are not rebound.
        notifyItemRangeInserted(start, songs.size());
    }

    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            // A full refresh, since the serial number of every later row depends on its position.
            notifyDataSetChanged();
        }
    }

    public List<SongItemData> getData() {
        // The live list: changing it directly skips the notify calls.
        return data;
    }

    public SongItemData getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One view type: every row uses the layout of the adapter's style.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LAYOUTS[style], parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SongItemData song = data.get(position);
        holder.binding.setVariable(BR.item, song);
        // Applies the binding now so a recycled row does not show the previous song for a frame.
        holder.binding.executePendingBindings();
        View root = holder.itemView;
        TextView serial = root.findViewById(R.id.tv_song_serial);
        if (serial != null) {
            // Two-digit serial counting from 1: position 0 shows 01, 9 shows 10, and 99 shows 100.
            serial.setText(String.format(Locale.US, "%02d", position + 1));
        }
        setVisible(root, R.id.song_item_mv, song.shouldShowMV());
        setVisible(root, R.id.song_item_score, song.shouldShowScore());
        setVisible(root, R.id.song_item_free, song.isVip == 0);
        // The added mark and the add icon swap, depending on whether the song is already selected.
        boolean added = SongSelectedDataManager.getInsatance().isSelected(song);
        setVisible(root, R.id.songlist_item_added, added);
        setVisible(root, R.id.songlist_item_add_img, !added);
        for (int[] button : BUTTONS) {
            View v = root.findViewById(button[0]);
            if (v != null) {
                final int action = button[1];
                v.setOnClickListener(view -> {
                    // Read at click time, so a row that moved since binding gets its current song;
                    // NO_POSITION, for a row being removed, is ignored.
                    int pos = holder.getBindingAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onItemAction(action, data.get(pos), pos, view);
                    }
                });
            }
        }
    }

    private static void setVisible(View root, int id, boolean visible) {
        View v = root.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
