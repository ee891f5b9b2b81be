package com.tortavio.tv.module.player.contract;

/** The app-wide player as the old callers see it. */
public interface IMediaPlayer {
    boolean isPlaying();
}
