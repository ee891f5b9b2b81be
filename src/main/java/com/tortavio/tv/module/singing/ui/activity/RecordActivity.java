/*
 * Drives the singing screen as the view side of a RecordPresenter. onCreate checks the song, then
 * gets a presenter from a creator chosen for the device, or makes a RecordPlayPresenter at once
 * for a recorded work; a creator's presenter arrives through a callback that can run after
 * onStart. Lifecycle calls, keys and EventBus events are passed on to the presenter and to
 * RecordPlayerPlayView, and the presenter calls back through the IRecordView methods to show
 * loading, the score board, tips, the end panel and VIP dialogs. The clearModel flag from
 * ClearModelEvent keeps the score, wave board and picture ad hidden. Timed tips and ads are hidden
 * by runnables posted through AQUtility and removed on destroy.
 */
package com.tortavio.tv.module.singing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.tortavio.tv.R;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.AdSenseManager;
import com.tortavio.tv.databinding.ActivityLoadingSongBinding;
import com.tortavio.tv.module.account.event.CancelPayEvent;
import com.tortavio.tv.module.account.event.GiftEvent;
import com.tortavio.tv.module.account.event.SongFeedBackSuccessEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.main.model.KaraokeOperationModel;
import com.tortavio.tv.module.main.ui.PhoneQrActivity;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.contract.RecordContract;
import com.tortavio.tv.module.singing.model.ClearModelEvent;
import com.tortavio.tv.module.singing.model.SyncUIActionEvent;
import com.tortavio.tv.module.singing.presenter.RecordPlayPresenter;
import com.tortavio.tv.module.singing.presenter.RecordPresenter;
import com.tortavio.tv.module.singing.presenter.creator.CustomPresenterCreator;
import com.tortavio.tv.module.singing.presenter.creator.HaiXinPresenterCreator;
import com.tortavio.tv.module.singing.presenter.creator.PresenterCreator;
import com.tortavio.tv.module.singing.score.wave.WaveSurfaceViewGL;
import com.tortavio.tv.module.singing.ui.fragment.RecordConsoleFragment;
import com.tortavio.tv.module.singing.ui.fragment.RecordMenuDialogFragment;
import com.tortavio.tv.module.singing.utils.EasyPermissions;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.singing.widget.RecordPlayerPlayView;
import com.tortavio.tv.module.songlist.event.SingASongEvent;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.module.songlist.service.WrapDataHelper;
import com.tortavio.tv.module.songlist.ui.SongSelectedListActivity;
import com.tortavio.tv.module.sponsorship.event.SponsorBiddingEvent;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.HaiXinUtils;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.TvDialog;
import com.tortavio.tvplayer.Cfg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The singing screen, opened with the song as the Parcelable extra "key_song" (and "mv", true
 * when it was picked as an MV). It is the view of the presenter that the presenter creator makes
 * for the device (HaiXinPresenterCreator on the HaiXin channels, CustomPresenterCreator
 * otherwise), or RecordPlayPresenter for a recorded work (its workurl set), and shows the song in
 * RecordPlayerPlayView. OK or Menu opens the singing menu, left
 * and right seek, Back goes through the presenter's back recommendation.
 */
public class RecordActivity extends BaseActivity implements RecordContract.IRecordView, View.OnClickListener {
    public static final String KEY_SONG = "key_song";
    public static final String KEY_MV = "mv";
    /** The id of the song that is free to sing today (optional). */
    public static final String KEY_FREE_SONG_ID = "free_song_id";

    /** Message: show the remote-control tip before the first MV is sung. */
    public static final int MSG_SHOW_CONTROLLER_TIP = 10001;
    private static final int REQUEST_RECORD_AUDIO = 1001;
    private static final long NEXT_TIP_SHOW_MS = 5000;
    private static final long PIC_AD_SHOW_MS = 10000;

