package com.tortavio.tv.module.player.contract;

import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.player.model.PlayState;

import java.util.List;

/**
 * The player's contract: Player is the media engine (ExoPlayerImpl), TortavioPlayer plays the
 * items of a PlayListProvider through a Player and reports to its Views.
 */
public interface Contract {

    /** A media engine. Positions and durations are in milliseconds; states are Player.STATE_*. */
    interface Player {
        void start();

        void pause();

        /** Registers the engine's own event listener. */
        void prepare();

        void prepare(Uri uri, boolean immediately);

        void prepare(Uri uri, boolean immediately, ScoringType type, String accompanyUrl);

        Uri getCurrentMediaSource();

        void stop();

        void release();

        void reset();

        void seekTo(int pos);

        long getCurrentPosition();

        int getDuration();

        /** Buffered share of the media, 0..100. */
        int getPlayerBufferedProgress();

        void setSurfaceHolder(SurfaceHolder surfaceHolder);

        Surface getSurface();

        void clearSurface();

        void addListeners(IMediaPlayerListener listener);

        void removeListener(IMediaPlayerListener listener);

        List<IMediaPlayerListener> getListeners();

        boolean isPlaying();

        int getPlaybackState();

        boolean getPlayWhenReady();

        void setBackgrounded(boolean backgrounded);
    }

    /** What a player screen shows. */
    interface View {
        void renderPlayListItem(PlayListItem playListItem);

        void renderProgress(PlayProgress playProgress);

        void renderPaused(boolean pause);

        void renderLoading();

        void dismissLoading();

        void startFetchPlayListItem();

        void onFetchedPlayListItem(PlayListItem playListItem);

        void onFetchPlayListItemFailed(Throwable t);

        void renderLyrics(String currentLine, String nextLine);

        void onStateChanged(boolean playWhenReady, int state);

        void onPlayerError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDroppedFrames(int count, long elapsed);
    }

    /** A play list with a cursor on the current item. */
    interface PlayListProvider {
        /** The item under the cursor, or null for an empty list. */
        PlayListItem getCurrent();

        int getCurrentIndex();

        /** Moves the cursor to the next item; at the end of the list the cursor stays. */
        void forward();
    }

    interface PlayListItemFetchListener {
        void onStartFetch();

        void onSuccess(PlayListItem item);

        void onFailed(Throwable e);
    }

    /** Plays the current item of a PlayListProvider and keeps its views up to date. */
    interface TortavioPlayer {
        /** Plays the provider's current item; forceRestart replays it even when it is already playing. */
        void updatePlayListProvider(PlayListProvider provider, boolean forceRestart);

        /** Continues the current item, or plays the provider's current item when the engine holds another. */
        void resume();

        void pause();

        void seekTo(int pos);

        void stop();

        /** Releases the engine; the player cannot be used afterwards. */
        void destroy();

        void attachView(View view);

        void detachView(View view);

        PlayState getPlayerState();
    }
}
