/*
 * Runs one karaoke singing session: it makes sure the current queued song has playback URLs,
 * loading song info from the server when they are missing. It then sets up MV or audio-only
 * playback, recording, scoring and lyrics, and reacts to player callbacks for progress, buffering,
 * end and stop. Most decisions read and write the shared RecordPlayerState singleton, whose status
 * value decides which remote-control actions are accepted. Leaving a song goes through onNextSing
 * or onClose, which hand a runnable to the recommend presenter; that runnable releases the audio
 * track, and the track's finish callback keeps or deletes the recording before the next queued
 * song starts or the activity finishes. Login, membership and trial limits can pause playback and
 * pick it up again through ResumeRunnableHelper callbacks and member events.
 */
package com.tortavio.tv.module.singing.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.tortavio.tv.ChannelConfig;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.DateUtils;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.AdSenseManager;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.GimiConfig;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.manager.HistoryCacheManager;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.ProductManager;
import com.tortavio.tv.module.account.manager.SignActivityMamager;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.main.model.KaraokeOperationModel;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.contract.RecordContract;
import com.tortavio.tv.module.singing.contract.RecordLoadSongInfoContract;
import com.tortavio.tv.module.singing.contract.RecordRecommendContract;
import com.tortavio.tv.module.singing.control.SingingControlHelper;
import com.tortavio.tv.module.singing.mic.MicChangeEvent;
import com.tortavio.tv.module.singing.mic.UsbMicHelper;
import com.tortavio.tv.module.singing.score.wave.WaveSurfaceViewGL;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.singing.ui.fragment.BackRecommendFragmentDialog;
import com.tortavio.tv.module.singing.ui.fragment.EndRecommendFragmentDialog;
import com.tortavio.tv.module.singing.utils.EasyPermissions;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.singing.utils.RecordingManager;
import com.tortavio.tv.module.singing.widget.RecordPlayerCtrl;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.event.SingASongEvent;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.Mp3CacheManager;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.module.sponsorship.SponsorshipHelper;
import com.tortavio.tv.module.sponsorship.manager.RecordNamingManager;
import com.tortavio.tv.order.IOrderSubscriber;
import com.tortavio.tv.order.OrderManager;
import com.tortavio.tv.order.OrderModel;
import com.tortavio.tv.order.OrderUpdateHelper;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.statistics.StatisticsManager;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.AudioFocusHelper;
import com.tortavio.tv.utils.DateUtil;
import com.tortavio.tv.utils.HaiXinUtils;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.Mp3Utils;
import com.tortavio.tv.utils.ResumeRunnableHelper;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tv.utils.TimeUtils;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.utils.cache.PreCacheHelper;
import com.tortavio.tv.widgets.TvDialog;
import com.tortavio.tv.widgets.lrc.LrcDisplayController;
import com.tortavio.tv.widgets.lrc.LrcManager;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSConnector;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tortavio.tvplayer.track.CBAudioTrackHelper;
import com.tendcloud.dot.DotOnclickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the singing screen. It is also the song-info loader's view, the recommend
 * presenter's view, the end-dialog show listener, an order subscriber and an audio-focus listener,
 * so all of those call back into this one object and share its fields.
 */
