/*
 * The class never assigns its private fields and offers only getters, so each value stays null
 * unless a reflective JSON parser fills it from the key of the same name.
 */
package com.tortavio.tv.module.account.model;

/**
 * A song of the VIP zone's MV preview list (/app/optimize/song/getrandomsonginfowithmv).
 */
public class VipAreaSong {
    private String songId;
    private String songName;
    private String artist;
    private String mvUrl;
    private String mp3Url;

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtist() {
        return artist;
    }

    public String getMvUrl() {
        return mvUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }
}
