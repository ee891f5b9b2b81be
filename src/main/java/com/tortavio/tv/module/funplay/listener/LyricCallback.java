/*
 * Base callback tied to one lyric, whose zrc url a finished download is matched against. The
 * constructor throws IllegalArgumentException for a null lyric or an empty zrc.
 */
package com.tortavio.tv.module.funplay.listener;

import android.text.TextUtils;

import com.tortavio.tv.module.funplay.model.ReLyric;

public abstract class LyricCallback {
    public ReLyric reLyric;

    public LyricCallback(ReLyric reLyric) {
        this.reLyric = reLyric;

        if (reLyric == null || TextUtils.isEmpty(reLyric.getZrc())) {
            throw new IllegalArgumentException("song data is illegal");
        }
    }

    public abstract void onDone(String path);

    public abstract void onError();
}
