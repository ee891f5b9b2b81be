package com.ralnenix.karaoke.micmanager.api;

/**
 * What KaraokeManager tells the app, always on the main thread.
 */
public interface IKaraokeCallback {
    void onServiceConnected();

    /**
     * The service went away; KaraokeManager binds again by itself.
     */
    void onServiceError();

    void onMicMount();

    void onMicUnMount();
}
