package com.tortavio.tv.module.player.model;

import com.google.android.exoplayer2.Player;

/** The player's last reported state: ExoPlayer's playWhenReady flag and Player.STATE_* value. */
public class PlayState {
    private final boolean playWhenReady;
    private final int state;

    public PlayState(boolean playWhenReady, int state) {
        this.playWhenReady = playWhenReady;
        this.state = state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getState() {
        return state;
    }

    /** Playing means ready with playWhenReady; buffering does not count. */
    public boolean isPlaying() {
        return playWhenReady && state == Player.STATE_READY;
    }
}
