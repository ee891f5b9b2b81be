package com.tortavio.tv.module.funplay.model;

/**
 * A lyric to sing a song with instead of its own: zrc is the url (or local file uri) of the lyric
 * file, which LyricCacheManager downloads and keys its cache by; title names the version and
 * lyric is a few lines of it to show (/app/funsing/funsongzrcelist).
 */
public class ReLyric {

    public String zrc;
    public String title;
    public String lyric;

    public String getZrc() {
        return zrc;
    }

    public void setZrc(String zrc) {
        this.zrc = zrc;
    }

    public String getTitle() {
        return title;
    }

    public String getLyric() {
        return lyric;
    }
}
