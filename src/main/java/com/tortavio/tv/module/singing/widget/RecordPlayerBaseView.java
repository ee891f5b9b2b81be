/*
 * Layout base for the recording player screen, following the activity lifecycle through
 * RecordPlayerContract.IActivityListener. Almost all view hooks here are empty: void methods do
 * nothing, and getters return null or false. The few with behaviour read the shared player from
 * RecordPlayerManager, combine the prelude and whole-refrain flags, or clear image loader memory
 * when the activity is destroyed.
 */
package com.tortavio.tv.module.singing.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tortavio.image.imageloader.ImageLoader;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.contract.RecordPlayerContract;
import com.tortavio.tv.module.singing.score.wave.WaveSurfaceViewGL;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.songlist.model.SongItemData;

public class RecordPlayerBaseView extends RelativeLayout implements RecordPlayerContract.IActivityListener {
    private String tip;

    public RecordPlayerBaseView(Context context) {
        // The constructors chain down to the three-argument one, passing null attributes and a
        // zero default style.
        this(context, null);
    }

    public RecordPlayerBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlayerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重唱全部高潮或者前奏是否已经显示
     */
    public boolean isFastDomainShow() {
        // True when either panel reports that it is shown. Both checks return false in this class,
        // so the result is false unless they are overridden.
        return isRefrainWholeShow() || isPreludeShow();
    }

    private RecordPlayerContract.RecordTvPlayer getRecordPlayer() {
        // Fetched from the RecordPlayerManager singleton on every call rather than cached, so the
        // view always sees the player the manager currently holds.
        return RecordPlayerManager.getInstance().getRecordPlayer();
    }

    public boolean isPlaying() {
        // Reads the play state from the shared player without a null check, so the manager must
        // already hold a player.
        return getRecordPlayer().getPlayerState().isPlaying();
    }

    @Override
    public void onDestroy() {
        // Calls ImageLoader.clearMomory when the activity is destroyed; the other lifecycle
        // callbacks in this class are empty.
        ImageLoader.clearMomory();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private Dialog createSaveDialog() {
        return null;
    }

    private void showNextTip(boolean showNextTip, SongItemData current, SongItemData next) {
    }

    public void addLoadingTip() {
    }

    public void cancelLoadingTip() {
    }

    public WaveSurfaceViewGL getScoreView() {
        // Returns null, as initScoreView does, so callers must handle a missing wave view.
        return null;
    }

    public String getShowIngRecordTip() {
        return null;
    }

    public void hideBackView() {
    }

    public void hideBgvideo() {
    }

    public void hideNextTip() {
    }

    public void hidePrelude() {
    }

    public void hideRefrainWhole() {
    }

    public void hideSaveTip() {
    }

    public void hideSingPauseView() {
    }

    public void hideWaveView() {
    }

    public void hiedProgress() {
    }

    public void initFirst(RecordActivity activity) {
    }

    public void initRecordPlayer(boolean init) {
    }

    public WaveSurfaceViewGL initScoreView() {
        return null;
    }

    public boolean isPreludeShow() {
        return false;
    }

    public boolean isRecordTipShowIng() {
        return false;
    }

    public boolean isRefrainWholeShow() {
        return false;
    }

    public boolean isSongShowFlag() {
        return false;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onPause() {
    }

    public void onPlayerError(Exception exception) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void pausePlay() {
    }

    public boolean preludePerformClick() {
        return false;
    }

    public boolean refrainWholePerformClick() {
        return false;
    }

    public void releaseNextTip() {
    }

    public void renderLyrics(int time) {
    }

    public void renderView(PlayListItem item) {
    }

    public void resetView() {
    }

    public void resumePlay() {
    }

    public void setAudioTrack(boolean isTrack) {
    }

    public void setClearModel(boolean clearModel) {
    }

    public void setData(Song song) {
    }

    public void setMiMv(boolean isMv) {
    }

    @Override
    public void setRecordingTip(String[] tips, boolean show) {
    }

    public void setScore(int score) {
    }

    public void setVolume(int volume) {
    }

    public void showBackView() {
    }

    public void showBgvideo() {
    }

    public void showControlViewForPlay() {
    }

    public void showNextTip(SongItemData current, SongItemData next) {
    }

    public void showProgress() {
    }

    public void showSaveTip() {
    }

    public void showSingPauseView(int type) {
    }

    public void showWaveView() {
    }

    public void startPlay() {
    }

    public void stopPlay() {
    }

    public void updateMVLevel() {
    }

    public void updateNextTip(SongItemData current, SongItemData next) {
    }

    public void updateProgress(PlayProgress progress) {
    }

    public void updateRecordTip(boolean isFastSingle, String[] fileGuideAudios) {
    }
}
