/*
 * Base listener for one song's download, with abstract hooks for the progress ratio, the finished
 * file path and errors; the constructor throws IllegalArgumentException for a null song or an
 * empty id.
 */
package com.tortavio.tv.module.songlist.listener;

import android.text.TextUtils;

import com.tortavio.tv.module.songlist.model.SongItemData;

public abstract class ProgressUpdateCallback {
    public SongItemData song;

    public ProgressUpdateCallback(SongItemData data){
        song = data;
        if(data == null || TextUtils.isEmpty(data.id)){
            throw new IllegalArgumentException("song data is illegal");
        }
    }

    public abstract void inProgress(float curRatio, long total);
    public abstract void onDone(String path);
    public abstract void onError();
}
