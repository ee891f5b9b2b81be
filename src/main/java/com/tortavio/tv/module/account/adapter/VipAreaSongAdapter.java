/*
 * Keeps its own copy of the song list and draws each row from it, marking the row whose song id
 * equals selectedId. A click and the key-up of the OK or Enter key both end in the same click
 * listener. That listener reads the holder's current position and reports that row's song to the
 * OnItemKeyPressedListener. setNewData and setSelectedId(id) refresh the whole list, while
 * setSelectedId(id, false) leaves the refresh to the caller.
 */
package com.tortavio.tv.module.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.model.VipAreaSong;
import com.tortavio.tv.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP zone's MV preview list. The song with the selected id is marked as playing; a click or
 * the OK key on a row reports that row's song.
 */
public class VipAreaSongAdapter extends RecyclerView.Adapter<VipAreaSongAdapter.Holder> {

    public interface OnItemKeyPressedListener {
        void onItemKeyPressed(View v, VipAreaSong song, int position);
    }

    private final Context context;
    /**
     * The adapter's own list: setNewData copies into it, so later changes to the caller's list do
     * not reach the rows.
     */
    private final List<VipAreaSong> songs = new ArrayList<>();
    private String selectedId;
    private OnItemKeyPressedListener listener;

    public VipAreaSongAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<VipAreaSong> data) {
        songs.clear();
        // null empties the list.
        if (data != null) {
            songs.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemKeyPressedListener(OnItemKeyPressedListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(String id) {
        setSelectedId(id, true);
    }

    /** notify false only stores the id; the caller refreshes the list itself. */
    public void setSelectedId(String id, boolean notify) {
        selectedId = id;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_vip_area_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final VipAreaSong song = songs.get(position);
        // The serial label is derived from the row position by StringUtil.makeNameStr.
        holder.serial.setText(StringUtil.makeNameStr(position));
        holder.name.setText(song.getSongName());
        holder.artist.setText(song.getArtist());
        // A null or empty selectedId marks no row, even a song whose id is also empty.
        holder.itemView.setSelected(!TextUtils.isEmpty(selectedId) && TextUtils.equals(selectedId, song.getSongId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so a row that moved
                // reports its current song; NO_POSITION, for a row being removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemKeyPressed(v, songs.get(pos), pos);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the up event of the centre or Enter key clicks, so a held key clicks once;
                // the down event and other keys return false and go on to the view's normal
                // handling.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // performClick runs the click listener above, so both inputs take the same
                    // path.
                    v.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView serial;
        final TextView name;
        final TextView artist;

        /**
         * The row's text views are looked up once per holder and reused on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            serial = itemView.findViewById(R.id.tv_vip_area_song_serial);
            name = itemView.findViewById(R.id.tv_vip_area_song_name);
            artist = itemView.findViewById(R.id.tv_vip_area_song_artist);
        }
    }
}
