package com.tortavio.tv.module.singing.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.impl.DefaultTortavioPlayerView;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.playback.diagnostics.PlaybackFailure;
import com.tortavio.tv.module.playback.diagnostics.PlaybackReports;
import com.tortavio.tv.module.singing.contract.RecordContract;
import com.tortavio.tv.module.singing.mic.MicChangeEvent;
import com.tortavio.tv.module.singing.model.SyncUIActionEvent;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.event.SingASongEvent;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.listener.ProgressUpdateCallback;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.VolumeModel;
import com.tortavio.tv.module.songlist.service.DataSyncHelper;
import com.tortavio.tv.module.songlist.service.Mp3CacheManager;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.module.songlist.service.WrapDataHelper;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.lrc.LrcDisplayController;
import com.tortavio.tvplayer.record.IScoreListener;
import com.tortavio.tvplayer.track.CBAudioTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The singing screen's presenter: it takes one song (songItemData) through its course on the
 * record player (RecordPlayerManager) and reports the player's events to the hooks below. This
 * base plays the song's urls as they are and closes the screen at the end; RecordBasePresenter
 * adds the song info, the gates, scoring, saving and the queue, RecordPlayPresenter the replay of
 * a work.
 *
 * <p>RecordPlayerState's status follows the course: 2 loading, 1 playing, 0 paused, 3 ended,
 * 4 a song change asked for, -1 no song, -2 stopped with the screen.
 */
public class RecordPresenter implements IScoreListener {

    /** ExoPlayer's playback states as the record player reports them. */
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    protected RecordContract.IRecordView mView;
    protected SongItemData songItemData;
    /** What the player plays for the song (see fillSong). */
    protected Song mSong = new Song();
    /** The song to sing after the end screen, and the song whose take is saved. */
    protected SongItemData mNextSong;
    protected SongItemData mSongForSave;
    /** What follows the end screen: 3 the next song, 4 closing the screen. */
    protected int mSongEventType;
    /**
     * Steps that must finish before the end screen moves on (the end timer and the recorder's
     * report of the save); the one that brings it to 0 moves on.
     */
    protected AtomicInteger mInteger = new AtomicInteger(2);
    protected CountDownTimer countDownTimer;
    /** Set while the screen is stopped; start does nothing then. */
    protected boolean isStopPlay;
    /** The loading screen's kind: 1 a song to sing. */
    protected int mType = 1;
    protected boolean isHasCheckedPicAdsense;

    private boolean mStarted;
    private boolean mBuffering;
    private ProgressUpdateCallback mDownloadCallback;

    private final Contract.View mPlayerView = new DefaultTortavioPlayerView(null) {
        @Override
        public void renderProgress(PlayProgress playProgress) {
            int status = RecordPlayerState.getInsatance().getStatus();
            if (mStarted && (status == 0 || status == 1)) {
                onProgress(playProgress);
            }
        }

        @Override
        public void onStateChanged(final boolean playWhenReady, final int state) {
            AQUtility.post(() -> onPlayerStateChanged(playWhenReady, state));
        }
    };

    public RecordPresenter(RecordContract.IRecordView view) {
        mView = view;
    }

    public Context getContext() {
        return mView.getContext();
    }

    public void setSong(SongItemData songItemData) {
        this.songItemData = songItemData;
    }

    public SongItemData getSong() {
        return songItemData;
    }

    /** Starts the song: registers for its events and its download, then init. */
    public void start() {
        if (songItemData == null || isStopPlay) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInteger = new AtomicInteger(2);
        isHasCheckedPicAdsense = false;
        mStarted = false;
        mBuffering = false;
        watchDownload();
        RecordPlayerManager.getInstance().addView(mPlayerView);
        init();
    }

    /** Plays the song's urls as they are. */
    protected void init() {
        RecordPlayerState.getInsatance().setStatus(2);
        PlayInfoUrl info = new PlayInfoUrl();
        info.setMp3url(songItemData.mp3);
        info.setMusicurl(songItemData.music);
        info.setZrc(songItemData.zrc);
        info.setMel(songItemData.mel);
        startPlay(info);
    }

    /** Hands the song to the player view and starts it; an empty video path fails the song. */
    public void startPlay(PlayInfoUrl info) {
        mSong = new Song();
        mSong.setName(songItemData.songname);
        mSong.setArtist(songItemData.artist);
        fillSong(mSong, info);
        if (TextUtils.isEmpty(mSong.getVideoPath())) {
            reportPlayFailure("start", "no url to play");
            onPlayError("no url to play");
            return;
        }
        RecordPlayerState.getInsatance().setStatus(2);
        mView.removeLoading();
        mView.initPlayView(mSong);
        initScore(info);
        mView.startPlayer();
        setPlayerVolume();
    }

