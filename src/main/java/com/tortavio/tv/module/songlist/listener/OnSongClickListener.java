package com.tortavio.tv.module.songlist.listener;

import android.view.View;

/**
 * A button of a song row was clicked.
 */
public interface OnSongClickListener<T> {
    void onClick(View view, T data, int position);
}
