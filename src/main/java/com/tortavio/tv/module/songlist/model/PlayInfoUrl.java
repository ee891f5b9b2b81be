package com.tortavio.tv.module.songlist.model;

/**
 * Where the files of a song to play lie: local paths once Mp3CacheManager has them in its cache,
 * or the stream urls. mp3url is the original (or the video of an MV), musicurl the accompaniment,
 * mel the pitch file and zrc the lyrics.
 */
public class PlayInfoUrl {

    public String mp3url;
    public String musicurl;
    public String mel;
    public String zrc;

    public PlayInfoUrl() {
    }

    /**
     * A song with a single file, played as mp3url.
     */
    public PlayInfoUrl(String mp3url) {
        this.mp3url = mp3url;
    }

    public String getMp3url() {
        return mp3url;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }

    public String getMusicurl() {
        return musicurl;
    }

    public void setMusicurl(String musicurl) {
        this.musicurl = musicurl;
    }

    public String getMel() {
        return mel;
    }

    public void setMel(String mel) {
        this.mel = mel;
    }

    public String getZrc() {
        return zrc;
    }

    public void setZrc(String zrc) {
        this.zrc = zrc;
    }
}