    /** Fills the Song the player plays from the song and its local files. */
    protected void fillSong(Song song, PlayInfoUrl playInfoUrl) {
        song.setVideoPath(playInfoUrl.getMp3url());
        song.setAudioPath(playInfoUrl.getMusicurl());
        song.setZrc(playInfoUrl.getZrc());
        song.setMel(playInfoUrl.getMel());
    }

    protected void initScore(PlayInfoUrl info) {
        mView.hideWaveView();
    }

    /** Applies the saved music volume to the player, and music and mic to the recording track. */
    protected void setPlayerVolume() {
        VolumeModel sound = RecordPlayerState.getInsatance().getSound();
        RecordPlayerManager.getInstance().setVolume(sound.getMusic_volumn() / 100f);
        CBAudioTrackHelper.get().setMusic(sound.getMusic_volumn());
        CBAudioTrackHelper.get().setMic(sound.getMic_volumn());
    }

    private void onPlayerStateChanged(boolean playWhenReady, int state) {
        RecordPlayerState playerState = RecordPlayerState.getInsatance();
        switch (state) {
            case STATE_BUFFERING:
                if (mStarted) {
                    mBuffering = true;
                    onBuffering(true);
                }
                break;
            case STATE_READY:
                if (!mStarted) {
                    if (playerState.getStatus() != 2) {
                        return;
                    }
                    mStarted = true;
                    playerState.setStatus(1);
                    mView.onPlayStateChanged(1);
                    onStart();
                } else if (mBuffering) {
                    mBuffering = false;
                    onBuffering(false);
                }
                break;
            case STATE_ENDED:
                if (mStarted && (playerState.getStatus() == 0 || playerState.getStatus() == 1)) {
                    mStarted = false;
                    onEnd();
                }
                break;
            default:
                break;
        }
    }

    /** The song began to play. */
    protected void onStart() {
        mView.removeLoading();
        mView.hideSingPauseView();
        DataSyncHelper.updatePlayState(0);
    }

    protected void onBuffering(boolean isBuffering) {
    }

    protected void onProgress(PlayProgress playProgress) {
        mView.updateProgress(playProgress);
    }

    /** The song played to its end: this base closes the screen. */
    protected void onEnd() {
        onClose();
    }

    /** The song stops being played (it is left or the screen stops). */
    protected void onStop() {
        mStarted = false;
        mView.hideSingPauseView();
    }

    /** Leaves the song for song; this base has no queue and closes the screen. */
    protected void onNextSing(SongItemData song, boolean isFast) {
        mView.finish();
    }

    protected void onClose() {
        mView.finish();
    }

    /** Sings mNextSong. */
    protected void nextStart() {
        setSong(mNextSong);
        start();
    }

    protected void onAcvivityFinish() {
        mView.finish();
    }

    protected void onPlayError(String error) {
        ToastUtil.showToast(R.string.record_play_error);
        mView.finish();
    }

    /** Reports the failure into the song's playback session (PlaybackReports). */
    protected void reportPlayFailure(String stage, String error) {
        if (songItemData == null) {
            return;
        }
        PlaybackReports.Session session = PlaybackReports.record(songItemData.id);
        if (session != null) {
            Map<String, Object> failure = PlaybackFailure.error(stage, new Exception(error));
            session.fail(failure);
        }
    }

    /** The screen came back to the front: a stopped song starts again. */
    public void onActivityStart() {
        isStopPlay = false;
        int status = RecordPlayerState.getInsatance().getStatus();
        if (status == -1 || status == -2) {
            start();
        }
    }

