package com.tortavio.tv.module.player.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "clip" of a song sung as an excerpt: the lyric line it starts at and the lyric file (zrc)
 * of the excerpt. Song.isClipUserWork needs a start of 0 or more and a non-empty zrc.
 */
public class SongClip implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Index of the first lyric line of the clip. */
    @SerializedName("start")
    private int start;

    /** URL or path of the clip's zrc lyric. */
    @SerializedName("zrc")
    private String zrc;

    public SongClip() {
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getZrc() {
        return zrc;
    }

    public void setZrc(String zrc) {
        this.zrc = zrc;
    }
}