public class RecordBasePresenter extends RecordPresenter
        implements IOrderSubscriber, RecordLoadSongInfoContract.LoadSongInfoView, RecordRecommendContract.View,
        EndRecommendFragmentDialog.OnShowStateChangeListener, AudioFocusHelper.AudioFocusListener {

    private static final String TAG = "RecordBasePresenter";
    /**
     * Position in milliseconds at or below which a finished buffering event is ignored, so
     * buffering at the very start of play is not counted against the HD source.
     */
    private static final int TIME_MIN_TOTAL = 1000;
    private static final int TIME_NEXT_SONG_SHOW = 15000;
    /**
     * Finished buffering events allowed on the HD source; the count goes 1, 2, 3 and at 3 (above
     * 2) playback drops to the standard MV track.
     */
    private static final int MAX_COUNT_MV_BUFFERING = 2;

    /**
     * Path of the raw recording for the current song, rebuilt in fillSong from the song id and a
     * date string; after the song it is either saved as a product or deleted.
     */
    protected String mAudioPath;
    protected boolean mShowEndNextTip = false;
    protected boolean mShowStartNextTip = false;

    /**
     * Set when the song is left on purpose (restart or skip); nextStart reads it to tell such a
     * change from an automatic advance, then clears it.
     */
    private boolean mIsEnd = false;
    /**
     * Set by a skip to the next queued song, so nextStart rewrites that song's statistics source
     * fields before playing it.
     */
    private boolean mIsSwich = false;
    private boolean isNeedLoading = false;
    /**
     * Finished buffering events counted on the HD source; switchMV sets it to 3, which is above
     * the limit, so no more counting or fallback happens for that song.
     */
    private int mMVBufferCount = 0;
    /**
     * True once buffering forced the drop from HD to standard MV; in that case switchMV(2) keeps
     * the user's HD preference instead of clearing it.
     */
    private boolean mMVBufferSwitch = false;
    /**
     * Last position and total length reported by the player, in milliseconds, used for exit
     * statistics and the completion percentage in onStop.
     */
    private long mCurTimeMs;
    private long mTotalTimeMs;
    /**
     * URLs resolved for the current song; kept so a member event can start play again and the
     * prelude bind can cut from the same audio source.
     */
    private PlayInfoUrl playInfoUrl = null;
    /**
     * Whether the current song plays as MV, decided once per init by SingingControlHelper and read
     * by fillSong, saving and error handling.
     */
    private boolean playMV = false;
    /**
     * Makes the login redirect for error -100 happen only once; a second -100 for this presenter
     * finishes the screen instead.
     */
    private boolean isJumpedLogin = false;
    /**
     * Latest score from the score listener callbacks; shown on the end screen and stored with the
     * saved recording.
     */
    private int mTotalScore;
    /**
     * True only after init got past loading and permission checks; onPause closes the song only in
     * that case, and only when the activity is finishing.
     */
    private boolean isActualSinged;
    /**
     * Makes the setup block in onStart run once per song; init clears it before each new song.
     */
    private boolean mShowRecordTip;
    /**
     * Makes the press-OK tip check in onStart run once per song; onEnd and onStop clear it again.
     */
    private boolean firstShow = false;
    private String freeSongId;
    boolean isHighModel;
    protected LrcDisplayController mLrcController;
    private RecordLoadSongInfoContract.LoadSongInfoPresenter mLoadSongInfoPresenter = new LoadSongInfoPresenter(this);
    private ArrayList<Integer> mObserveOrders;
    /**
     * Opens the subscribe page and finishes this screen; posted with a 500 ms delay on some
     * channels so the limit toast can be read first.
     */
    private Runnable jumpSubscribeRunnable = new Runnable() {
        @Override
        public void run() {
            SubscribeActivity.startAct((Context) mView, "membership_page_show_crack", true);
            mView.finish();
        }
    };
    /**
     * Index 0 asks the recorder start callback to call mView.isAudition() once; index 1 asks the
     * stop callback to toast once that recording stopped. onStart arms both only while a recording
     * is running.
     */
    private boolean[] isNeedSwitchOriginalFirst = new boolean[2];

    /**
     * Registered with CBAudioTrackHelper in onStart and removed in onDestroy; each callback acts
     * only on its armed flag and then disarms it.
     */
    private ICBAudioTrack.OnRecorderListener mOnRecorderListener = new ICBAudioTrack.OnRecorderListener() {
        @Override
        public void onStart() {
            if (isNeedSwitchOriginalFirst[0]) {
                mView.isAudition();
                isNeedSwitchOriginalFirst[0] = false;
            }
        }

        @Override
        public void onStop() {
            if (isNeedSwitchOriginalFirst[1]) {
                ToastUtil.showToast(R.string.record_unrecording_tip);
                isNeedSwitchOriginalFirst[1] = false;
            }

        }
    };
    /**
     * True from onEnd until the next onStart, so onStop does not post a second play report for a
     * song that already played to its end.
     */
    private boolean end = false;

    private NextSingRunnable nextSingRunnable = new NextSingRunnable();
    /**
     * Given to the recommend presenter when the user closes. With another song queued it runs
     * nextSingRunnable for entry 1 as a normal change; otherwise it removes the finished song,
     * runs saveAction in finish mode (event type 4), releases the player and releases the track
     * with saving allowed.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            // With more than one entry, index 0 is the song being sung and index 1 the next one.
            if (SongSelectedDataManager.getInsatance().getAllCount() > 1) {
                nextSingRunnable.set((SongItemData) SongSelectedDataManager.getInsatance().getAllData().get(1), false);
                nextSingRunnable.run();
            } else {
                SongSelectedDataManager.getInsatance().delASong(0);
                mSongEventType = 4;
                saveAction(false);
                RecordPlayerManager.getInstance().releasePlayer();
                mLSTreadListener.setSaveble(true);
                CBAudioTrackHelper.get().release(mLSTreadListener);
            }
        }
    };

    /**
     * Set after a trial user was sent to login; the next startPlay checks the login result before
     * anything plays.
     */
    private boolean checkLogin = false;
    /**
     * Set after the trial dialog opened the subscribe page; startPlay and the member event then
     * check paid membership before play goes on.
     */
    private boolean checkVip = false;
    /**
     * auditionDialogShow keeps the 35 s trial check in onProgress from firing again until a member
     * event resets it; auditionDialogRealShow tracks whether the dialog is on screen.
     */
    private boolean auditionDialogShow = false;
    private boolean auditionDialogRealShow = false;

    /**
     * Cache of tip string pairs keyed by an int, so each pair is built from resources once and
     * then reused.
     */
    HashMap<Integer, String[]> tips = new HashMap<>();
    /**
     * Receives the result of releasing the audio track. isSave is set just before each release:
     * true for a normal end or close, false for a fast change.
     */
    private LSTrack.LSTreadListener mLSTreadListener = new LSTrack.LSTreadListener() {

        private boolean isSave = false;

        @Override
        public void setSaveble(boolean issave) {
            isSave = issave;
        }

        @Override
        public void onFinish(boolean isFinished) {
            // The expression reduces to isSave && isFinished: e.g. a fast change (isSave false)
            // with isFinished true gives false, so the recording is deleted instead of saved.
            boolean isSuccess = !isSave && isFinished ? false : isFinished;
            bindPreludeToMp3(isSuccess, null);
        }
    };
    /**
     * Set when audio focus is lost; onActivityStart restarts the song once and clears it.
     */
    private boolean isFocusLossed = false;
    protected LrcManager mLrcManager = new LrcManager();
    private RecordRecommendPresenter mRecordRecommendPresenter = new RecordRecommendPresenter(this);
    /**
     * Holds work to run when the activity comes back, such as rechecking login or membership after
     * another screen was opened.
     */
    private ResumeRunnableHelper mResumeRunnableHelper;

    /**
     * Registers the focus listener and the USB mic helper here, so onDestroy must remove and
     * release them again. On one channel sound effects are turned off in Cfg.
     */
    public RecordBasePresenter(RecordContract.IRecordView view) {
        super(view);
        mRecordRecommendPresenter.setOnShowStateChangeListener(this);
        if (Channel.getChannelId() == ChannelConfig.JIANGUO) {
            Cfg.setIsNeedEffect(false);
        }
        mResumeRunnableHelper = ResumeRunnableHelper.Companion.get(mView.getContext());
        AudioFocusHelper.getInstance().addListener(this);
        UsbMicHelper.INSTANCE.init(getContext());
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public LrcDisplayController getLrcController() {
        return mLrcController;
    }

    @Override
    public void start() {
        // Nothing starts while play is stopped; onActivityStart clears isStopPlay before calling
        // start again.
        if (isStopPlay) {
            return;
        }

        // The low-storage toast is only a warning; the parent start runs either way.
        boolean canStart = checkAvilable();
        if (!canStart) {
            ToastUtil.showToast("如无法演唱，请清理空间后再尝试");
        }
        super.start();
        StatisticsManager.getInstance().statistics("play_song", null);


    }


    @Override
    public void onActivityStart() {
        Log.d(TAG, "onActivityStart");
        isStopPlay = false;
        // If a queued resume runnable ran, it has taken over, and the usual return handling below
        // is skipped.
        if (mResumeRunnableHelper != null && mResumeRunnableHelper.resume(mView.getContext())) {
            return;
        }


        // Status -1 or -2 leads to a fresh start; with any other status the current song stays and
        // is restarted only when membership changed or focus was lost.
        if (RecordPlayerState.getInsatance().getStatus() != -2
                && RecordPlayerState.getInsatance().getStatus() != -1) {


            // A membership change while away clears the song's URLs, so restartRecord has to load
            // song info again with the new rights.
            if (MemberManager.getInstance().removeChangedMonitor((byte) 1)) {
                ToastUtil.showToast(R.string.record_member_changed_tip);
                if (songItemData != null) {
                    songItemData.setMp3("");
                    songItemData.setMusic("");
                    restartRecord();
                }
            }

            if (isFocusLossed) {
                restartRecord();
                isFocusLossed = false;
            }
        } else {
            this.start();
        }


    }

    @Override
    public void onActivityStop() {
        Log.d(TAG, "onActivityStop");
        // On two channel groups the player is stopped, elsewhere it is only paused through
        // setPlayState. The member monitor armed here is read back in onActivityStart.
        if (Channel.getChannelId() == ChannelConfig.DBSXTV || HaiXinUtils.INSTANCE.isSupportChannel()) {
            stopPlay();
        } else {
            setPlayState(false);
        }
        MemberManager.getInstance().addChangedMonitor((byte) 1);
    }

    /**
     * Drops the member monitor and any queued resume work, so coming back to this screen neither
     * restarts nor rechecks anything.
     */
    @Override
    public void clearMonitorForVip() {
        MemberManager.getInstance().removeChangedMonitor((byte) 1);
        if (mResumeRunnableHelper != null) mResumeRunnableHelper.getList().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders are received only between onResume and onPause.
        OrderManager.getInstance().register(this);
        if (mResumeRunnableHelper != null && mResumeRunnableHelper.resume(mView.getContext())) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderManager.getInstance().unRegister(this);
        // The song is closed only when singing had really started and the activity is finishing,
        // not on a plain pause.
        if (isActualSinged) {
            if (((RecordActivity) mView).isFinishing()) {
                RecordPlayerCtrl.CloseASong();
            }
        }

    }

    /**
     * Returns true and starts a server load when both audio URLs are empty, or when an MV id is
     * set but its URL list is not valid; init then stops and runs again from loadSongInfoSuccess,
     * or loadSongInfoError handles the failure.
     */
    private boolean loadInfoIfNecessary() {
        // && binds tighter than ||: e.g. mp3 empty, music set, mvId 5 with an invalid list still
        // loads, while mp3 set and mvId 0 does not.
        if (TextUtils.isEmpty(songItemData.mp3) && TextUtils.isEmpty(songItemData.music) || (songItemData.mvId > 0 && !songItemData.isMVUrlListValid())) {
            mLoadSongInfoPresenter.loadSongInfo(songItemData.id, songItemData.getIsFromMedley(), songItemData.isFromFunPlay(), mView.isMiMv());
            mView.showLoading();
            return true;
        }
        return false;

    }


    @Override
    public void loadSongInfoSuccess(final SongItemData songItemData) {
        // A reply that arrives after the activity is destroyed is dropped.
        if (mView.getContext() instanceof Activity && ((Activity) mView.getContext()).isDestroyed()) {
            return;
        }
        mView.removeLoading();
        // A collectisShow of 0 makes the song unplayable: after a toast and a 2000 ms delay the
        // queue moves to the next song or, with none left, the queue is cleared and the screen
        // finishes.
        if (songItemData.getCollectisShow() == 0) {
            ToastUtil.showToast("歌曲已下线");
            AQUtility.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SongSelectedDataManager.getInsatance().getAllCount() > 0) {
                        // Keeps the queued time on the loaded item before it is passed to the
                        // player control.
                        songItemData.time = RecordBasePresenter.this.songItemData.time;
                        RecordPlayerCtrl.SingASong(songItemData);
                        // nextRecordWithNoCheck returns false when no second song is queued, so
                        // the empty-queue path finishes.
                        boolean isNext = nextRecordWithNoCheck(false);
                        if (!isNext) {
                            SongSelectedDataManager.getInsatance().clear();
                            mView.finish();
                        }

                    } else {
                        mView.finish();
                    }
                }
            }, 2000);

            return;
        }
        // Only the listed fields are copied onto the current item; its own fields such as source,
        // time and statistics tags stay as they were.
        this.songItemData.mp3 = songItemData.mp3;
        this.songItemData.music = songItemData.music;
        this.songItemData.zrc = songItemData.zrc;
        // melp is used when present, otherwise mel.
        if (!TextUtils.isEmpty(songItemData.melp))
            this.songItemData.mel = songItemData.melp;
        else
            this.songItemData.mel = songItemData.mel;
        this.songItemData.icon = songItemData.icon;
        this.songItemData.songname = songItemData.songname;
        this.songItemData.artist = songItemData.artist;

        this.songItemData.is_melp = songItemData.is_melp;
        this.songItemData.is_mv_melp = songItemData.is_mv_melp;
        this.songItemData.miMvId = songItemData.miMvId;
        this.songItemData.isVip = songItemData.isVip;
        this.songItemData.bgVideo = songItemData.bgVideo;
        this.songItemData.longBgVideo = songItemData.longBgVideo;
        this.songItemData.mvUrl = songItemData.mvUrl;
        this.songItemData.mvUrlList = songItemData.mvUrlList;
        this.songItemData.highModelStart = songItemData.highModelStart;
        this.songItemData.highModelEnd = songItemData.highModelEnd;
        this.songItemData.mp3HighModelStart = songItemData.mp3HighModelStart;
        this.songItemData.mp3HighModelEnd = songItemData.mp3HighModelEnd;
        this.songItemData.mvPreludeTimeMs = songItemData.mvPreludeTimeMs;
        this.songItemData.mvKrc = songItemData.mvKrc;
        this.songItemData.isHdMV = songItemData.isHdMV;
        this.songItemData.mvMelp = songItemData.mvMelp;
        this.songItemData.isMp3Preview = songItemData.isMp3Preview;
        this.songItemData.namingOn = songItemData.namingOn;
        this.songItemData.namerInfo = songItemData.namerInfo;
        this.songItemData.collectisShow = songItemData.collectisShow;
        // A chorus range needs start >= 0 and start < end: e.g. 30 and 90 marks the song as
        // chorus, while -1 and 90, or 90 and 30, do not.
        if (songItemData.getHighModelStart() >= 0 && songItemData.getHighModelStart() < songItemData.getHighModelEnd()) {
            this.songItemData.setIsChorus(1);
        }
        if (songItemData.getMp3HighModelStart() >= 0 && songItemData.getMp3HighModelStart() < songItemData.getMp3HighModelEnd()) {
            this.songItemData.setMp3_chorus(1);
        }
        mView.updateSong(this.songItemData);
        // Without any audio URL the loaded info cannot be played, so the screen finishes.
        if (TextUtils.isEmpty(songItemData.mp3) && TextUtils.isEmpty(songItemData.music)) {
            ToastUtil.showToast(R.string.record_load_error_tips_without_url);
            mView.finish();
        } else {
            // With status 4 the song is sent again as a SingASongEvent instead of calling init
            // directly.
            if (RecordPlayerState.getInsatance().getStatus() == 4) {
                EventBus.getDefault().post(new SingASongEvent(3, this.songItemData, true));
            } else {
                init();
            }

        }
    }

    /**
     * Each error code leads to its own redirect: -100 login, -101 and 1012 subscribe, -1011 the
     * free-song limit, -1012 exchange or subscribe; any other code finishes the screen.
     */
    @Override
    public void loadSongInfoError(int errorType) {

        TvLog.e("===loadSongInfoError===" + errorType);
        if (errorType == -100) {
            // Only the first -100 opens login; the queued resume runnable then starts again when
            // the user is logged in, or finishes.
            if (!isJumpedLogin) {
                Bundle bundle = new Bundle();
                JumpUtils.jumpActivitySingleTop((Context) mView, WechatQrcodeLoginActivity.class, bundle);
                HashMap<String, String> map = new HashMap<>();
                map.put("source", "crack_page");
                Statistics.onEvent("login_page_show", "login_page_show", map);
                mResumeRunnableHelper.addRunnable(new ResumeRunnableHelper.ResumeRunnable() {
                    @Override
                    public void run(Context context) {
                        if (!MemberManager.getInstance().isLogin()) {
                            mView.finish();
                        } else {
                            start();
                        }
                    }
                });

                isJumpedLogin = true;
            } else {
                mView.finish();
            }
        } else if (errorType == -101) {
            SubscribeActivity.startAct((Context) mView, "membership_page_show_crack", true);
            mView.finish();
        } else if (errorType == -1011) {
            // On special channels -1011 goes to the subscribe page, after a toast and a 500 ms
            // delay when GlobalConfig.isSubscribeToThird() is true; other channels show the
            // free-sing dialog.
            if (Channel.isSpecialChannel()) {
                if (GlobalConfig.isSubscribeToThird()) {
                    ToastUtil.showToast(mView.getContext().getString(R.string.limit_not_avil_tip, ConfigManager.getInsatance().getLimitFreeNum()));
                    // Removing before posting leaves at most one pending jump.
                    AQUtility.removePost(jumpSubscribeRunnable);
                    AQUtility.postDelayed(jumpSubscribeRunnable, 500);
                } else {
                    jumpSubscribeRunnable.run();
                }
            } else {
                mView.showFreeSingDialog();
            }
        } else if (errorType == -1012) {
            if (MemberManager.getInstance().isLogin() && SignActivityMamager.getInstance().isCanExchangeNote()) {
                //可兑换时弹出兑换弹窗
                boolean succ = SongListHelper.checkExchangeDialog((BaseActivity) mView, songItemData, -1, null, false);
                if (!succ) {//未弹出兑换弹窗，跳购买
                    SubscribeActivity.startAct((Context) mView, "membership_page_show_crack", true);
                    mView.finish();
                }
            } else {
                SubscribeActivity.startAct((Context) mView, "membership_page_show_crack", true);
                mView.finish();
            }
        } else if (errorType == 1012) {
            SubscribeActivity.startAct((Context) mView, "membership_page_show_crack", true);
            mView.finish();
        } else {
            mView.finish();
        }
    }

    /**
     * Prepares and starts the current song in a fixed order: release the old player, reset the
     * views, load missing info or request permission (both return early and come back to init
     * later), reset score and state, choose MV or audio, resolve cached URLs and start play.
     */
    @Override
    protected void init() {
        // The old player is released unless status is -1 or 4.
        if (RecordPlayerState.getInsatance().getStatus() != -1
                && RecordPlayerState.getInsatance().getStatus() != 4) {
            RecordPlayerManager.getInstance().releasePlayer();
        }

        mView.resetView();
        onCloseUI();
        isActualSinged = false;

        // While info is loading, init returns here and runs again from loadSongInfoSuccess.
        boolean isNeedLoad = loadInfoIfNecessary();
        if (isNeedLoad)
            return;

        if (mView.shouldRequestPermission()) {
            return;
        }

        isActualSinged = true;

        RecordPlayerCtrl.SingASong(songItemData);

        // Per-song counters are cleared before play, so buffering fallback and exit statistics
        // start from zero.
        mCurTimeMs = 0;
        mTotalTimeMs = 0;
        mMVBufferCount = 0;
        mMVBufferSwitch = false;
        ScoreManager.getInstance().reset();
        RecordPlayerState.getInsatance().reset();
        // Status 2 is set here; isCanControl and isCanControlChangeSong reject remote actions
        // until status becomes 0, 1 or, for song changes, 4.
        RecordPlayerState.getInsatance().setStatus(2);
        mView.onPlayStateChanged(-2);
        mRecordRecommendPresenter.reset();
        Cfg.resetReasonNotSave();
        mShowStartNextTip = false;
        mShowEndNextTip = false;
        mShowRecordTip = false;

        playMV = SingingControlHelper.INSTANCE.playInit(songItemData);

        // supportMV is 3 for an HD MV, 2 when an sd MV URL exists, 1 for any songtype other than
        // 1, 2 or 3, and -1 otherwise; e.g. songtype 0 without MV URLs gives 1.
        byte supportMV = -1;
        if (songItemData.isHdMV()) {
            supportMV = 3;
        } else if (!TextUtils.isEmpty(songItemData.getMVUrlByType("sd"))) {
            supportMV = 2;
        } else if (songItemData.songtype != 1 && songItemData.songtype != 2 && songItemData.songtype != 3) {
            supportMV = 1;
        }
        RecordPlayerState.getInsatance().setSupportMV(supportMV);

        // Source type 3 needs both the HD preference and supportMV 3; other MV play uses type 2
        // and audio play type 1.
        if (playMV) {
            boolean isPlayHdMv = false;
            if (GlobalConfig.isPlayHDMV() && supportMV == 3) {
                isPlayHdMv = true;
            }
            RecordPlayerState.getInsatance().setPlaySourceType(isPlayHdMv ? 3 : 2);
        } else {
            RecordPlayerState.getInsatance().setPlaySourceType(1);
        }

        // song is the cache lookup key. For MV or online play a small item with only id, lyrics
        // and mel is built, so an MV of songtype other than 1 uses the MV lyrics and mel.
        SongItemData song = songItemData;

        RecordPlayerManager.getInstance().setPlayMv(playMV);
        if (playMV) {
            if (this.songItemData.songtype == 1) {
                song = new SongItemData();
                song.setZrc(this.songItemData.zrc);
                song.setId(this.songItemData.id);
            } else {
                song = new SongItemData();
                song.setId(this.songItemData.id);
                song.setZrc(this.songItemData.mvKrc);
                song.setMel(this.songItemData.mvMelp);
                Statistics.onEvent("sing_play_mv");
            }
        } else if (GlobalConfig.isOnlinePolicy()) {
            song = new SongItemData();
            song.setZrc(songItemData.zrc);
            song.setMel(songItemData.mel);
            song.setId(this.songItemData.id);
        } else if (!TextUtils.isEmpty(songItemData.longBgVideo)) {
            // Offline audio play with a long background video caches that video ahead of time.
            PreCacheHelper.INSTANCE.cache(songItemData.longBgVideo, null);
        }

        // A null result means nothing is cached yet, so the loading view takes over and play
        // waits.
        playInfoUrl = Mp3CacheManager.getInsatance().getPlayUrl(song);

        if (playInfoUrl == null) {
            // there is no cache, no way to play
            isNeedLoading = true;
            // set loading view;
            mView.initLoadingViews(mType, songItemData);
        } else {
            if (playMV) {
                if (!TvApplication.getInstance().hasTouchScreen()) {
                    // On devices without touch, MV play first needs the controller tip flag in
                    // preferences and no tip on screen; otherwise message 10001 goes to the
                    // activity handler and init returns without playing.
                    if (!SharedPreferenceUtil.getBoolean("sp_record", "sp_record_controller", false)) {
                        if (mView != null && mView instanceof RecordActivity) {
                            ((RecordActivity) mView).mRecordingHandler.sendEmptyMessage(10001);
                        }
                        return;
                    }
                    if (mView.isControllerTipShow()) {
                        return;
                    }
                }
                // songtype 1, 2 or 3 uses its mp3 URL as the play source.
                if (this.songItemData.songtype == 1 || this.songItemData.songtype == 2 || this.songItemData.songtype == 3) {
                    playInfoUrl.setMp3url(this.songItemData.mp3);
                }
                // With several MV URLs the sd one goes into mp3url and, when HD is allowed and
                // present, the hd one into musicurl; with a single URL only that one is used.
                if (this.songItemData.isHasMvForNew()) {
                    if (this.songItemData.mvUrlList.size() > 1) {
                        playInfoUrl.setMp3url(this.songItemData.getMVUrlByType("sd"));
                        String urlHd = this.songItemData.getMVUrlByType("hd");
                        if (GlobalConfig.isCanPlayHDMV() && !TextUtils.isEmpty(urlHd)) {
                            playInfoUrl.setMusicurl(urlHd);
                        }
                    } else {
                        playInfoUrl.setMp3url(this.songItemData.mvUrlList.get(0).url);
                    }
                }
            } else if (GlobalConfig.isOnlinePolicy()) {
                playInfoUrl.setMp3url(songItemData.mp3);
                playInfoUrl.setMusicurl(songItemData.music);
            }
            // High model is offered only for songtype 0 with a high tag; the chosen value comes
            // from setHighModel.
            if (songItemData.songtype == 0) {
                if (songItemData.isHasHighTag()) {
                    RecordPlayerState.getInsatance().setSupportHighModel(true);
                    RecordPlayerState.getInsatance().setHighModel(isHighModel);
                }
            }
            // Play history is kept only for songtype other than 1, 2 or 3.
            if (songItemData.songtype != 3 && songItemData.songtype != 1 && songItemData.songtype != 2) {
                TvLog.e("-----leihao----pre----" + songItemData.isMp3Preview);
                HistoryCacheManager.getInstance().addHistory(songItemData);
            }
            isNeedLoading = false;
            // isCanRecord also stores its reason code in Cfg, which getRecordingTip reads later.
            boolean canRecord = isCanRecord();
            RecordPlayerState.getInsatance().setCanRecord(canRecord);
            RecordPlayerState.getInsatance().setOriginalSurpportScore(SingingControlHelper.INSTANCE.isSupportScore(songItemData));
            if (RecordPlayerState.getInsatance().isOriginalSurpportScore()) {
                Statistics.onEvent("controller_mv_mp3_score_show");
            }
            // With score style 1, scoring follows recording and excludes songtype 1 and 2; other
            // styles need both lyrics and mel files and a working recording.
            if (ScoreManager.getInstance().getScoreStyle() == 1) {
                RecordPlayerState.getInsatance().setSurpportScore(canRecord && this.songItemData.songtype != 1 && this.songItemData.songtype != 2);
            } else if (!TextUtils.isEmpty(playInfoUrl.getZrc()) && !TextUtils.isEmpty(playInfoUrl.getMel())) {
                if (canRecord) {
                    RecordPlayerState.getInsatance().setSurpportScore(true);
                } else {
                    //can't record, so can't score (need to compare record and playback);
                    RecordPlayerState.getInsatance().setSurpportScore(false);
                }
            }
            // Free songs, and recordings the settings do not allow to keep, are still recorded but
            // the file is not saved.
            if (isFreeSong() || canRecord && !isCanSaveRecord()) {
                CBAudioTrackHelper.get().setFileNoSave();
            }
            UsbMicHelper.INSTANCE.setActualHasMic(canRecord && isHasMic());  //记录当前正在演唱中的麦克风连接状态，麦在才为true
            // Play only starts here once URLs are known; the loading path above starts nothing.
            startPlay(playInfoUrl);
            Statistics.onEvent("loading_page_cache");
        }
    }

    /**
     * Play starts only when audio focus is granted, that is when getFocus returns more than 0.
     */
    @Override
    public void startPlay(PlayInfoUrl info) {
        if (AudioFocusHelper.getInstance().getFocus(mView.getContext()) <= 0) return;


        // After a login redirect from the trial check: not logged in finishes, logged in but
        // unpaid shows the trial dialog again, and paid members continue.
        if (checkLogin) {
            checkLogin = false;
            if (!MemberManager.getInstance().isLogin()) {
                mView.finish();
                return;
            } else if (!MemberManager.getInstance().isPayMember()) {
                checkMiAudition();
                return;
            }
        }

        // While a subscription is awaited, an unpaid user triggers a member refresh and the method
        // returns; onEventAction(MemberEvent) then starts play or finishes.
        if (checkVip) {
            if (!MemberManager.getInstance().isPayMember()) {
                MemberManager.getInstance().getMemberInfo();
                return;
            }
            checkVip = false;
        }

        // Set before the parent starts the player, so the player and tip use these values from the
        // first start.
        RecordPlayerManager.getInstance().setTrackOnTrackInfoInit(true);
        super.setRecordingTip(getRecordingTip(), isHasMic());

        super.startPlay(info);
        // With an empty video path the tips, style update and trial toast below are skipped.
        if (TextUtils.isEmpty(mSong.getVideoPath())) {
            return;
        }

        OrderUpdateHelper.updateMusicStyle(songItemData.getId());
        mView.showNextRecordTips();

        if (!isFreeSong()) {
            mRecordRecommendPresenter.onControlHelpTipShow();
        }

        // Trial songs get a toast about the 35 s trial, matching the check in onProgress.
        if (mView.isAudition()) {
            ToastUtil.showToast("会员歌曲可试唱35s");
        }
    }

    /**
     * Style 1 only registers the score listener; other styles load the mel file into the wave view
     * with the lyric sentences and turn score support off for this song if that fails.
     */
    @Override
    protected void initScore(PlayInfoUrl info) {
        if (RecordPlayerState.getInsatance().isSurpportScore()) {
            if (ScoreManager.getInstance().getScoreStyle() == 1) {
                ScoreManager.getInstance().addScoreListener(this);
                mView.initScoreView();
            } else {
                WaveSurfaceViewGL waveSurfaceViewGL = mView.initScoreView();
                mTotalScore = 0;
                ScoreManager.getInstance().setDrawStar(!Channel.isSimpleDrawWave());
                mLrcController = mLrcManager.updateSong(mSong);
                if (!RecordingManager.getInstance().initWaveView(waveSurfaceViewGL, new File(info.getMel()), mLrcController.getSentences())) {
                    mView.hideWaveView();
                    RecordPlayerState.getInsatance().setSurpportScore(false);
                } else {
                    mLrcController.setLineListener(ScoreManager.getInstance());
                    ScoreManager.getInstance().addScoreListener(this);
                }
            }
            // The wave view shows only when scoring is on and the song is not free.
            if (RecordPlayerState.getInsatance().isScoring() && !isFreeSong()) {
                mView.showWaveView();
            } else {
                mView.hideWaveView();
            }
        } else {
            mView.hideWaveView();
        }
    }

    /**
     * Restarts the same song only when song changes are allowed in the current status.
     */
    @Override
    public void restartRecord() {
        TvLog.d(RecordPlayerState.getInsatance().getStatus() + "restartRecord");
        if (isCanControlChangeSong()) {
            restartRecordWithNoCheck();
        }
    }

    /**
     * Leaves the song through onNextSing with isSex true, then tags its statistics source as a
     * restart (source 27, sourceId 1). mIsEnd keeps nextStart from treating the restart as an
     * automatic advance.
     */
    @Override
    public void restartRecordWithNoCheck() {
        mIsEnd = true;
        onNextSing(songItemData, true);
        if (songItemData != null) //change a song,so resubmit playstaticstics
            songItemData = getSingResetStatistics(songItemData);
    }

    /**
     * The view's nextStart runs before the queue check; nextRecordWithNoCheck toasts when no next
     * song exists.
     */
    @Override
    public void nextRecord() {
        if (isCanControlChangeSong()) {
            mView.nextStart();
            nextRecordWithNoCheck(true);
        }
    }

    @Override
    public boolean nextRecordWithNoCheck(boolean isSilent) {

        StatisticsManager.getInstance().statistics("play_next_click", null);
        if (SongSelectedDataManager.getInsatance().getAllCount() > 1) {       //至少有两首歌
            Log.d("Mp3CacheManagerTest", "nextRecordWithNoCheck");
            mIsEnd = true;
            mIsSwich = true;
            // Entry 1 is posted as the next song and the method returns true; mIsEnd and mIsSwich
            // make nextStart tag it as a manual skip.
            EventBus.getDefault().post(new SingASongEvent(3, (SongItemData) SongSelectedDataManager.getInsatance().getAllData().get(1), true));
            return true;
        } else {
            if (isSilent) {
                ToastUtil.showToast(R.string.record_switch_last_tips);
            }
        }
        return false;
    }

    @Override
    public void switchOriginal(boolean isMusic, boolean isSilent, boolean changeTrack) {
        if (isCanControl()) {
            switchOriginalWithNoCheck(isMusic, isSilent, changeTrack);
        }
    }

    /**
     * Applies an MV level chosen on the controller, for songtype 0 only: 1 audio only, 2 standard
     * MV, 3 HD MV for paid members. Moving between audio and video restarts the song, while moving
     * between MV tracks tries selectVideoTrack first.
     */
    @Override
    public void switchMV(int type) {
        super.switchMV(type);
        if (songItemData.songtype == 0) {
            // 3 is above MAX_COUNT_MV_BUFFERING, so onBuffering stops counting after any switch
            // made here.
            mMVBufferCount = 3;
            switch (type) {
                case 1:
                    GlobalConfig.setPlayMV(false);
                    if (RecordPlayerState.getInsatance().getPlaySourceType() != 1) {
                        restartRecord();
                    }
                    onPlayModelStatistic("close");
                    break;
                case 2:
                    if (RecordPlayerState.getInsatance().getPlaySourceType() == 3) {
                        // A switch forced by buffering keeps the HD preference for later songs; a
                        // manual choice clears it.
                        if (!mMVBufferSwitch) {
                            GlobalConfig.setPlayHDMV(false);
                        }
                        selectVideoTrack(false);
                    } else if (RecordPlayerState.getInsatance().getPlaySourceType() == 1) {
                        GlobalConfig.setPlayMV(true);
                        GlobalConfig.setPlayHDMV(false);
                        if (RecordPlayerState.getInsatance().isSupportMV()) {
                            restartRecord();
                        }
                    } else {
                        GlobalConfig.setPlayMV(true);
                        GlobalConfig.setPlayHDMV(false);
                    }
                    onPlayModelStatistic("mv");
                    break;
                case 3:
                    if (MemberManager.getInstance().isPayMember()) {
                        GlobalConfig.setPlayMV(true);
                        GlobalConfig.setPlayHDMV(true);
                        if (RecordPlayerState.getInsatance().isSupportHDMV()) {
                            if (RecordPlayerState.getInsatance().getPlaySourceType() == 2) {
                                boolean succeed = selectVideoTrack(true);
                                // When the player cannot swap video tracks in place, the song
                                // restarts with the HD source.
                                if (!succeed) {
                                    restartRecord();
                                }
                            } else if (RecordPlayerState.getInsatance().getPlaySourceType() == 1) {
                                restartRecord();
                            }
                        } else {
                            if (RecordPlayerState.getInsatance().isSupportMV() && RecordPlayerState.getInsatance().getPlaySourceType() == 1) {
                                restartRecord();
                            }
                        }
                        onPlayModelStatistic("hd");
                    } else {
                        // Non-members are paused and shown the VIP dialog with type 2.
                        setPlayState(false);
                        mView.showVipDialog("开通唱吧电视端VIP，畅享MV高清画质", 2);
                    }
                    break;
            }
            mView.updateMVLevel();
        }

    }

    /**
     * After a trip to the purchase page, the song restarts on return only if the user is now a
     * paid member.
     */
    @Override
    public void addRandomVipCheck() {
        super.addRandomVipCheck();
        mResumeRunnableHelper.addRunnable(new ResumeRunnableHelper.ResumeRunnable() {
            @Override
            public void run(Context context) {
                if (MemberManager.getInstance().isPayMember()) {
                    restartRecord();
                }
            }
        });
    }

    /**
     * On return a new paid member gets MV and HD turned on; URLs are cleared and the song
     * restarted when HD, or MV from audio-only play, is available. The statistic is sent for any
     * paid member.
     */
    @Override
    public void addSwitchHDMVCheck() {
        super.addSwitchHDMVCheck();
        mResumeRunnableHelper.addRunnable(new ResumeRunnableHelper.ResumeRunnable() {
            @Override
            public void run(Context context) {
                if (MemberManager.getInstance().isPayMember()) {
                    GlobalConfig.setPlayMV(true);
                    GlobalConfig.setPlayHDMV(true);
                    if (RecordPlayerState.getInsatance().isSupportHDMV()) {
                        ToastUtil.showToast(R.string.record_member_changed_tip);
                        songItemData.setMusic("");
                        songItemData.setMp3("");
                        restartRecord();
                    } else {
                        if (RecordPlayerState.getInsatance().isSupportMV() && RecordPlayerState.getInsatance().getPlaySourceType() == 1) {
                            ToastUtil.showToast(R.string.record_member_changed_tip);
                            songItemData.setMusic("");
                            songItemData.setMp3("");
                            restartRecord();
                        }
                    }
                    onPlayModelStatistic("hd");
                }
            }
        });
    }

    /**
     * Returns false without changing the source type when control is not allowed or the player
     * cannot select a video track.
     */
    private boolean selectVideoTrack(boolean hd) {
        if (!isCanControl()) {
            return false;
        }
        return selectVideoTrackWithNoCheck(hd);
    }

    public boolean selectVideoTrackWithNoCheck(boolean hd) {
        if (RecordPlayerManager.getInstance().isCanSelectTrackVideo()) {
            RecordPlayerState.getInsatance().setPlaySourceType(hd ? 3 : 2);
            RecordPlayerManager.getInstance().setVideoTrack(hd);
            return true;
        }
        return false;
    }

    /**
     * Ignored without control. A song without score support only writes its current scoring flag
     * back, and a free song cannot turn scoring on; the toast shows only when isSilent is true.
     */
    @Override
    public void switchScore(boolean isgolden, boolean isSilent) {
        if (isCanControl()) {
            if (!RecordPlayerState.getInsatance().isSurpportScore()){
                RecordPlayerState.getInsatance().setScoring(RecordPlayerState.getInsatance().isScoring());
                return;
            }
            if (isFreeSong() && isgolden) {
                return;
            }
            switchWaveview(isgolden);
            if (isgolden && isSilent) {
                ToastUtil.showToast(R.string.record_score_on);

            } else if (!isgolden && isSilent) {
                ToastUtil.showToast(R.string.record_score_off);
            }
        }
    }

    /**
     * Stores the scoring choice, then applies MV level 1 (audio only), which restarts the song
     * when it was playing a video source.
     */
    @Override
    public void switchScoreAndRestart(boolean isgolden, boolean isSilent) {
        RecordPlayerState.getInsatance().setScoring(isgolden);
        switchMV(1);
    }

    /**
     * The track changes only when the player can select an audio track; otherwise the current
     * music value is written back unchanged. isMusic true selects the accompaniment message, false
     * the original one.
     */
    public void switchOriginalWithNoCheck(boolean isMusic, boolean isSilent, boolean changeTrack) {
        if (RecordPlayerManager.getInstance().isCanSelectTrackAudio()) {
            RecordPlayerState.getInsatance().setMusic(isMusic ? 1 : 0);
            RecordPlayerManager.getInstance().setTrack(isMusic);
            if (isMusic && isSilent) {
                ToastUtil.showToast(getAccompanyStrId());
            } else if (!isMusic && isSilent) {
                ToastUtil.showToast(getOriginalStrId());
            }
            // The statistic is sent for source 15 only for user switches, not for changeTrack
            // calls such as the one in onStart.
            if (!changeTrack && songItemData != null && songItemData.getSource() == 15) {
                HashMap<String, String> map = new HashMap<>();
                map.put("origin", String.valueOf(isMusic));
                Statistics.onEvent("changesing_setting_origin", map);
            }
        } else {
            RecordPlayerState.getInsatance().setMusic(RecordPlayerState.getInsatance().getMusic());
        }
    }

    /**
     * Songs with changed lyrics use their own original and accompaniment messages.
     */
    private int getOriginalStrId() {
        if (songItemData.isLyricsChanged()) {
            return R.string.record_console_original_lyrics;
        }
        return R.string.record_console_original;
    }

    private int getAccompanyStrId() {
        if (songItemData.isLyricsChanged()) {
            return R.string.record_console_accompany_lyrics;
        }
        return R.string.record_console_accompany;
    }

    /**
     * Shows or hides the wave and stores the choice, only while control is allowed and scoring is
     * supported.
     */
    public void switchWaveview(boolean isGolden) {
        if (isCanControl()) {
            if (!RecordPlayerState.getInsatance().isSurpportScore()) {
                return;
            }
            if (isGolden) {
                mView.showWaveView();
            } else {
                mView.hideWaveView();
            }
            RecordPlayerState.getInsatance().setScoring(isGolden);
        }
    }

    @Override
    public void setVolume(int type, int level, boolean isSilent) {
        if (isCanControl()) {
            setVolumeWithNoCheck(type, level, isSilent);
        }
    }

    /**
     * Type 0 sets the accompaniment level, 1 the mic level and 3 the pitch (only when scoring is
     * supported); type 2 only toasts its level name. Toasts appear only when isSilent is true and
     * the tuning board is hidden.
     */
    public void setVolumeWithNoCheck(int type, int level, boolean isSilent) {
        if (!mView.getTuringVisible()) {
            if (isSilent) {
                switch (type) {
                    case 0:
                        ToastUtil.showToast("伴奏" + level + "%");
                        break;
                    case 1:
                        ToastUtil.showToast("麦克风" + level + "%");
                        break;
                    case 2:
                        switch (level) {
                            case 0:
                                ToastUtil.showToast("入门");
                                break;
                            case 1:
                                ToastUtil.showToast("专业");
                                break;
                            case 2:
                                ToastUtil.showToast("唱将");
                                break;
                            case 3:
                                ToastUtil.showToast("天王");
                                break;
                        }
                        break;
                    case 3:
                        ToastUtil.showToast("音调" + level);
                        break;
                }
            }
        }

        if (type == 3) {
            if (RecordPlayerState.getInsatance().isSurpportScore()) {
                RecordingManager.getInstance().setRecordingAccompanyPitchShift(level, mView.getScoreView());
            }
        } else if (type == 0) {
            CBAudioTrackHelper.get().setMusic(level);
        } else if (type == 1) {
            CBAudioTrackHelper.get().setMic(level);
        }

    }

    @Override
    public void setPlayState(boolean isTogglePlay) {
        if (isCanControl()) {
            setPlayStateWithNoCheck(isTogglePlay);
        }
    }

    /**
     * Playback control is accepted only in status 0 or 1.
     */
    @Override
    public boolean isCanControl() {
        return (RecordPlayerState.getInsatance().getStatus() == 0
                || RecordPlayerState.getInsatance().getStatus() == 1);
    }

    /**
     * Song changes are also accepted in status 4.
     */
    public boolean isCanControlChangeSong() {
        return (RecordPlayerState.getInsatance().getStatus() == 0
                || RecordPlayerState.getInsatance().getStatus() == 1
                || RecordPlayerState.getInsatance().getStatus() == 4);
    }

    /**
     * Fills the parent's mSong and the given song from the resolved URLs. For songtype 0 the mp3
     * URL is the video path with the music URL as separate audio, or the music URL alone when
     * there is no mp3 URL; other song types play one encoded MV file.
     */
    @Override
    protected void fillSong(Song song, PlayInfoUrl curplayInfoUrl) {
        // e.g. id 123 gives SONG_AUDIO_DIR + "123_" + the date string, and MV play adds "_mv".
        mAudioPath = GlobalConfig.DirExConfig.SONG_AUDIO_DIR + songItemData.getId() + "_" + DateUtils.getLongDate();
        if (songItemData.getSongtype() == 0) {
            mSong.setVideoPath(curplayInfoUrl.getMp3url());
            if (TextUtils.isEmpty(curplayInfoUrl.getMp3url())) {
                mSong.setVideoPath(curplayInfoUrl.getMusicurl());
            } else {
                mSong.setAudioPath(curplayInfoUrl.getMusicurl());
            }
            mSong.setIcon(songItemData.getIcon());
            mSong.setZrc(curplayInfoUrl.getZrc());

            mSong.setMel(curplayInfoUrl.getMel());
            song.setVideoEncoded(false);
            song.setAudioEncoded(false);
            mSong.setMV(false);
            mSong.setBgVideo(songItemData.bgVideo);
            mSong.setLongBgVideo(songItemData.longBgVideo);
            mSong.setLyricsChanged(songItemData.isLyricsChanged());
            mSong.setMvPrecludeTimes(songItemData.getMvPreludeTimeMs());
            mSong.setLrcEncoded(false);
            mSong.setNamerInfo(songItemData.namerInfo);
            mSong.setNamingOn(songItemData.namingOn);
            mSong.setCollectisShow(songItemData.collectisShow);
            mSong.setId(Integer.valueOf(songItemData.id));

            song.setSupportHighModel(RecordPlayerState.getInsatance().isSupportHighModel());
            song.setHighModel(RecordPlayerState.getInsatance().isHighModel());

            if (playMV) {

                mSong.setMV(true);
                mSong.setZrc(curplayInfoUrl.getZrc());
                mSong.setMVSpecial(false);
                song.setVideoEncoded(false);
                song.setAudioEncoded(false);
                mAudioPath += "_mv";
                // High model bounds are stored in seconds and set here in milliseconds, e.g. 45
                // becomes 45000; MV and mp3 play have separate bounds.
                song.setHighModelStart(songItemData.getHighModelStart() * 1000);
                song.setHighModelEnd(songItemData.getHighModelEnd() * 1000);
            } else {
                song.setHighModelStart(songItemData.getMp3HighModelStart() * 1000);
                song.setHighModelEnd(songItemData.getMp3HighModelEnd() * 1000);
            }
        } else {
            mSong.setLrcEncoded(true);
            mSong.setMV(true);
            mSong.setZrc(curplayInfoUrl.getZrc());
            mSong.setVideoPath(curplayInfoUrl.getMp3url());
            mSong.setMVSpecial(true);
            song.setVideoEncoded(true);
            song.setAudioPath("");
        }

        // A PCM path is set only when recording is possible.
        if (isCanRecord()) {
            song.setPcmPath(mAudioPath);
        }
    }

    /**
     * Runs on each player start; the block guarded by mShowRecordTip applies the track choice, the
     * HD track, the recorder listener and the score duration once per song.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mShowRecordTip) {

            // Both one-shot recorder flags are armed only when a recording is running.
            if (isCanRecord() && isRecording()) {
                isNeedSwitchOriginalFirst[0] = true;
                isNeedSwitchOriginalFirst[1] = true;
            }
            // music 1 applies the accompaniment track again, anything else the original track;
            // only that second branch calls the recorder start callback directly.
            if (RecordPlayerState.getInsatance().getMusic() == 1) {
                switchOriginal(true, false, true);
            } else {
                switchOriginal(false, false, true);
                mOnRecorderListener.onStart();
            }

            if (playMV && RecordPlayerState.getInsatance().getPlaySourceType() == 3) {
                selectVideoTrack(true);
            }
            CBAudioTrackHelper.get().setRecorderListener(mOnRecorderListener);
            mShowRecordTip = true;
            mView.updateRecordTip(isRecording(), getRecordingTip());
            ScoreManager.getInstance().setDuration(RecordPlayerManager.getInstance().getRecordPlayer().getDuration());
        }

        if (!firstShow) {
            // The tip shows at most twice a day: e.g. count 2 today keeps it hidden, while a
            // stored time from another day resets the count to 0 and stamps today.
            int count = SharedPreferenceUtil.getInt("sp_record", "sp_record_pressokselectmore_count", 0);
            long time = SharedPreferenceUtil.getLong("sp_record", "sp_record_pressokselectmore_time", 0);
            boolean today = TimeUtils.isToday(time);
            if (!today) {
                count = 0;
                SharedPreferenceUtil.saveLong("sp_record", "sp_record_pressokselectmore_time", System.currentTimeMillis());
            }
            if (count < 2) {
                ToastUtil.showToast(TvApplication.getInstance().hasTouchScreen() ? R.string.record_presse_ok_selectmore_tip_touch : R.string.record_presse_ok_selectmore_tip);
                SharedPreferenceUtil.saveInt("sp_record", "sp_record_pressokselectmore_count", ++count);
            }
            firstShow = true;
        }
        // Clears the end flag so a later stop of this play is reported again.
        end = false;
    }

    /**
     * Counts buffering ends only after the first second and only on the HD source: counts 1, 2, 3,
     * and at 3 (above 2) it drops to standard MV once. After that the count stays above the limit
     * and nothing more happens.
     */
    @Override
    protected void onBuffering(boolean isBufffering) {
        super.onBuffering(isBufffering);
        if (!isBufffering) {
            if (mCurTimeMs <= TIME_MIN_TOTAL) {
                return;
            }
            if (RecordPlayerState.getInsatance().getPlaySourceType() == 3) {
                if (mMVBufferCount <= MAX_COUNT_MV_BUFFERING) {
                    mMVBufferCount++;
                    if (mMVBufferCount > MAX_COUNT_MV_BUFFERING) {
                        mMVBufferSwitch = true;
                        switchMV(2);
                        Statistics.onEvent("recorder_siwtchmv");
                        ToastUtil.showToast(R.string.record_play_hdmv_caton);
                    }
                }
            }
        }
    }

    /**
     * Checks in order: recording enabled, mic support, audio permission, a mic present, and
     * songtype other than 2 or 3. Each failure stores its own reason code in Cfg before returning
     * false, so getRecordingTip can explain it.
     */
    protected boolean isCanRecord() {
        if (!GlobalConfig.isNeedRecord()) {// 不需要录歌
            Cfg.setReasonNotSave(1);
            return false;
        }

        if (isSupportMic()) {
            if (!EasyPermissions.hasPermissions(mView.getContext(), "android.permission.RECORD_AUDIO")) {
                Cfg.setReasonNotSave(Cfg.REASON_PERMISSION);
                return false;
            }
            if (!isHasMic()) {
                Cfg.setReasonNotSave(6);
                return false;
            }
            if (songItemData.songtype == 3 || songItemData.songtype == 2) {
                Cfg.setReasonNotSave(10);
                return false;
            }
        } else {
            Cfg.setReasonNotSave(5);
            return false;
        }
        return true;
    }

    /**
     * Under online policy the recording is never kept; the reason stored depends on the channel
     * and the storage permission. Otherwise a user setting decides, defaulting to
     * GimiConfig.isRecord().
     */
    protected boolean isCanSaveRecord() {
        if (GlobalConfig.isOnlinePolicy()) {
            if (GlobalConfig.isOnlyOnlineByChannel()) {
                Cfg.setReasonNotSave(Cfg.REASON_ONLINE);
                return false;
            }
            if (!EasyPermissions.hasPermissions(mView.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Cfg.setReasonNotSave(Cfg.REASON_PERMISSION_EXTERNAL_STORAGE);
                return false;
            }
            Cfg.setReasonNotSave(Cfg.REASON_ONLINE);
            return false;
        }
        return SharedPreferenceUtil.getBoolean("sp_setting", "sp_key_record", GimiConfig.isRecord());
    }

    /**
     * Releases the audio track, mic helper, countdown timer and score manager, cancels pending
     * loads and posts the exit statistic with the position in seconds, all before the parent
     * cleans up. The focus listener added in the constructor is removed here.
     */
    @Override
    protected void onDestroy() {
        CBAudioTrackHelper.get().release(null);
        UsbMicHelper.INSTANCE.release(getContext());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ScoreManager.getInstance().release();
        isNeedLoading = false;
        CBAudioTrackHelper.get().removeRecorderListener(mOnRecorderListener);
        mLoadSongInfoPresenter.cancel();
        mRecordRecommendPresenter.reset();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", String.valueOf(mCurTimeMs / 1000));
        map.put("sing_mode", RecordPlayerState.getInsatance().getMusic() == 0 ? "true" : "false");
        Statistics.onEvent("sing_exit_click", "timestamp", map);
        isJumpedLogin = false;
        AudioFocusHelper.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * end is set before the parent runs, so onStop does not report a second time; the play is
     * reported with code 7 and counted toward today's completed songs.
     */
    @Override
    protected void onEnd() {
        end = true;
        super.onEnd();
        firstShow = false;
        ScoreManager.getInstance().removeScoreListener(this);
        mView.setScoreText(-1);
        //100表示完成；
        API.getInstance().getStatisticsApi().repostSongPlay(songItemData, playMV, mCurTimeMs, 7, isRecording(), 100);
        if (songItemData.source == Statistics.SING_SOURCE_TT_SING_ZONE) {
            Statistics.onEvent("child_tt_video_allplay");
        }
        noteCompletedSongCount();
    }

    /**
     * Reports an unfinished play with code 8 and a percentage: e.g. 90000 of 180000 ms gives 50,
     * and a total of 0 gives 0 instead of dividing by zero.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (songItemData.songtype == 2) {
            HashMap<String, String> map = new HashMap<>();
            map.put("titie", songItemData.songname);
            map.put("duraton", String.valueOf(mCurTimeMs / 1000));
            Statistics.onEvent("medley_complete", map);
        }
        firstShow = false;
        ScoreManager.getInstance().removeScoreListener(this);
        mView.setScoreText(-1);
        if (!end) {
            API.getInstance().getStatisticsApi().repostSongPlay(songItemData, playMV, mCurTimeMs, 8, isRecording(), mTotalTimeMs > 0 ? (int) (mCurTimeMs * 100 / mTotalTimeMs) : 0);
        }
    }

    /**
     * True only while the end recommend dialog is really showing.
     */
    @Override
    public boolean isShowEndRecommendDialog() {
        if (mRecordRecommendPresenter == null) return false;
        EndRecommendFragmentDialog fragmentDialog = mRecordRecommendPresenter.getEndRecommondFragmentDialog();
        return fragmentDialog != null && fragmentDialog.getDialog() != null && fragmentDialog.getDialog().isShowing();
    }

    @Override
    public boolean isShowBackRecommendDialog() {
        if (mRecordRecommendPresenter == null) return false;
        BackRecommendFragmentDialog fragmentDialog = mRecordRecommendPresenter.getBackRecommondFragmentDialog();
        return fragmentDialog != null && fragmentDialog.getDialog() != null && fragmentDialog.getDialog().isShowing();
    }

    @Override
    public void setHighModel(boolean isHighModel) {
        this.isHighModel = isHighModel;
    }

    /**
     * Moves to mNextSong only when mInteger is 0, so of the end steps that decrement it, the one
     * that reaches zero goes on. Without mIsEnd the move is tagged as an automatic advance (source
     * 24); after a skip the switch tags replace it.
     */
    @Override
    protected void nextStart() {
        if (mInteger.intValue() == 0) {
            if (!mIsEnd) {
                mNextSong.source = 24;//auto next;
                mNextSong.sourceFrom = 18;
                mNextSong.sourceId = "2";
            }
            mIsEnd = false;
            if (mIsSwich) {
                mNextSong = getSingSwichStatistics(mNextSong);
                mIsSwich = false;
            }
            setSong(mNextSong);
            isNeedLoading = false;
            start();
        }
    }

    /**
     * Same zero check as nextStart, but finishes the activity.
     */
    @Override
    protected void onAcvivityFinish() {
        if (mInteger.intValue() == 0) {
            mView.finish();
        }
    }

    /**
     * isSex true (restart or fast change) leaves mSongForSave as it was; otherwise the current
     * song becomes the one to save. The runnable and flag go to the recommend presenter.
     */
    @Override
    protected void onNextSing(SongItemData song, boolean isSex) {
        Log.d("binarycodetest", "RecordBasePresenter onNextSing:" + isSex);
        if (!isSex) {
            mSongForSave = songItemData;
        }
        nextSingRunnable.set(song, isSex);
        onCloseUI();
        mRecordRecommendPresenter.onEndRecord(nextSingRunnable, isSex);

    }

    /**
     * Closing always marks the current song for saving and hands closeRunnable to the recommend
     * presenter.
     */
    @Override
    protected void onClose() {
        mSongForSave = songItemData;
        onCloseUI();
        mRecordRecommendPresenter.onEndRecord(closeRunnable, false);
    }

    @Override
    public void onCloseUI() {
        mRecordRecommendPresenter.hideControlHelpTip();
        mView.stopInterActAnimation();
        UsbMicHelper.INSTANCE.hideRecordMicAttachDialog();
        SponsorshipHelper.INSTANCE.close();
    }

    /**
     * Moves status to 3 and shows the end screen. With scoring on and not a fast change the score
     * view shows and the delay is 5000 ms, otherwise 1000 ms. A timer then decrements mInteger and
     * goes to the next song (event type 3) or finishes (type 4).
     */
    private void saveAction(boolean isSex) {
        final boolean isRecord = CBAudioTrackHelper.get().isRecrod();
        RecordPlayerState.getInsatance().setStatus(3);
        mView.onPlayStateChanged(3);
        int sex = 0;
        int delayMillis = 1000;
        if (!isSex && !isFreeSong() && RecordPlayerState.getInsatance().isSurpportScore() && RecordPlayerState.getInsatance().isScoring()) {
            sex = 1;
            delayMillis = 5000;
            int score = mTotalScore;
            // The level index comes from ScoreManager using the score and the full score from
            // getFullScore.
            mView.showEnd(score, ScoreManager.LEVEL_STR_SCORE[ScoreManager.getInstance().getScoreLevel(score, getFullScore())], isRecord);
        }

        // A recording without a score screen still shows the end view, with score -1 and an empty
        // level.
        if (!isFreeSong() && isRecord && sex == 0 && !isSex) {
            mView.showEnd(-1, "", isRecord);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("record_save", String.valueOf(isRecord));
        map.put("sing_mode", String.valueOf(RecordPlayerState.getInsatance().getMusic() == 0));
        Statistics.onEvent("sing_finish_show", map);
        TvLog.e("SING_PAGE_FINISH_SHOW isRecrod = " + isRecord + "  , " + (RecordPlayerState.getInsatance().getMusic() == 0));
        if (mSongEventType == 3) {
            countDownTimer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mInteger.decrementAndGet();
                    hideAction();
                    nextStart();
                }
            };
            countDownTimer.start();

        } else if (mSongEventType == 4) {
            countDownTimer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mInteger.decrementAndGet();
                    hideAction();
                    onAcvivityFinish();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Style 1 asks ScoreManager; other styles give 100 points per lyric sentence, e.g. 40
     * sentences give 4000, and 0 without lyrics.
     */
    private int getFullScore() {
        if (ScoreManager.getInstance().getScoreStyle() == 1)
            return ScoreManager.getInstance().getNewTotalScore();
        return (mLrcController != null && mLrcController.getSentences() != null ? mLrcController.getSentences().size() * 100 : 0);
    }


    /**
     * Only at mInteger 0 is the end view hidden and status set to -1.
     */
    private void hideAction() {
        if (mInteger.intValue() == 0) {
            LSTrack.getInstance().isRecrod();
            mView.hideEnd();
            RecordPlayerState.getInsatance().setStatus(-1);
        }
    }

    /**
     * Stores raw position and total, then shifts the lyric time by the high model start: e.g.
     * 10000 ms into a part starting at 60000 shows lyrics for 70000. Score style 1 uses the raw
     * position again.
     */
    @Override
    protected void onProgress(PlayProgress playProgress) {
        long value = playProgress.getCurrent();
        long durationMs = playProgress.getTotal();
        mCurTimeMs = value;
        mTotalTimeMs = durationMs;

        if (mSong.isHighModel()) {
            value = mSong.getHighModelStart() + value;
        }

        if (mLrcController != null) {
            mLrcController.updateLrc(value);
        }

        if (ScoreManager.getInstance().getScoreStyle() == 1) {
            value = playProgress.getCurrent();
        }
        ScoreManager.getInstance().setCurrentPlayTime(value);

        mView.updateProgress(playProgress);
        // At 35000 ms the trial check runs once, until a member event resets auditionDialogShow.
        if (playProgress.getCurrent() >= 35000 && !auditionDialogShow) {
            auditionDialogShow = true;
            checkMiAudition();
        }

        // The picture ad check runs once, in the last 30000 ms of a song long enough for ads: e.g.
        // total 200000 at 171000 qualifies. Counters are reset on a new day, and the ad shows at
        // most 3 times and not after a click.
        if (!shouldNotShowAdsense(durationMs) && playProgress.getTotal() - playProgress.getCurrent() <= 30 * 1000 && !isHasCheckedPicAdsense) {
            isHasCheckedPicAdsense = true;
            long adUpdateTime = SharedPreferenceUtil.getLong("sp_record_adsense", "sp_record_adsense_date", -1L);
            if (adUpdateTime == -1) {
                SharedPreferenceUtil.saveLong("sp_record_adsense", "sp_record_adsense_date", System.currentTimeMillis());
            }
            boolean equal = DateUtil.dateEqual(String.valueOf(adUpdateTime));
            if (!equal) {
                SharedPreferenceUtil.saveLong("sp_record_adsense", "sp_record_adsense_date", System.currentTimeMillis());
                SharedPreferenceUtil.saveInt("sp_record_adsense", "sp_record_adsense_times", 0);
                SharedPreferenceUtil.saveBoolean("sp_record_adsense", "sp_record_adsense_clicked", false);
            }
            int showTimes = SharedPreferenceUtil.getInt("sp_record_adsense", "sp_record_adsense_times", 0);

            boolean isClicked = SharedPreferenceUtil.getBoolean("sp_record_adsense", "sp_record_adsense_clicked", false);
            KaraokeOperationModel.ResultBean resultBean = AdSenseManager.getInstance().getRecordAdSense();
            if (!RecordNamingManager.sIsNamingAniming && !isClicked && showTimes < 3 && resultBean != null && !TextUtils.equals("1", resultBean.getHide()) && !TextUtils.isEmpty(resultBean.pic)) {
                mView.showPicAd(resultBean);
                //展示广告时隐藏控制帮助提示
                mRecordRecommendPresenter.hideControlHelpTip();
            }
        }

        // The end recommend logic gets every tick; when it returns true the interaction animation
        // stops.
        if (!isFreeSong() && mRecordRecommendPresenter.onEndRecommend(playProgress.getCurrent(), durationMs)) {
            mView.stopInterActAnimation();
        }
    }

    /**
     * For trial songs only: play pauses, then a logged-in user sees the trial dialog, while others
     * are sent to login with checkLogin set so startPlay checks again on return.
     */
    private void checkMiAudition() {
        if (mView.isAudition()) {
            setPlayState(false);
            if (MemberManager.getInstance().isLogin()) {
                showAuditionDialog();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("source", "xiaomimv");
                Statistics.onEvent("login_page_show", "login_page_show", map);
                JumpUtils.jumpActivity(mView.getContext(), WechatQrcodeLoginActivity.class, null);
                checkLogin = true;
            }
        }
    }

    /**
     * Back finishes the screen, the more-songs button finishes and opens the main page, and the
     * VIP button opens subscribe with checkVip set. auditionDialogRealShow follows whether the
     * dialog is visible.
     */
    private void showAuditionDialog() {
        final TvDialog dialog = new TvDialog(mView.getContext(), R.style.dialog);
        dialog.setContentView(R.layout.audition_dialog);
        dialog.setCanceledOnTouchOutside(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("source", "xiaomimv");
        Statistics.onEvent("openvip_model_show", "openvip_model_show", map);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    mView.finish();
                    return true;
                }
                return false;
            }
        });
        dialog.findViewById(R.id.sing_more_song_tv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mView.finish();
                Statistics.onEvent("moresong_button_click", "popup");
                JumpUtils.jumpActivity(mView.getContext(), MainActivity.class, null);
            }
        }));
        dialog.findViewById(R.id.vip_tv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                checkVip = true;
                SubscribeActivity.startAct(mView.getContext(), "xiaomimv", true);
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                auditionDialogRealShow = false;
            }
        });

        auditionDialogRealShow = true;
        dialog.show();
    }

    /**
     * Sync actions are ignored while the trial dialog blocks the screen on that channel.
     */
    @Override
    protected void onEventAction(SyncActionEvent event) {
        if (isAuditionDialogShow()) return;
        super.onEventAction(event);
    }

    /**
     * A mic attach with recording possible shows the attach dialog; the tip text is refreshed only
     * when the stored mic state differs from the current one.
     */
    @Override
    protected void onEventAction(MicChangeEvent event) {
        if (event.isHasMic() && isCanRecord()) {
            boolean curHasMic = isHasMic();
            boolean isMicChanged = UsbMicHelper.INSTANCE.isActualHasMic() != curHasMic;
            UsbMicHelper.INSTANCE.setActualHasMic(curHasMic);
            UsbMicHelper.INSTANCE.showRecordMicAttachDialog(getContext());
            if (isMicChanged) {
                super.setRecordingTip(getRecordingTip(), curHasMic);
            }
        } else {
            Log.d("UsbMicHelper", "onEventAction: 无麦克风");
        }
    }

    /**
     * Acts only while a subscription is awaited. A null member finishes; type 4 starts play for
     * paid members and finishes otherwise; type 3 finishes; other types only clear the wait.
     */
    @Override
    protected void onEventAction(MemberEvent event) {
        if (!checkVip) {
            return;
        }
        checkVip = false;
        auditionDialogShow = false;
        if (event.member == null) {
            mView.finish();
        } else {
            if (event.type == 4) {
                if (!MemberManager.getInstance().isPayMember()) {
                    mView.finish();
                } else {
                    startPlay(playInfoUrl);
                }
            } else if (event.type == 3) {
                mView.finish();
            }
        }
    }

    /**
     * MV errors are counted in preferences; from the second one (count >= 2) a confirm dialog
     * turns MV off and finishes on OK. Any other error finishes at once with a toast.
     */
    @Override
    protected void onPlayError(String error) {
        boolean isShow = false;
        if (playMV) {
            SharedPreferenceUtil.saveLong("sp_env", "sp_key_player_error_time", System.currentTimeMillis());
            int count = SharedPreferenceUtil.getInt("sp_env", "sp_key_player_error_count", 0);
            count++;
            SharedPreferenceUtil.saveInt("sp_env", "sp_key_player_error_count", count);
            if (count >= 2) {
                isShow = true;
                TvDialog createConfirmDialog = new TvDialog.Builder(getContext()).setMessage(getContext().getString(R.string.record_play_mv_error_twice)).setPositiveButton(getContext().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        mView.finish();
                    }
                }).createConfirmDialog();
                createConfirmDialog.setCancelable(false);
                createConfirmDialog.show1();
                GlobalConfig.setPlayMV(false);
            }
        }

        if (!isShow) {
            mView.finish();
            ToastUtil.showToast("播放错误！");
        }
    }

    /**
     * True only while the trial dialog is visible and the channel id is 2.
     */
    @Override
    public boolean isAuditionDialogShow() {
        return auditionDialogRealShow && Channel.getChannelId() == 2;
    }

    /**
     * A mic at the device: the Garlelin mic or a known karaoke mic (LSConnector), or any USB audio
     * device (UsbMicHelper).
     */
    @Override
    public boolean isHasMic() {
        return LSConnector.isHasMic(getContext()) || UsbMicHelper.INSTANCE.hasUsbMic(getContext());
    }

    /**
     * 返回录制标志。
     *
     * @return true 正在录制中
     */
    @Override
    public boolean isRecording() {
        return CBAudioTrackHelper.get().isRecroding();
    }

    /**
     * @return 录制状态字符串
     */
    public String[] getRecordingTip() {
        String msg;
        String msg2;
        // Reason 1 or 5 returns a cached pair; songtype other than 2 or 3 builds a new pair from
        // the mic and recording state each time; the rest share the pair cached under key 10.
        int reason = Cfg.getReasonNotSave();
        if (reason == 1 || reason == 5) {
            if (tips.get(1) == null) {
                String unrecordingTip = mView.getContext().getString(!isFreeSong() ? R.string.record_unrecording_gimi : R.string.record_unrecording_gimi_freesong);
                tips.put(1, new String[]{mView.getContext().getString(R.string.record_singing), unrecordingTip});
            }
            return tips.get(1);
        }

        if (songItemData.songtype != 3 && songItemData.songtype != 2) {
            if (isHasMic()) {
                if (isRecording()) {
                    msg = mView.getContext().getString(R.string.record_recording);
                    msg2 = mView.getContext().getString(R.string.record_recording_tip1);
                } else {
                    msg = mView.getContext().getString(R.string.record_singing);
                    msg2 = mView.getContext().getString(R.string.record_recording_tip1);
                }
            } else {
                String tip1 = mView.getContext().getString(R.string.record_singing);
                msg2 = mView.getContext().getString(!isFreeSong() ? R.string.record_unrecording_gimi : R.string.record_unrecording_gimi_freesong);
                msg = tip1;

            }
            return new String[]{msg, msg2};
        }

        if (tips.get(10) == null) {
            String tip = mView.getContext().getString(R.string.record_singing);
            msg2 = mView.getContext().getString(R.string.record_unrecording_tingting);
            msg = tip;
            tips.put(10, new String[]{msg, msg2});
        }

        return tips.get(10);
    }

    private String[] getRecordingTip1() {
        String msg;
        String msg2;
        if (isRecording()) {
            if (tips.get(-1) == null) {
                msg = mView.getContext().getString(R.string.record_recording);
                msg2 = mView.getContext().getString(R.string.record_recording_tip1);
                tips.put(-1, new String[]{msg, msg2});
            }
            return tips.get(-1);
        }

        if (songItemData.songtype != 3 && songItemData.songtype != 2) {
            int reason = Cfg.getReasonNotSave();
            if (reason == 1 || reason == 5) {
                if (tips.get(1) == null) {
                    String unrecordingTip = mView.getContext().getString(!isFreeSong() ? R.string.record_unrecording_gimi : R.string.record_unrecording_gimi_freesong);
                    tips.put(1, new String[]{mView.getContext().getString(R.string.record_singing), unrecordingTip});
                }
                return tips.get(1);
            }
            if (reason == 6) {
                if (tips.get(6) == null) {
                    msg = mView.getContext().getString(R.string.record_singing);
                    msg2 = mView.getContext().getString(R.string.record_unrecording_mic);
                    tips.put(6, new String[]{msg, msg2});
                }
                return tips.get(6);
            } else if (Cfg.getReasonNotSave() == Cfg.REASON_SWITCH) {
                if (tips.get(4) == null) {
                    msg = mView.getContext().getString(R.string.record_singing);
                    msg2 = mView.getContext().getString(R.string.record_unrecording_switch);
                    tips.put(4, new String[]{msg, msg2});
                }
                return tips.get(4);
            } else if (reason == Cfg.REASON_PAUSE) {
                if (tips.get(3) == null) {
                    msg = mView.getContext().getString(R.string.record_record_stop);
                    msg2 = mView.getContext().getString(R.string.record_unrecording_pause);
                    tips.put(3, new String[]{msg, msg2});
                }
                return tips.get(3);
            } else if (reason == Cfg.REASON_PERMISSION) {
                if (tips.get(7) == null) {
                    msg = mView.getContext().getString(R.string.record_singing);
                    msg2 = mView.getContext().getString(R.string.record_unrecording_permission);
                    tips.put(7, new String[]{msg, msg2});
                }
                return tips.get(7);
            } else if (reason == Cfg.REASON_HIGH_MODEL) {
                if (tips.get(7) == null) {
                    msg = mView.getContext().getString(R.string.record_singing);
                    msg2 = mView.getContext().getString(R.string.record_unrecording_high_model);
                    tips.put(7, new String[]{msg, msg2});
                }
                return tips.get(7);
            } else if (reason == Cfg.REASON_SAMPLERATE_CHANGED) {
                return null;
            } else if (reason == Cfg.REASON_PERMISSION_EXTERNAL_STORAGE) {
                if (tips.get(9) == null) {
                    msg = mView.getContext().getString(R.string.record_singing);
                    msg2 = mView.getContext().getString(R.string.record_unrecording_permission_external_storage);
                    tips.put(9, new String[]{msg, msg2});
                }
                return tips.get(9);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Negative percentages are ignored; others replace the total score and its text.
     */
    @Override
    public void update(int line, int scorePercent) {
        if (scorePercent >= 0) {
            mTotalScore = scorePercent;
            mView.setScoreText(scorePercent);
        }
    }

    @Override
    public void updateVolume(double volume) {
        mView.setScoreVolume((int) volume);
    }

    /**
     * row is taken as the total score on this callback.
     */
    @Override
    public void updateScore(int row, int column) {
        mTotalScore = row;
        mView.setScoreText(row);
    }

    /**
     * Order 16 opens the board named by model.page and 17 hides the boards; false is returned in
     * every case.
     */
    @Override
    public boolean onOrder(OrderModel model) {
        if (model.order == 16) {
            if ("page_selected_song_list".equals(model.page)) {
                mView.showRecordSelectSongBoard();
            } else if ("page_adjust_volume".equals(model.page)) {
                mView.showRecordTuringBoard();
            } else if ("page_QR".equals(model.page)) {
                mView.showRecordPhoneSelectBoard();
            }
        } else if (model.order == 17) {
            mView.hideControllerBoard();
        }
        return false;
    }

    /**
     * Lists orders 16 and 17 for OrderManager.
     */
    @Override
    public ArrayList<Integer> getObserveOrders() {
        if (mObserveOrders == null) {
            mObserveOrders = new ArrayList<>();
        }
        mObserveOrders.add(16);
        mObserveOrders.add(17);
        return mObserveOrders;
    }

    /**
     * Passes when the size reported by TVUtility is negative or at least 15.
     */
    private boolean checkAvilable() {
        long avilableSize = TVUtility.getAvilableSize(GlobalConfig.getTvFolder());
        Log.d(TAG, "getAvilableSize:" + avilableSize);
        return avilableSize < 0 || avilableSize >= 15;
    }

    /**
     * For a kept recording it fills mSongForSave with score flags, file path, scores and range and
     * adds it as a product; otherwise it deletes the file. Then it goes on like the timer in
     * saveAction for event type 3 or 4, running runnable only for type 4.
     */
    private void actionAfterSaveRecord(boolean isRecord, boolean isBind, Runnable runnable) {
        SongItemData saveSong = mSongForSave;
        if (isRecord) {
            boolean isScoring = RecordPlayerState.getInsatance().isScoring();
            boolean isSupportScore = RecordPlayerState.getInsatance().isSurpportScore();
            if (isSupportScore) {
                // isScore is 2 when scoring was supported and on, otherwise 1.
                if (isScoring) {
                    saveSong.setIsScore(2);
                } else {
                    saveSong.setIsScore(1);
                }
            } else {
                saveSong.setIsScore(1);
            }
            saveSong.setWorktime(DateUtils.getFormatDate());
            saveSong.setWorkurl(mAudioPath);
            saveSong.setScore(mTotalScore);
            saveSong.setScoreSum(getFullScore());
            int seekTime = RecordPlayerState.getInsatance().getSeekTime();
            // Without a prepended prelude (isBind false) a seek start is stored with end -1;
            // otherwise high model stores its range in ms, e.g. 30 to 90 s gives 30000 and 90000.
            if (seekTime > 0 && !isBind) {
                saveSong.setWorkStartTime(seekTime);
                saveSong.setWorkEndTime(-1L);
            } else if (RecordPlayerState.getInsatance().isHighModel()) {
                saveSong.setWorkStartTime((playMV ? songItemData.getHighModelStart() : songItemData.getMp3HighModelStart()) * 1000);
                saveSong.setWorkEndTime((playMV ? songItemData.getHighModelEnd() : songItemData.getMp3HighModelEnd()) * 1000);
            }
            saveSong.setWorkid(null);
            saveSong.setCollectid(0);
            // worktype: songtype 0 gives 3 for MV or 1 for audio, other song types 2.
            saveSong.setWorktype(saveSong.getSongtype() == 0 ? (playMV ? 3 : 1) : 2);
            ProductManager.getInstance().addProduct(saveSong);
        } else if (!TextUtils.isEmpty(mAudioPath)) {
            File file = new File(mAudioPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (mSongEventType == 3) {
            mView.setEndSaveResult(isRecord);
            mInteger.decrementAndGet();
            hideAction();
            nextStart();
        } else if (mSongEventType == 4) {
            mView.setEndSaveResult(isRecord);
            mInteger.decrementAndGet();
            hideAction();
            onAcvivityFinish();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Forces finish mode (type 4) and pauses. A running recording is stopped and saved through the
     * bind path, which runs runnable afterwards; without a recording runnable runs at once.
     */
    @Override
    public void save(Runnable runnable) {
        mSongForSave = songItemData;
        mSongEventType = 4;
        setPlayState(false);
        if (isRecording()) {
            CBAudioTrackHelper.get().stop();
            bindPreludeToMp3(true, runnable);
        } else {
            runnable.run();
        }
    }

    // 从中间开始唱时，把前奏片段拼接到录音文件前面
    private void bindPreludeToMp3(final boolean isRecord, final Runnable runnable) {
        // Needs a seek start, a kept recording and audio play. The part from 0 to preTime is cut
        // from the track the seek used, joined in front of the recording, and the joined file
        // replaces it. File work runs on the io scheduler and the result is handled on the main
        // thread.
        final int preTime = RecordPlayerState.getInsatance().getSeekTime();
        Log.d("bindPreludeToMp3", "isrecord:" + isRecord + " pretime:" + preTime);
        if (preTime > 0 && isRecord && !playMV) {
            final String urlWork = mAudioPath;
            String mp3url;
            if (RecordPlayerState.getInsatance().getSeekTrack() == 0) {
                mp3url = playInfoUrl.mp3url;
            } else {
                mp3url = playInfoUrl.musicurl;
            }
            // An empty URL for the seek track falls back to the music URL.
            final String urlMp3F = TextUtils.isEmpty(mp3url) ? playInfoUrl.musicurl : mp3url;
            final String urlClip = urlMp3F + "_clip";
            final String urlClip2 = urlWork + "_clip";
            final String urlWorkNew = urlWork + "_bind";
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    Mp3Utils.clip(urlMp3F, urlClip, 0, preTime);
                    Mp3Utils.heBingMp3(urlClip, urlWork, urlWorkNew);
                    File workFile = new File(urlWork);
                    File newWorkFile = new File(urlWorkNew);
                    // Only a joined file that exists replaces the recording; otherwise the
                    // original recording is kept.
                    if (newWorkFile.exists()) {
                        workFile.delete();
                        newWorkFile.renameTo(workFile);
                        Log.d("bindPreludeToMp3", "renameTo:" + mAudioPath);
                    }
                    File clipFile = new File(urlClip);
                    if (clipFile.exists()) {
                        clipFile.delete();
                    }
                    File clipFile2 = new File(urlClip2);
                    if (clipFile2.exists()) {
                        clipFile2.delete();
                    }
                    emitter.onNext(urlWork);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    Log.d("bindPreludeToMp3", "accept");
                    actionAfterSaveRecord(isRecord, true, runnable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.e("bindPreludeToMp3", "bind failed", throwable);
                    actionAfterSaveRecord(isRecord, false, runnable);
                }
            });
        } else {
            actionAfterSaveRecord(isRecord, false, runnable);
        }
    }

    /**
     * A skip is tagged source 27 with sourceId 2; a restart uses the same source with sourceId 1.
     */
    private SongItemData getSingSwichStatistics(SongItemData data) {
        data.source = 27;
        data.sourceFrom = 18;
        data.sourceId = "2";
        return data;
    }

    private SongItemData getSingResetStatistics(SongItemData data) {
        data.source = 27;
        data.sourceFrom = 18;
        data.sourceId = "1";
        return data;
    }

    /**
     * Daily completed-song counter: a stored date from another day stamps today and counting
     * starts again from 1.
     */
    private void noteCompletedSongCount() {
        boolean today = TimeUtils.isToday(SharedPreferenceUtil.getLong("sp_record", "sp_record_completed_song_date", 0L));
        int count = 0;
        if (today) {
            count = SharedPreferenceUtil.getInt("sp_record", "sp_record_completed_song_count", 0);
        } else {
            SharedPreferenceUtil.saveLong("sp_record", "sp_record_completed_song_date", System.currentTimeMillis());
        }
        count++;
        SharedPreferenceUtil.saveInt("sp_record", "sp_record_completed_song_count", count);
    }

    @Override
    public boolean onBackPressed() {
        return mRecordRecommendPresenter.onBackPressed();
    }

    @Override
    public void onDismiss() {
        super.showSingPauseView();
    }

    @Override
    public void onShow() {
        super.hideSingPauseView();
    }

    /**
     * No ad for songs under 40 s, e.g. 35000 ms gives 35; a duration of 0 falls back to the
     * player's duration. songtype 1, 2, 3, high model and free songs are left out too.
     */
    @Override
    public boolean shouldNotShowAdsense(long durationMs) {
        return (durationMs == 0 ? RecordPlayerManager.getInstance().getRecordPlayer().getDuration() : durationMs) / 1000 < 40
                || songItemData.songtype == 3 || songItemData.songtype == 1 || songItemData.songtype == 2
                || RecordPlayerState.getInsatance().isHighModel() || isFreeSong();
    }

    /**
     * The current item is free only when its id equals freeSongId; an empty id or no song gives
     * false.
     */
    @Override
    public boolean isFreeSong() {
        if (TextUtils.isEmpty(freeSongId)) {
            return false;
        }
        if (songItemData == null) {
            return false;
        }
        return TextUtils.equals(freeSongId, songItemData.id);
    }

    @Override
    public void setFreeSongId(String freeSongId) {
        super.setFreeSongId(freeSongId);
        this.freeSongId = freeSongId;
    }

    @Override
    public View getWindowContent() {
        return ((Activity) mView).getWindow().findViewById(android.R.id.content);
    }

    /**
     * Only losses are recorded; regaining focus leaves the flag for onActivityStart to clear.
     */
    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            isFocusLossed = true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mRecordRecommendPresenter.onKeyUp(keyCode);
        return super.onKeyUp(keyCode, event);
    }

    private void onPlayModelStatistic(String model) {
        Map<String, String> map = new HashMap<>();
        map.put("model", model);
        Statistics.onEvent("controller_mv_model", map);
    }

    /**
     * Shared runnable for leaving a song toward a chosen next song, filled by set before each
     * hand-off. run stops the parent, removes the finished head of the queue, starts the
     * end-screen timer, releases the player, and releases the track with saving off for fast
     * changes, so their recording is dropped.
     */
    public class NextSingRunnable implements Runnable {
        public boolean isFast;
        public SongItemData song;

        public void set(SongItemData song, boolean isFast) {
            this.song = song;
            this.isFast = isFast;
        }

        public void set(boolean isFast) {
            this.isFast = isFast;
        }

        @Override
        public void run() {
            // The parent's onStop is called directly, so this class's onStop and its
            // unfinished-play report are skipped here.
            RecordBasePresenter.super.onStop();
            SongSelectedDataManager.getInsatance().delASong(0);
            mSongEventType = 3;
            mNextSong = song;
            saveAction(isFast);
            RecordPlayerManager.getInstance().releasePlayer();
            Log.d("binarycodetest", "NextSingRunnable isfast:" + isFast);
            if (isFast) {
                mLSTreadListener.setSaveble(false);
            } else {
                mLSTreadListener.setSaveble(true);
            }
            CBAudioTrackHelper.get().release(mLSTreadListener);
        }
    }
}
