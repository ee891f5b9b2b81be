package com.tortavio.tv.module.funplay.model;

/**
 * One entry of the replacement lyric list at the config's changeLyricUrl: [{"id": "...", "lrc":
 * "..."}]. id is the song id, lrc the lyric to use instead of the song's own.
 */
public class LyricJsonBean {

    private String id;
    private String lrc;

    public String getId() {
        return id;
    }

    public String getLrc() {
        return lrc;
    }
}
