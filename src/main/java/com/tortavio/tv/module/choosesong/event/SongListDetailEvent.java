package com.tortavio.tv.module.choosesong.event;

/**
 * Posted by a song-list page of SongListDetailActivity: {@link #TYPE_INFO} when a page loaded
 * (the heading, picture and count of the list), {@link #TYPE_RELOAD} to load the list again.
 */
public class SongListDetailEvent {
    public static final int TYPE_INFO = 1;
    public static final int TYPE_RELOAD = 2;

    public final int type;
    public final String title;
    public final String imgUrl;
    public final int total;

    public SongListDetailEvent(int type, String title, String imgUrl, int total) {
        this.type = type;
        this.title = title;
        this.imgUrl = imgUrl;
        this.total = total;
    }
}
