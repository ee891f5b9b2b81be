/*
 * One cell per character of KEYS, so the cell at position i shows character i. A click passes that
 * one-character string to the OnKeyClickListener, and with no listener set nothing happens.
 */
package com.tortavio.tv.module.keyboard.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tendcloud.dot.DotOnclickListener;

/**
 * The full keyboard: the letters A to Z, then the digits 1 to 9 and 0, one key per cell. A click
 * hands the key's text to the listener.
 */
public class FullKeyboardAdapter extends RecyclerView.Adapter<FullKeyboardAdapter.KeyHolder> {

    public interface OnKeyClickListener {
        void onKey(String key);
    }

    /**
     * The order fixes the grid: position 0 is "A", 25 is "Z", 26 is "1" and 35 is "0", and the
     * item count is its length, 36.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    private OnKeyClickListener onKeyListener;

    public void setOnKeyListener(OnKeyClickListener listener) {
        this.onKeyListener = listener;
    }

    @NonNull
    @Override
    public KeyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full_keyboard, parent, false);
        return new KeyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyHolder holder, int position) {
        // The key is taken fresh on each bind, so a recycled holder reports the key of its current
        // position.
        final String key = String.valueOf(KEYS.charAt(position));
        holder.keyView.setText(key);
        holder.keyView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // The listener is read at click time, so it can be set after the cells are bound.
            if (onKeyListener != null) {
                onKeyListener.onKey(key);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return KEYS.length();
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        final TextView keyView;

        KeyHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.full_keyboard_key);
        }
    }
}