    private RecordPlayerPlayView mPlayView;
    private FrameLayout mWaveContainer;
    private WaveSurfaceViewGL mScoreView;
    private TextView mScoreTv;
    private TextView mNextTip;
    private ImageView mPicAd;
    private View mEndLayout;
    private TextView mEndScore;
    private TextView mEndLevel;
    private TextView mEndSave;
    private FrameLayout mLoadingContainer;
    private ActivityLoadingSongBinding mLoadingBinding;
    private TextView mControllerTip;

    private RecordPresenter mPresenter;
    /**
     * The song from the launching intent; the loading view falls back to it until the presenter
     * has a song.
     */
    private SongItemData mFirstSong;
    /**
     * Set by initPlayView; startPlayer does nothing until it is set.
     */
    private Song mPlaySong;
    /**
     * True between onStart and onStop, so a presenter that arrives late can still be given
     * onActivityStart.
     */
    private boolean isStarted;
    /**
     * Limits the record-audio permission request to once per activity instance.
     */
    private boolean permissionAsked;
    /**
     * Last value from ClearModelEvent; while true the score, wave board and picture ad stay
     * hidden.
     */
    private boolean clearModel;

    /**
     * Runs on the main looper and handles only MSG_SHOW_CONTROLLER_TIP; onDestroy drops any
     * pending message.
     */
    public final Handler mRecordingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SHOW_CONTROLLER_TIP) {
                showControllerTip();
            }
        }
    };

    /**
     * Kept as fields so the same instance can be removed before it is posted again and on destroy.
     */
    private final Runnable hideNextTipRunnable = () -> mNextTip.setVisibility(View.GONE);
    private final Runnable hidePicAdRunnable = () -> mPicAd.setVisibility(View.GONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        mPlayView = findViewById(R.id.record_player_view);
        mWaveContainer = findViewById(R.id.record_wave_container);
        mScoreTv = findViewById(R.id.record_score_tv);
        mNextTip = findViewById(R.id.record_next_tip);
        mPicAd = findViewById(R.id.record_pic_ad);
        mEndLayout = findViewById(R.id.record_end_layout);
        mEndScore = findViewById(R.id.record_end_score);
        mEndLevel = findViewById(R.id.record_end_level);
        mEndSave = findViewById(R.id.record_end_save);
        mLoadingContainer = findViewById(R.id.record_loading_container);
        mControllerTip = findViewById(R.id.record_controller_tip);
        // The player view is set up before the intent is checked, so onDestroy can call
        // mPlayView.onDestroy even when onCreate finishes early.
        mPlayView.initFirst(this);
        mPlayView.onCreate();

        mFirstSong = getIntent().getParcelableExtra(KEY_SONG);
        // Without a song or its id there is nothing to sing; finishing here returns before
        // EventBus registration, which is why onDestroy checks isRegistered.
        if (mFirstSong == null || TextUtils.isEmpty(mFirstSong.id)) {
            ToastUtil.showToast(R.string.record_no_song);
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        AdSenseManager.getInstance().loadRecordAdSense();
        PresenterCreator creator = HaiXinUtils.INSTANCE.isSupportChannel()
                ? new HaiXinPresenterCreator() : new CustomPresenterCreator();
        // The callback drops a presenter that arrives after the activity is destroyed, and calls
        // onActivityStart itself when onStart has already run.
        PresenterCreator.OnCreateCallback onCreate = presenter -> {
            if (isDestroyed()) {
                return;
            }
            mPresenter = presenter;
            presenter.setSong(mFirstSong);
            presenter.setFreeSongId(getIntent().getStringExtra(KEY_FREE_SONG_ID));
            if (isStarted) {
                presenter.onActivityStart();
            }
        };
        // An empty workurl means a song to sing through the device's creator; otherwise the
        // recorded work is replayed by a RecordPlayPresenter passed straight to the same callback.
        if (TextUtils.isEmpty(mFirstSong.workurl)) {
            creator.create(this, onCreate);
        } else {
            // A recorded work is replayed, not sung: the player's own audio output, no recording.
            Cfg.recordType = Cfg.RECORD_TYPE_PLAY;
            onCreate.onCreate(new RecordPlayPresenter(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SongItemData song = intent.getParcelableExtra(KEY_SONG);
        // A new song in the intent is ignored until a presenter exists.
        if (song != null && mPresenter != null) {
            // Another screen asked for a song while this one sings: it takes the current one's place.
            EventBus.getDefault().post(new SingASongEvent(3, song, true));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the presenter check, so a presenter that arrives later through the create
        // callback sees it.
        isStarted = true;
        mPlayView.onStart();
        // A presenter that does not exist yet gets onActivityStart from the create callback
        // instead.
        if (mPresenter != null) {
            mPresenter.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayView.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayView.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
        if (mPresenter != null) {
            mPresenter.onActivityStop();
        }
        mPlayView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending tip messages and the delayed hide runnables are removed first, so none of them
        // runs after the activity is gone.
        mRecordingHandler.removeCallbacksAndMessages(null);
        AQUtility.removePost(hideNextTipRunnable);
        AQUtility.removePost(hidePicAdRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null when the creator never delivered a presenter or the activity finished in onCreate.
        if (mPresenter != null) {
            mPresenter.release();
        }
        mPlayView.onDestroy();
        super.onDestroy();
    }

    /** Seeks the song, from the player view's keys or its progress bar. */
    public void seekTo(int positionMs) {
        if (mPresenter != null) {
            mPresenter.seekTo(positionMs);
        }
    }

    public RecordPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        // Only the back button goes back; any other view that uses this listener opens the menu.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the controller tip shows, OK, Enter and Back only dismiss it, which starts the
        // song; other keys get the default handling, so the menu and seeking are blocked.
        if (mControllerTip.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                hideControllerTip();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MENU:
                showMenu();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The player view's own return value decides whether the arrow key counts as
                // handled.
                return mPlayView.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The presenter sees every key release, including ones the player view then handles.
        if (mPresenter != null) {
            mPresenter.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return mPlayView.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The presenter can take Back itself; otherwise the song is saved and the activity
        // finishes only when saving calls back.
        if (mPresenter != null && mPresenter.onBackPressed()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.save(this::finish);
        } else {
            // With no presenter there is nothing to save.
            finish();
        }
    }

    private void showMenu() {
        // The menu opens only once a presenter exists and allows control.
        if (mPresenter == null || !mPresenter.isCanControl()) {
            return;
        }
        RecordMenuDialogFragment.show(this);
    }

    // The controller tip: shown once before the first MV is sung on a device without touch.

    private void showControllerTip() {
        mControllerTip.setVisibility(View.VISIBLE);
        mControllerTip.requestFocus();
    }

    private void hideControllerTip() {
        mControllerTip.setVisibility(View.GONE);
        // The stored flag marks the tip as seen, and dismissing the tip is also what calls start
        // on the presenter.
        SharedPreferenceUtil.saveBoolean("sp_record", "sp_record_controller", true);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public boolean isControllerTipShow() {
        return mControllerTip.getVisibility() == View.VISIBLE;
    }

    // RecordContract.IRecordView

    @Override
    public void showLoading() {
        // Shows the presenter's current song name when it has one, else the intent's song, and
        // hides the progress row for this plain loading state.
        showLoadingView(mPresenter != null && mPresenter.getSong() != null ? mPresenter.getSong() : mFirstSong);
        mLoadingBinding.llLoadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void removeLoading() {
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void initLoadingViews(int type, SongItemData song) {
        showLoadingView(song);
        mLoadingBinding.llLoadingProgress.setVisibility(View.VISIBLE);
        // Progress is reset to 0% each time the loading views are set up.
        updateLoadingProgress(0);
    }

    private void showLoadingView(SongItemData song) {
        if (mLoadingBinding == null) {
            // The loading layout is inflated into mLoadingContainer once and reused; later calls
            // only change the name and show the container.
            mLoadingBinding = ActivityLoadingSongBinding.inflate(getLayoutInflater(), mLoadingContainer, true);
        }
        mLoadingBinding.loadingName.setText(song == null ? "" : song.songname);
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateLoadingProgress(float ratio) {
        if (mLoadingBinding != null) {
            // ratio is a fraction: 0.456 becomes 45.6 and rounds to 46 for the percent text.
            mLoadingBinding.loadingProgressText.setText(getString(R.string.record_loading_progress, Math.round(ratio * 100)));
        }
    }

    @Override
    public void updateSong(SongItemData song) {
        if (mLoadingBinding != null) {
            // Before showLoading or initLoadingViews has inflated the loading view, the name
            // update is skipped.
            mLoadingBinding.loadingName.setText(song.songname);
        }
    }

    @Override
    public void resetView() {
        mPlayView.resetView();
        hideEnd();
        mScoreTv.setVisibility(View.GONE);
        mNextTip.setVisibility(View.GONE);
        mPicAd.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldRequestPermission() {
        // Returns false when a request was already made, recording is not needed or the permission
        // is held; true means the answer comes later in onRequestPermissionsResult.
        if (permissionAsked || !GlobalConfig.isNeedRecord()
                || EasyPermissions.hasPermissions(this, android.Manifest.permission.RECORD_AUDIO)) {
            return false;
        }
        permissionAsked = true;
        EasyPermissions.requestPermissions(this, getString(R.string.record_permission_rationale),
                REQUEST_RECORD_AUDIO, android.Manifest.permission.RECORD_AUDIO);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO && mPresenter != null) {
            // Granted or not, the song is sung now; without the permission it is not recorded.
            mPresenter.start();
        }
    }

    @Override
    public void initPlayView(Song song) {
        mPlaySong = song;
        // The player view is prepared with the song's MV flag before it gets the song.
        mPlayView.initRecordPlayer(song.isMV());
        mPlayView.setData(song);
    }

    @Override
    public void startPlayer() {
        // Nothing to play until initPlayView has stored a song.
        if (mPlaySong == null) {
            return;
        }
        // Each song has a new player; the player view is attached to it again.
        mPlayView.onStart();
        RecordPlayerManager.getInstance().play(mPlaySong);
    }

    @Override
    public void onPlayStateChanged(int status) {
        // Only status 1 is sent as playing; every other status is sent as not playing.
        EventBus.getDefault().post(new SyncUIActionEvent(WrapDataHelper.TYPE_PLAY_STATE, status == 1));
    }

    @Override
    public void updateProgress(PlayProgress progress) {
        mPlayView.updateProgress(progress);
    }

    @Override
    public boolean isAudition() {
        SongItemData song = mPresenter != null ? mPresenter.getSong() : null;
        // Audition means a song with isVip 1 for a user who is not a paying member; with no
        // presenter or song it is false.
        return song != null && song.isVip == 1 && !MemberManager.getInstance().isPayMember();
    }

    @Override
    public boolean isMiMv() {
        return getIntent().getBooleanExtra(KEY_MV, false);
    }

    @Override
    public void showNextRecordTips() {
        List<SongItemData> queue = SongSelectedDataManager.getInsatance().getAllData();
        // The tip names the queue entry at index 1, so it needs at least two songs; with fewer the
        // tip is left as it is.
        if (queue.size() < 2) {
            return;
        }
        mNextTip.setText(getString(R.string.record_next_song_tip, queue.get(1).songname));
        mNextTip.setVisibility(View.VISIBLE);
        // Removing before posting again restarts the timer, so a repeated call keeps the tip up
        // for a full NEXT_TIP_SHOW_MS.
        AQUtility.removePost(hideNextTipRunnable);
        AQUtility.postDelayed(hideNextTipRunnable, NEXT_TIP_SHOW_MS);
    }

    @Override
    public void setRecordingTip(String[] tips, boolean show) {
        mPlayView.setRecordingTip(tips, show);
    }

    @Override
    public void updateRecordTip(boolean isRecording, String[] tips) {
        mPlayView.updateRecordTip(isRecording, tips);
    }

    @Override
    public WaveSurfaceViewGL initScoreView() {
        // The score view is made once, fills the wave container, and the same view is returned on
        // later calls.
        if (mScoreView == null) {
            mScoreView = new WaveSurfaceViewGL(this);
            mWaveContainer.addView(mScoreView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return mScoreView;
    }

    @Override
    public WaveSurfaceViewGL getScoreView() {
        // Null until initScoreView has run.
        return mScoreView;
    }

    @Override
    public void showWaveView() {
        // In clear mode the wave board stays hidden even when the presenter asks to show it.
        if (!clearModel) {
            mWaveContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideWaveView() {
        mWaveContainer.setVisibility(View.GONE);
    }

    @Override
    public void setScoreText(int score) {
        // A negative score means there is no score to show; clear mode hides it as well.
        if (score < 0 || clearModel) {
            mScoreTv.setVisibility(View.GONE);
        } else {
            mScoreTv.setText(String.valueOf(score));
            mScoreTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setScoreVolume(int volume) {
        // The screen shows no volume meter.
    }

    @Override
    public void showEnd(int score, String level, boolean isRecord) {
        // A negative score hides only the number; the level and save text still show on the end
        // panel.
        mEndScore.setVisibility(score < 0 ? View.GONE : View.VISIBLE);
        mEndScore.setText(String.valueOf(score));
        mEndLevel.setText(level);
        // isRecord picks the saving text or the not-recorded text; setEndSaveResult later replaces
        // the saving text with the outcome.
        mEndSave.setText(isRecord ? R.string.record_end_saving : R.string.record_end_not_recorded);
        mEndLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEndSaveResult(boolean isSaved) {
        mEndSave.setText(isSaved ? R.string.record_end_saved : R.string.record_end_not_recorded);
    }

    @Override
    public void hideEnd() {
        mEndLayout.setVisibility(View.GONE);
    }

    @Override
    public void nextStart() {
        hideEnd();
        mNextTip.setVisibility(View.GONE);
    }

    @Override
    public void showSingPauseView() {
        mPlayView.showSingPauseView(0);
    }

    @Override
    public void hideSingPauseView() {
        mPlayView.hideSingPauseView();
    }

    @Override
    public void showFreeSingDialog() {
        // Every way out of this dialog, the VIP button, cancel or dismissing it, finishes the
        // activity.
        TvDialog dialog = new TvDialog.Builder(this)
                .setMessage1(getString(R.string.record_free_used_up))
                .setMessage2(getString(R.string.record_free_used_up_tip))
                .setPositiveButton(getString(R.string.record_open_vip), (d, which) -> {
                    d.dismiss();
                    SubscribeActivity.startAct(this, "membership_page_show_crack");
                    finish();
                })
                .setNegativeButton(getString(R.string.cancel), (d, which) -> {
                    d.dismiss();
                    finish();
                })
                .create3();
        dialog.setOnCancelListener(d -> finish());
        dialog.show1();
    }

    @Override
    public void showVipDialog(String msg, final int type) {
        new TvDialog.Builder(this)
                .setMessage1(msg)
                .setMessage2("")
                .setPositiveButton(getString(R.string.record_open_vip), (d, which) -> {
                    d.dismiss();
                    if (mPresenter != null) {
                        // Type 2 registers addSwitchHDMVCheck and opens the page with the hd
                        // source name; any other type registers addRandomVipCheck with the crack
                        // source name.
                        if (type == 2) {
                            mPresenter.addSwitchHDMVCheck();
                        } else {
                            mPresenter.addRandomVipCheck();
                        }
                    }
                    SubscribeActivity.startAct(this, type == 2 ? "membership_page_show_hd" : "membership_page_show_crack");
                })
                .setNegativeButton(getString(R.string.cancel), (d, which) -> {
                    d.dismiss();
                    if (mPresenter != null) {
                        // Cancel and a dismiss both resume playback with setPlayState(true); the
                        // VIP path leaves playback to the subscribe flow, such as a later
                        // CancelPayEvent.
                        mPresenter.setPlayState(true);
                    }
                })
                .setOnCancelListener(d -> {
                    if (mPresenter != null) {
                        mPresenter.setPlayState(true);
                    }
                })
                .create3()
                .show1();
    }

    @Override
    public void showPicAd(KaraokeOperationModel.ResultBean resultBean) {
        // In clear mode no ad is shown and none is counted.
        if (clearModel) {
            return;
        }
        Glide.with(this).load(resultBean.pic).into(mPicAd);
        mPicAd.setVisibility(View.VISIBLE);
        // Each ad shown adds one to the stored display count; it hides after PIC_AD_SHOW_MS, and
        // the timer restarts if another ad arrives.
        int times = SharedPreferenceUtil.getInt("sp_record_adsense", "sp_record_adsense_times", 0);
        SharedPreferenceUtil.saveInt("sp_record_adsense", "sp_record_adsense_times", times + 1);
        AQUtility.removePost(hidePicAdRunnable);
        AQUtility.postDelayed(hidePicAdRunnable, PIC_AD_SHOW_MS);
    }

    @Override
    public void updateMVLevel() {
        // Posts a SyncUIActionEvent of type -1 with no data; this activity's own handler for that
        // event does nothing with it.
        EventBus.getDefault().post(new SyncUIActionEvent(-1, null));
    }

    @Override
    public void stopInterActAnimation() {
        // Only the picture ad is hidden.
        mPicAd.setVisibility(View.GONE);
    }

    @Override
    public boolean getTuringVisible() {
        return RecordConsoleFragment.isShowing(this);
    }

    @Override
    public void showRecordSelectSongBoard() {
        JumpUtils.jumpActivity(this, SongSelectedListActivity.class, null);
    }

    @Override
    public void showRecordTuringBoard() {
        RecordConsoleFragment.show(this);
    }

    @Override
    public void showRecordPhoneSelectBoard() {
        JumpUtils.jumpActivity(this, PhoneQrActivity.class, null);
    }

    @Override
    public void hideControllerBoard() {
        // Closes both the console and the menu dialog.
        RecordConsoleFragment.hide(this);
        RecordMenuDialogFragment.hide(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // EventBus (MyEventBusIndex names these handlers)

    /** The queue changed: the next-song tip follows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListActionEvent event) {
        // Only a tip already on screen is refreshed, so a queue change never brings it up by
        // itself.
        if (mNextTip.getVisibility() == View.VISIBLE) {
            showNextRecordTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(GiftEvent event) {
        if (event != null && !TextUtils.isEmpty(event.giftName)) {
            ToastUtil.showToast(getString(R.string.record_gift_received, event.giftName));
        }
    }

    /** A purchase was given up on the subscribe page: the paused song sings on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(CancelPayEvent event) {
        // While the audition dialog shows, playback stays paused.
        if (mPresenter != null && !mPresenter.isAuditionDialogShow()) {
            mPresenter.setPlayState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SyncUIActionEvent event) {
    }

    /** The song just reported as faulty is left for the next one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongFeedBackSuccessEvent event) {
        SongItemData song = mPresenter != null ? mPresenter.getSong() : null;
        // Matched by song id, so only the song now being sung is passed over, through
        // nextRecordWithNoCheck(true).
        if (song != null && event != null && TextUtils.equals(song.id, event.songId)) {
            mPresenter.nextRecordWithNoCheck(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ClearModelEvent event) {
        clearModel = event.isClear;
        mPlayView.setClearModel(clearModel);
        // Turning clear mode off brings nothing back here; the views return on the next
        // setScoreText, showWaveView or showPicAd.
        if (clearModel) {
            mScoreTv.setVisibility(View.GONE);
            mWaveContainer.setVisibility(View.GONE);
            mPicAd.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SponsorBiddingEvent event) {
        SongItemData song = mPresenter != null ? mPresenter.getSong() : null;
        // The toast shows only when the bidding change is for the current song's id.
        if (song != null && event != null && TextUtils.equals(song.id, event.songId)) {
            ToastUtil.showToast(R.string.record_sponsor_changed);
        }
    }
}
