package com.tortavio.tv.module.account.event;

/**
 * A problem report about a song was sent; the singing screen moves on when it is that song.
 */
public class SongFeedBackSuccessEvent {
    public final String songId;

    public SongFeedBackSuccessEvent(String songId) {
        this.songId = songId;
    }
}
