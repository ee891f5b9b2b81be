package com.tortavio.tv.module.singing.contract;

import android.net.Uri;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.singing.widget.VideoRendererWrapper;

/**
 * The singing screen's player: RecordPlayer is the media engine (RecordExoPlayerImpl), RecordTvPlayer
 * the play-list player around it (RecordPlayerImpl) that RecordPlayerManager drives, and
 * IActivityListener the player view that follows the singing screen's life cycle.
 */
public interface RecordPlayerContract {

    interface RecordPlayer extends Contract.Player {
        /**
         * Plays uri (the video, or the audio) merged with uriSecond (a separate audio track, may be
         * null); the flags say whether each source is encoded. The song gives the refrain clip.
         */
        void prepare(Song song, Uri uri, boolean useCbtv, Uri uriSecond, boolean useCbtvSecond,
                     boolean playWhenReady, ScoringType scoringType, String pcmPath);

        void resume();

        void setVolume(float volume);

        TextureView getTextureView();

        SurfaceView getSurfaceView();

        VideoRendererWrapper getRenderer();

        void setTextureView(TextureView textureView);

        void setSurfaceView(SurfaceView surfaceView);

        void setRender(VideoRendererWrapper rendererWrapper);

        void clearTextureView();

        void clearSurfaceView();

        void clearRenderer();

        /** Whether the media carries two audio tracks (original and accompaniment). */
        boolean getIsTrack();

        boolean isCanSelectTrackAudio();

        boolean isCanSelectTrackVideo();

        int[] getTrackSampleRate();

        /** true selects the accompaniment track. */
        void setTrack(boolean isTrack);

        /** true selects the HD video track. */
        void setVideoTrack(boolean isTrack);

        void setAudioTrack(boolean isTrack);
    }

    /**
     * Plays the items of its play list (Contract.TortavioPlayer: updatePlayListProvider, pause,
     * seekTo, stop, destroy, attachView, detachView, getPlayerState) with the record engine.
     */
    interface RecordTvPlayer extends Contract.TortavioPlayer {
        void resume();

        long getCurrentPosition();

        int getDuration();

        void setVolume(float volume);

        void setTextureView(TextureView textureView);

        void setSurfaceView(SurfaceView surfaceView);

        void setRenderer(VideoRendererWrapper rendererWrapper);

        void clearRender(VideoRendererWrapper rendererWrapper);

        boolean getIsTrack();

        boolean isCanSelectTrackAudio();

        boolean isCanSelectTrackVideo();

        int[] getTrackSampleRate();

        void setTrack(boolean isTrack);

        void setVideoTrack(boolean isTrack);

        void setAudioTrack(boolean isTrack);
    }

    /** The player view, told of the singing screen's life cycle. */
    interface IActivityListener {
        void onCreate();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        /** tips: the recording state line and its explanation; show: whether a mic is there. */
        void setRecordingTip(String[] tips, boolean show);
    }
}