    public void onActivityStop() {
        setPlayState(false);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Stops the song with the screen; onActivityStart starts it again. */
    public void stopPlay() {
        isStopPlay = true;
        int status = RecordPlayerState.getInsatance().getStatus();
        if (status == 0 || status == 1) {
            onStop();
        }
        RecordPlayerManager.getInstance().releasePlayer();
        RecordPlayerState.getInsatance().setStatus(-2);
    }

    public boolean isCanControl() {
        int status = RecordPlayerState.getInsatance().getStatus();
        return status == 0 || status == 1;
    }

    /** true plays, false pauses. */
    public void setPlayState(boolean isPlay) {
        if (isCanControl()) {
            setPlayStateWithNoCheck(isPlay);
        }
    }

    public void setPlayStateWithNoCheck(boolean isPlay) {
        RecordPlayerState state = RecordPlayerState.getInsatance();
        if (isPlay) {
            RecordPlayerManager.getInstance().resume();
            state.setStatus(1);
            hideSingPauseView();
        } else {
            RecordPlayerManager.getInstance().pause();
            state.setStatus(0);
            showSingPauseView();
        }
        mView.onPlayStateChanged(state.getStatus());
        // The phone side reads status 0 as playing.
        DataSyncHelper.updatePlayState(isPlay ? 0 : 1);
    }

    /** Seeks the song (from the player view's keys or touch). */
    public void seekTo(int positionMs) {
        if (isCanControl()) {
            RecordPlayerManager.getInstance().seekTo(positionMs);
        }
    }

    protected void showSingPauseView() {
        if (RecordPlayerState.getInsatance().getStatus() == 0) {
            mView.showSingPauseView();
        }
    }

    protected void hideSingPauseView() {
        mView.hideSingPauseView();
    }

    protected void setRecordingTip(String[] tips, boolean hasMic) {
        mView.setRecordingTip(tips, hasMic);
    }

    public boolean isSupportMic() {
        return true;
    }

    public boolean isHasMic() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean isFreeSong() {
        return false;
    }

    public void setFreeSongId(String freeSongId) {
    }

    public LrcDisplayController getLrcController() {
        return null;
    }

    public View getWindowContent() {
        return null;
    }

    // The controls below act in RecordBasePresenter; a replayed work has none of them.

    public void restartRecord() {
    }

    public void restartRecordWithNoCheck() {
    }

    public void nextRecord() {
    }

    /** Moves to the next queued song; false when there is none. */
    public boolean nextRecordWithNoCheck(boolean isSilent) {
        return false;
    }

    /** isMusic: true the accompaniment, false the original. */
    public void switchOriginal(boolean isMusic, boolean isSilent, boolean changeTrack) {
    }

    /** type: 1 MV off, 2 SD MV, 3 HD MV. */
    public void switchMV(int type) {
    }

    public void switchScore(boolean isgolden, boolean isSilent) {
    }

    public void switchScoreAndRestart(boolean isgolden, boolean isSilent) {
    }

    /** type: 0 music, 1 mic, 2 effect, 3 tone. */
    public void setVolume(int type, int level, boolean isSilent) {
    }

    public void setHighModel(boolean isHighModel) {
    }

    /** Re-checks the membership when the screen returns from the subscribe page. */
    public void addRandomVipCheck() {
    }

    public void addSwitchHDMVCheck() {
    }

    public void clearMonitorForVip() {
    }

    public void onCloseUI() {
    }

    /** Saves the take and then runs runnable. */
    public void save(Runnable runnable) {
        runnable.run();
    }

    public boolean isAuditionDialogShow() {
        return false;
    }

    public boolean isShowEndRecommendDialog() {
        return false;
    }

    public boolean isShowBackRecommendDialog() {
        return false;
    }

    public boolean shouldNotShowAdsense(long durationMs) {
        return true;
    }

    /** True when the back key was taken. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void update(int score, int level) {
    }

    @Override
    public void updateVolume(double num) {
    }

    @Override
    public void updateScore(int score, int count) {
    }

    /** The screen closes. */
    public void release() {
        onDestroy();
    }

    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDownloadCallback != null) {
            Mp3CacheManager.getInsatance().removeUpdateCallback(mDownloadCallback);
            mDownloadCallback = null;
        }
        RecordPlayerManager.getInstance().removeView(mPlayerView);
        RecordPlayerManager.getInstance().releasePlayer();
        RecordPlayerState.getInsatance().setStatus(-1);
        PlaybackReports.cancelRecord();
    }

    /** Follows the song's download while its files are fetched; when done, init runs again. */
    private void watchDownload() {
        if (mDownloadCallback != null) {
            Mp3CacheManager.getInsatance().removeUpdateCallback(mDownloadCallback);
            mDownloadCallback = null;
        }
        if (TextUtils.isEmpty(songItemData.id)) {
            return;
        }
        final SongItemData song = songItemData;
        mDownloadCallback = new ProgressUpdateCallback(song) {
            @Override
            public void inProgress(float curRatio, long total) {
                AQUtility.post(() -> {
                    if (song == songItemData) {
                        mView.updateLoadingProgress(curRatio);
                    }
                });
            }

            @Override
            public void onDone(String path) {
                AQUtility.post(() -> {
                    if (song == songItemData && !isStopPlay && RecordPlayerState.getInsatance().getStatus() == 2) {
                        init();
                    }
                });
            }

            @Override
            public void onError() {
                AQUtility.post(() -> {
                    if (song == songItemData && RecordPlayerState.getInsatance().getStatus() == 2) {
                        ToastUtil.showToast(R.string.record_download_error);
                        mView.finish();
                    }
                });
            }
        };
        Mp3CacheManager.getInsatance().addUpdateCallback(mDownloadCallback);
    }

    /**
     * Every event posted while the presenter is registered comes here and goes to the handler of
     * its kind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(Object event) {
        if (event instanceof SyncActionEvent) {
            onEventAction((SyncActionEvent) event);
        } else if (event instanceof SingASongEvent) {
            onEventAction((SingASongEvent) event);
        } else if (event instanceof MicChangeEvent) {
            onEventAction((MicChangeEvent) event);
        } else if (event instanceof MemberEvent) {
            onEventAction((MemberEvent) event);
        }
    }

    /**
     * Song changes and player failures: type 3 sings the song now (replace: without the end
     * screen), type 5 is a player failure with its text.
     */
    protected void onEventAction(SingASongEvent event) {
        if (event.type == 5) {
            String error = String.valueOf(event.object);
            reportPlayFailure("play", error);
            onPlayError(error);
            return;
        }
        if (event.type != 3 || !(event.object instanceof SongItemData)) {
            return;
        }
        SongItemData song = (SongItemData) event.object;
        RecordPlayerState state = RecordPlayerState.getInsatance();
        int status = state.getStatus();
        if (status == 4 && song == songItemData) {
            // The song's info arrived while its change was pending.
            init();
        } else if (status == 0 || status == 1) {
            state.setStatus(4);
            onNextSing(song, event.replace);
        } else if (status != 3 && status != 4) {
            setSong(song);
            start();
        }
    }

    /** The phone remote's (or an order's) controls; the screen's boards follow them. */
    protected void onEventAction(SyncActionEvent event) {
        switch (event.type) {
            case WrapDataHelper.TYPE_SYNC_REQUEST:
                DataSyncHelper.updateSync();
                break;
            case WrapDataHelper.TYPE_SING_SONG:
                if (event.object instanceof SongItemData) {
                    SongSelectedDataManager manager = SongSelectedDataManager.getInsatance();
                    manager.addASong(Math.min(1, manager.getAllCount()), (SongItemData) event.object);
                    EventBus.getDefault().post(new SingASongEvent(3, (SongItemData) event.object, true));
                }
                break;
            case WrapDataHelper.TYPE_VOLUME:
                if (event.object instanceof VolumeModel) {
                    VolumeModel volume = (VolumeModel) event.object;
                    setVolume(0, volume.music_volumn, true);
                    setVolume(1, volume.mic_volumn, true);
                    setVolume(3, volume.tone, true);
                }
                break;
            case WrapDataHelper.TYPE_NEXT_SONG:
                nextRecord();
                break;
            case WrapDataHelper.TYPE_TRACK_SWITCH:
                if (event.object instanceof Boolean) {
                    // true asks for the original.
                    switchOriginal(!(Boolean) event.object, true, false);
                }
                break;
            case WrapDataHelper.TYPE_SOUND_EFFECTS:
                if (event.object instanceof Integer) {
                    setVolume(2, (Integer) event.object, true);
                }
                break;
            case WrapDataHelper.TYPE_PLAY_STATE:
                if (event.object instanceof Boolean) {
                    setPlayState((Boolean) event.object);
                }
                break;
            case WrapDataHelper.TYPE_REPLAY:
                restartRecord();
                break;
            case WrapDataHelper.TYPE_PLAY_STOP:
                mView.finish();
                break;
            case WrapDataHelper.TYPE_SCORING_SWITCH:
                if (event.object instanceof Boolean) {
                    // true asks for no scoring.
                    switchScore(!(Boolean) event.object, true);
                }
                break;
            default:
                return;
        }
        EventBus.getDefault().post(new SyncUIActionEvent(event.type, event.object));
    }

    protected void onEventAction(MicChangeEvent event) {
    }

    protected void onEventAction(MemberEvent event) {
    }
}
