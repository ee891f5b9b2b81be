package com.tortavio.tv.module.sponsorship.event;

/**
 * A song's naming (sponsor) changed, e.g. someone outbid the namer; songId names the song.
 */
public class SponsorBiddingEvent {
    public final String songId;

    public SponsorBiddingEvent(String songId) {
        this.songId = songId;
    }
}
