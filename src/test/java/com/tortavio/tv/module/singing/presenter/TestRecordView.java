/*
 * Implements the singing screen contract as a bare activity. It records selected calls as short
 * strings in shown and keeps the last end score, so presenter tests can assert on them. Most other
 * callbacks do nothing and the query methods answer false or null. The exception is isAudition,
 * which reads the linked presenter's song.
 */
package com.tortavio.tv.module.singing.presenter;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.main.model.KaraokeOperationModel;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.contract.RecordContract;
import com.tortavio.tv.module.singing.score.wave.WaveSurfaceViewGL;
import com.tortavio.tv.module.songlist.model.SongItemData;

import java.util.ArrayList;
import java.util.List;

/** A singing screen that only notes what its presenter shows, for the presenter tests. */
public class TestRecordView extends BaseActivity implements RecordContract.IRecordView {
    RecordBasePresenter presenter;
    /**
     * Entries are appended in call order, for example "download 1001", "song <name>", "end 86",
     * "end hidden".
     */
    final List<String> shown = new ArrayList<>();
    /**
     * Integer.MIN_VALUE marks that showEnd was never called, so an end score of 0 can still be
     * told apart.
     */
    int endScore = Integer.MIN_VALUE;

    @Override public void showLoading() { shown.add("loading"); }
    @Override public void removeLoading() { }
    /**
     * Notes only the song id and ignores type.
     */
    @Override public void initLoadingViews(int type, SongItemData song) { shown.add("download " + song.id); }
    @Override public void updateLoadingProgress(float ratio) { }
    @Override public void updateSong(SongItemData song) { shown.add("song " + song.songname); }
    @Override public void resetView() { }
    @Override public boolean shouldRequestPermission() { return false; }
    @Override public void initPlayView(Song song) { shown.add("play " + song.getVideoPath()); }
    @Override public void startPlayer() { }
    @Override public void onPlayStateChanged(int status) { }
    @Override public void updateProgress(PlayProgress progress) { }
    @Override public boolean isAudition() {
        // presenter is null until a test assigns it after building the activity, and getSong may
        // return null before setSong.
        SongItemData song = presenter == null ? null : presenter.getSong();
        // A song counts as an audition when isVip is 1 and the current member is not a paying one.
        return song != null && song.isVip == 1 && !MemberManager.getInstance().isPayMember();
    }
    @Override public boolean isMiMv() { return false; }
    @Override public boolean isControllerTipShow() { return false; }
    @Override public void showNextRecordTips() { }
    @Override public void setRecordingTip(String[] tips, boolean show) { }
    @Override public void updateRecordTip(boolean isRecording, String[] tips) { }
    /**
     * This screen has no score view, so callers receive null.
     */
    @Override public WaveSurfaceViewGL initScoreView() { return null; }
    @Override public WaveSurfaceViewGL getScoreView() { return null; }
    @Override public void showWaveView() { }
    @Override public void hideWaveView() { }
    @Override public void setScoreText(int score) { }
    @Override public void setScoreVolume(int volume) { }
    /**
     * Keeps the score for endScore and notes it. Level and isRecord are dropped.
     */
    @Override public void showEnd(int score, String level, boolean isRecord) { endScore = score; shown.add("end " + score); }
    @Override public void setEndSaveResult(boolean isSaved) { }
    @Override public void hideEnd() { shown.add("end hidden"); }
    @Override public void nextStart() { }
    @Override public void showSingPauseView() { shown.add("paused"); }
    @Override public void hideSingPauseView() { }
    @Override public void showFreeSingDialog() { shown.add("free used up"); }
    @Override public void showVipDialog(String msg, int type) { shown.add("vip " + type); }
    @Override public void showPicAd(KaraokeOperationModel.ResultBean resultBean) { }
    @Override public void updateMVLevel() { }
    @Override public void stopInterActAnimation() { }
    @Override public boolean getTuringVisible() { return false; }
    @Override public void showRecordSelectSongBoard() { }
    @Override public void showRecordTuringBoard() { }
    @Override public void showRecordPhoneSelectBoard() { }
    @Override public void hideControllerBoard() { }
}
