package com.tortavio.tv.module.singing.contract;

import android.content.Context;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.main.model.KaraokeOperationModel;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.score.wave.WaveSurfaceViewGL;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * The singing screen (RecordActivity) and its presenters (RecordPresenter and subclasses).
 */
public interface RecordContract {

    interface IRecordView {
        Context getContext();

        void finish();

        /** Shows the song being loaded: the song info request. */
        void showLoading();

        void removeLoading();

        /** Shows the download screen while the song's files are fetched (type: the presenter's mType). */
        void initLoadingViews(int type, SongItemData song);

        /** Progress (0 to 1) of the song's files being downloaded. */
        void updateLoadingProgress(float ratio);

        /** The song info was filled in from the server. */
        void updateSong(SongItemData song);

        /** Clears what the last song left on screen. */
        void resetView();

        /** True when the RECORD_AUDIO permission is being asked for; init continues after the answer. */
        boolean shouldRequestPermission();

        /** Gives the player view the song to play (video, audio, lyrics). */
        void initPlayView(Song song);

        /** Starts the player on the song given to initPlayView. */
        void startPlayer();

        /** The RecordPlayerState status changed (-2 loading ... 3 ended). */
        void onPlayStateChanged(int status);

        void updateProgress(PlayProgress progress);

        /** True for a VIP song sung by a user who is not a paying member: 35 s audition. */
        boolean isAudition();

        boolean isMiMv();

        boolean isControllerTipShow();

        void showNextRecordTips();

        /** Hands the tips (state line and explanation) to the player view; show says whether a mic is there. */
        void setRecordingTip(String[] tips, boolean show);

        void updateRecordTip(boolean isRecording, String[] tips);

        WaveSurfaceViewGL initScoreView();

        WaveSurfaceViewGL getScoreView();

        void showWaveView();

        void hideWaveView();

        /** score -1 hides the live score. */
        void setScoreText(int score);

        void setScoreVolume(int volume);

        /** The end screen: score (-1 none), its level text and whether the take was recorded. */
        void showEnd(int score, String level, boolean isRecord);

        void setEndSaveResult(boolean isSaved);

        void hideEnd();

        void nextStart();

        void showSingPauseView();

        void hideSingPauseView();

        void showFreeSingDialog();

        void showVipDialog(String msg, int type);

        void showPicAd(KaraokeOperationModel.ResultBean resultBean);

        void updateMVLevel();

        void stopInterActAnimation();

        boolean getTuringVisible();

        void showRecordSelectSongBoard();

        void showRecordTuringBoard();

        void showRecordPhoneSelectBoard();

        void hideControllerBoard();
    }
}
