package com.tortavio.tv.module.singing.utils;

import android.text.TextUtils;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.player.CBBandwidthMeter;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.singing.contract.RecordPlayerContract;
import com.tortavio.tv.module.singing.widget.RecordExoPlayerImpl;
import com.tortavio.tv.module.singing.widget.RecordPlayerImpl;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The one player of the singing screen: a RecordPlayerImpl around a RecordExoPlayerImpl, made on
 * first use and dropped by releasePlayer (each song gets a fresh one). Views added here are
 * attached again to every new player.
 */
public class RecordPlayerManager {

    private static RecordPlayerManager sInstance;

    private RecordExoPlayerImpl mEngine;
    private RecordPlayerContract.RecordTvPlayer mRecordPlayer;
    private final Set<Contract.View> mViews = new LinkedHashSet<>();
    private CBBandwidthMeter.OnLoadingSpeedUpdateListener mSpeedListener;
    private Song mCurrentSong;
    private boolean mPlayMv;
    private boolean mTrackOnTrackInfoInit;

    public static synchronized RecordPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecordPlayerManager();
        }
        return sInstance;
    }

    private RecordPlayerManager() {
    }

    public RecordPlayerContract.RecordTvPlayer getRecordPlayer() {
        if (mRecordPlayer == null) {
            mEngine = new RecordExoPlayerImpl();
            mEngine.setOnLoadingSpeedUpdateListener(mSpeedListener);
            mRecordPlayer = new RecordPlayerImpl(mEngine);
            for (Contract.View view : mViews) {
                mRecordPlayer.attachView(view);
            }
        }
        return mRecordPlayer;
    }

    /** Keeps view attached to the player, also to the players made after a release. */
    public void addView(Contract.View view) {
        mViews.add(view);
        getRecordPlayer().attachView(view);
    }

    public void removeView(Contract.View view) {
        mViews.remove(view);
        if (mRecordPlayer != null) {
            mRecordPlayer.detachView(view);
        }
    }

    /**
     * Plays the song: its video path (the MV, or the audio when there is no video) with its
     * separate audio path, and records into pcmPath when it is set.
     */
    public void play(final Song song) {
        mCurrentSong = song;
        String audio = TextUtils.isEmpty(song.getAudioPath()) ? null : song.getAudioPath();
        final PlayListItem item = new PlayListItem(song.getVideoPath(), song.getPcmPath(), audio, song);
        getRecordPlayer().updatePlayListProvider(new Contract.PlayListProvider() {
            @Override
            public PlayListItem getCurrent() {
                return item;
            }

            @Override
            public int getCurrentIndex() {
                return 0;
            }

            @Override
            public void forward() {
            }
        }, true);
    }

    public void pause() {
        if (mEngine != null) {
            mEngine.pause();
        }
    }

    public void resume() {
        if (mRecordPlayer != null) {
            mRecordPlayer.resume();
        }
    }

    public void seekTo(int positionMs) {
        if (mEngine != null) {
            mEngine.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return mRecordPlayer != null && mRecordPlayer.getPlayerState().isPlaying();
    }

    /** Stops and drops the player; the next getRecordPlayer makes a new one. */
    public void releasePlayer() {
        if (mRecordPlayer != null) {
            for (Contract.View view : mViews) {
                mRecordPlayer.detachView(view);
            }
            mRecordPlayer.destroy();
        }
        mRecordPlayer = null;
        mEngine = null;
    }

    public void setCurrentSong(Song song) {
        mCurrentSong = song;
    }

    public Song getCurrentSong() {
        return mCurrentSong;
    }

    public boolean isPlayMv() {
        return mPlayMv;
    }

    public void setPlayMv(boolean playMv) {
        mPlayMv = playMv;
    }

    /** Whether the track is chosen again when the player reports its tracks (see ExoPlayerImpl). */
    public boolean isSetTrackOnTrackInfoInit() {
        return mTrackOnTrackInfoInit;
    }

    public void setTrackOnTrackInfoInit(boolean trackOnTrackInfoInit) {
        mTrackOnTrackInfoInit = trackOnTrackInfoInit;
    }

    public boolean isCanSelectTrackAudio() {
        return mRecordPlayer != null && mRecordPlayer.isCanSelectTrackAudio();
    }

    public boolean isCanSelectTrackVideo() {
        return mRecordPlayer != null && mRecordPlayer.isCanSelectTrackVideo();
    }

    /** true plays the accompaniment track, false the original. */
    public void setTrack(boolean isMusic) {
        if (mRecordPlayer != null) {
            mRecordPlayer.setTrack(isMusic);
        }
    }

    /** true plays the HD video track. */
    public void setVideoTrack(boolean hd) {
        if (mRecordPlayer != null) {
            mRecordPlayer.setVideoTrack(hd);
        }
    }

    public void setVolume(float volume) {
        if (mRecordPlayer != null) {
            mRecordPlayer.setVolume(volume);
        }
    }

    public void setOnLoadingSpeedListener(CBBandwidthMeter.OnLoadingSpeedUpdateListener listener) {
        mSpeedListener = listener;
        if (mEngine != null) {
            mEngine.setOnLoadingSpeedUpdateListener(listener);
        }
    }
}
