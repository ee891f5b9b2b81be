/*
 * Drives the playback screen for a recorded song: it inflates its layout, picks a SurfaceView or
 * TextureView renderer, draws synced lyrics through LrcManager, and shows either the song's own
 * video, a background video or a switching picture backdrop. D-pad left/right build up a seek
 * target in curSeekPos, and each step posts one shared SeekRunnable 100 ms later, so only the last
 * target reaches the activity; key-up commits it at once. Progress updates, throttled to one per
 * 500 ms, repaint the time labels and bar unless a seek or a drag is in progress. Seeking is
 * allowed only between startPlay and stopPlay. onStart and onStop attach and detach the player
 * callback, and onDestroy releases lyrics, timer and background video.
 */
package com.tortavio.tv.module.singing.widget;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortavio.image.imageloader.ImageLoader;
import com.tortavio.lrcprolib.LrcManager;
import com.tortavio.lrcprolib.model.LyricMetaInfo;
import com.tortavio.lrcprolib.view.LrcTvView;
import com.tortavio.tv.R;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.player.CBBandwidthMeter;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.contract.RecordPlayerContract;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.songlist.service.BgVideoCacheManager;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.StringUtil;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.utils.cache.PreCacheHelper;
import com.tortavio.tv.utils.device.Utils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.Random;

public class RecordPlayerPlayView extends RecordPlayerBaseView {

    /**
     * Delay in ms after the first step of a seek burst before ChangeSeekStepRunnable sets
     * isLongPressSeeking.
     */
    private static final int LONG_SEEK_TIME = 3000;
    /**
     * setTip picks one of these at random each time the controls are shown.
     */
    private static final int[] TIPS = {R.string.video_play_tip1, R.string.video_play_tip2};
    private static final float REFER_TIME = 60 * 1000f;

    /**
     * Seek step in ms, 5 s per forward or rewind call; getTimeForward and stopSeek both put
     * TIME_FORWARD back to this.
     */
    private static final int TIME_FORWARD_DEFAULT = 5 * 1000;
    private static final int TIME_FORWARD_UNIT = 3 * 1000;

    private TextView mTipTv;
    private TextView mNameTv;
    private SeekBar mProgressBar;
    private TextView mCurTimeTv;
    private TextView mDurationTimeTv;
    private LrcTvView mLrcView;
    private View mTitleLayout;
    private RecordBackgroundView mBackgroudView;
    private ViewGroup mBottomLayout;
    private View mLrcLayout;
    private RelativeLayout mPlayLayout;
    public View mLoadingView;
    public View mBack;
    public TextView loadingTipsTv;
    private View mProgressLayout;//播放进度布局
    public View mLogo;
    private View mLongPressTipsLayout;
    private LinearLayout llPauseSing;//暂停布局

    /**
     * Taken from RecordPlayerManager in initRecordPlayer; setAudioTrack dereferences it, so
     * initRecordPlayer must run first.
     */
    private RecordPlayerContract.RecordTvPlayer mTvPlayer;

    /**
     * While mKeyTime is nonzero, onForward and onRewind ignore presses; mResetKeyRunnable clears
     * it 10 ms after each accepted press.
     */
    private long mKeyTime;
    private int mKeyType;
    /**
     * True while a finger is down on the seek bar; updateProgress then stores the progress but
     * leaves the labels and bar alone, so playback ticks don't move the thumb under the finger.
     */
    private boolean isUserSeeking;
    private VideoRendererWrapper rendererWrapper;
    /**
     * Latest progress from the player; null until the first accepted updateProgress and again
     * after stopPlay, and every seek path returns early while it is null.
     */
    private PlayProgress mPlayProgress;
    private long nowTimeMillis;
    private Song mSong;
    /**
     * Callback target handed to the record player in onStart and taken back in onStop.
     */
    private Contract.View mTortavioPlayerView = new RecordPlayerTvView(this);
    private RecordActivity mRecordActivity;
    /**
     * Plays the background video for songs that are not MVs, through the same renderer the MV
     * would use.
     */
    private MvPlayExtraCtrl mMvPlayExtraCtrl = new MvPlayExtraCtrl();
    private ChangeSeekStepRunnable changeSeekStepRunnable = new ChangeSeekStepRunnable();
    private boolean isMV;

    /**
     * Current seek step in ms, added to or subtracted from curSeekPos on each step.
     */
    private int TIME_FORWARD;
    /**
     * Set in startPlay and zeroed in stopPlay; isCanControl treats a value above zero as "seeking
     * allowed".
     */
    private long playStartTime;

    /**
     * True from the first step of a burst until stopSeek; while set, updateProgress leaves the
     * time label and bar showing the pending target instead of the player position.
     */
    private boolean isSeeking;
    private boolean isLongPressSeeking;
    /**
     * Target of the current seek burst in ms; -1 means no burst, so the next changeSeekStep loads
     * the player's current position.
     */
    private long curSeekPos = -1;


    /**
     * One shared instance whose pos is overwritten on every step, so removing and reposting it
     * keeps only the newest target.
     */
    private SeekRunnable seekRunnable = new SeekRunnable();


    private Runnable mResetKeyRunnable = new Runnable() {
        @Override
        public void run() {
            mKeyTime = 0;
            mKeyType = 0;
        }
    };

    /**
     * Shows zero speed when no bandwidth update has arrived for 1000 ms; each update removes and
     * reposts it.
     */
    private final Runnable zero = new Runnable() {

        @Override
        public void run() {
            loadingTipsTv.setText(tip + "0KB/S");
        }
    };
    /**
     * Null when the song has no lyrics; renderLyrics then does nothing.
     */
    private LrcManager lrcManager;

    public RecordPlayerPlayView(Context context) {
        this(context, null);
    }

    public RecordPlayerPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlayerPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true so the layout's children become children of this view;
        // findViews must run after this.
        LayoutInflater.from(context).inflate(R.layout.layout_record_player_play_view, this, true);
        findViews();
    }

    /**
     * Keeps the activity for seeking and routes clicks on the whole view, and on the back button
     * on touch devices, through the activity's click listener wrapper.
     */
    @Override
    public void initFirst(RecordActivity activity) {
        super.initFirst(activity);
        mRecordActivity = activity;
        setOnClickListener(DotOnclickListener.getDotOnclickListener(activity));
        if (TvApplication.getInstance().hasTouchScreen()) {
            showBackView();
            mBack.setOnClickListener(DotOnclickListener.getDotOnclickListener(activity));
        }
    }

    /**
     * Looks up every child view and sets up lyric styling and the touch seek listeners; called
     * once from the constructor path.
     */
    private void findViews() {
        mPlayLayout = (RelativeLayout) findViewById(R.id.record_play_layout);
        mBackgroudView = (RecordBackgroundView) findViewById(R.id.record_background_view);
        //配置文件
        if (GlobalConfig.isSelectSurfaceView()) {
            // Both branches wrap the chosen view in VideoRendererWrapper, so the rest of the class
            // only goes through obtain().
            rendererWrapper = VideoRendererWrapper.create((SurfaceView) findViewById(R.id.video_sv));
        } else {
            rendererWrapper = VideoRendererWrapper.create((TextureView) findViewById(R.id.surface_view));
        }
        mLoadingView = findViewById(R.id.loading_view);
        llPauseSing = (LinearLayout) findViewById(R.id.pause_view);
        loadingTipsTv = (TextView) findViewById(R.id.loading_tips_tv);
        mBack = findViewById(R.id.iv_back);
        mLogo = findViewById(R.id.logo);
        mLongPressTipsLayout = findViewById(R.id.record_long_press_txt_tip);
        mLongPressTipsLayout.setVisibility(GONE);
        mTitleLayout = findViewById(R.id.video_play_top_layout);
        mProgressLayout = findViewById(R.id.video_play_bottom_layout);
        mNameTv = (TextView) findViewById(R.id.video_play_title_name);
        mTipTv = (TextView) findViewById(R.id.video_play_title_tip);
        mCurTimeTv = (TextView) findViewById(R.id.video_play_cur_time);
        mDurationTimeTv = (TextView) findViewById(R.id.video_play_duration_time);
        mProgressBar = (SeekBar) findViewById(R.id.video_play_progress_bar);

        if (!TvApplication.getInstance().hasTouchScreen()) {
            //不能触摸的情况下这两个都得显示
            mLogo.setVisibility(VISIBLE);
            mTipTv.setVisibility(VISIBLE);
        } else {
            mLogo.setVisibility(GONE);
            mTipTv.setVisibility(GONE);
        }
        mLrcView = (LrcTvView) findViewById(R.id.lrcview);
        int size = getResources().getDimensionPixelSize(R.dimen.d_86);
        LyricMetaInfo lyricMetaInfo;
        // Countdown dots before a lyric line are drawn only on API 19 and up; their size is a
        // quarter of the font size, e.g. 120 px text gives 30 px dots.
        if (Build.VERSION.SDK_INT >= 19) {
            lyricMetaInfo = new LyricMetaInfo.Builder()
                    .setLrcFontSize(size)
                    .setDrawCountdownPoint(true)
                    .setDrawCountdownPointSize(size / 4)
                    .build();
        } else {
            lyricMetaInfo = new LyricMetaInfo.Builder()
                    .setLrcFontSize(size)
                    .build();
        }
        mLrcView.setLyricMetaInfo(lyricMetaInfo);
        mBottomLayout = (ViewGroup) findViewById(R.id.record_bottom_layout);
        // Placeholder text until initRecordPlayer or addLoadingTip sets tip.
        loadingTipsTv.setText(R.string.loading_tip1);

        // The drag listener exists only on touch screens; on other devices the bar is display
        // only.
        if (TvApplication.getInstance().hasTouchScreen()) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Log.d("onProgressChanged", "onProgressChanged: " + progress + " " + fromUser);
                    // While dragging, only the time label follows the thumb; the actual seek waits
                    // for the finger to lift.
                    if (fromUser && mPlayProgress != null) {
                        mCurTimeTv.setText(StringUtil.formatTime(revertPos(progress)));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // pos is -1 when no progress is known, which makes the guard below return
                    // without seeking.
                    int pos = mPlayProgress == null ? -1 : revertPos(seekBar.getProgress());
                    if (mRecordActivity == null || mPlayProgress == null || pos < 0) {
                        return;
                    }
                    // Stores the new position locally first so the progress object matches the
                    // seek before the player reports back.
                    mPlayProgress.setCurrent(pos);
                    mRecordActivity.seekTo(pos);
                }
            });
        }

        // Attached on every device; returning false lets the SeekBar still handle the touch. Down
        // cancels the 6 s auto-hide of the controls, and up or cancel restarts it.
        mProgressBar.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isUserSeeking = true;
                    AQUtility.removePost(mHideControlViewRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isUserSeeking = false;
                    AQUtility.removePost(mHideControlViewRunnable);
                    AQUtility.postDelayed(mHideControlViewRunnable, 6000);
                    break;
            }
            return false;
        });

    }

    /**
     * Binds the record player and sets the renderer up for MV or audio-only playback; must run
     * before setData and startPlay.
     */
    @Override
    public void initRecordPlayer(boolean isMV) {
        mTvPlayer = getRecordPlayer();
        this.isMV = isMV;
        if (isMV) {
            mPlayLayout.setVisibility(VISIBLE);
            // isShown also checks ancestors, so visibility is set whenever the view or any parent
            // is hidden.
            if (!rendererWrapper.obtain().isShown()) {
                rendererWrapper.obtain().setVisibility(VISIBLE);
            }
            if (mTvPlayer != null) {
                // Only MV playback gets the renderer here; for other songs it stays hidden until
                // setData may hand it to the background video.
                mTvPlayer.setRenderer(rendererWrapper);
            }
        } else {
            rendererWrapper.obtain().setVisibility(GONE);
        }
        // Resets the loading prefix used by the speed text.
        tip = getContext().getString(R.string.loading_tip1);
        loadingTipsTv.setText(tip);
    }

    /**
     * Loads a song into the view: title, lyrics, and for non-MV songs the background video or
     * picture backdrop.
     */
    @Override
    public void setData(Song song) {
        mSong = song;
        RecordPlayerManager.getInstance().setCurrentSong(song);
        mNameTv.setText(song.getName());

        // MV-special songs never show the long-press tip; the hide runnable checks the same flag.
        if (mSong.isMVSpecial()) {
            if (mLongPressTipsLayout != null) {
                mLongPressTipsLayout.setVisibility(GONE);
            }
        }

        if (!TextUtils.isEmpty(song.getZrc())) {
            mLrcView.setVisibility(VISIBLE);
            // The manager is obtained for the lyric text, reset, bound to this view and then
            // parsed; mSeekSingTime must be set before doParseLrc.
            lrcManager = LrcManager.obtain(song.getZrc());
            lrcManager.reset();
            lrcManager.registerRenderer(mLrcView);
            lrcManager.isNeedDecode = song.getZrcEncoded();
            int startTime = mSong.getHighModelStart();
            // A non-positive start becomes 0, so a song without a high-model start is parsed from
            // the beginning.
            lrcManager.mSeekSingTime = startTime > 0 ? startTime : 0;
            lrcManager.doParseLrc();
        } else {
            // Without lyrics the previous song's manager is reset and dropped so renderLyrics
            // stops drawing it.
            if (lrcManager != null) {
                lrcManager.reset();
                lrcManager = null;
            }
            mLrcView.setVisibility(INVISIBLE);
        }

        // MV songs keep their own video; everything below is the backdrop for audio-only songs.
        if (!song.isMV()) {
            final View obtain = rendererWrapper.obtain();
            if (mMvPlayExtraCtrl.isShowMv()) {
                if (mBackgroudView != null) {
                    mBackgroudView.setVisibility(View.GONE);
                }
                HashMap<String, String> attrs = new HashMap<>();
                //支持长视频
                String videoUrl = song.getLongBgVideo();
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (GlobalConfig.isOnlinePolicy()) {
                        attrs.put("background", "longvideo");
                    } else {
                        if (PreCacheHelper.INSTANCE.isCached(videoUrl)) {
                            attrs.put("background", "longvideo");
                        } else {
                            videoUrl = null;
                        }
                    }
                }
                //短视频支持
                if (TextUtils.isEmpty(videoUrl)) {
                    // Fallback to a short background video from BgVideoCacheManager, and the
                    // statistic records "video" instead of "longvideo".
                    videoUrl = BgVideoCacheManager.INSTANCE.getBgVideo(null);
                    attrs.put("background", "video");
                }
                Statistics.onEvent("sing_page_background", attrs);
                // On error the surface is hidden and the picture backdrop takes over; the surface
                // becomes visible only at the first rendered frame; when loading starts, a switch
                // to another background video is posted with a toast.
                mMvPlayExtraCtrl.init(rendererWrapper, videoUrl, new MvPlayExtraCtrl.OnPlayListener() {
                    @Override
                    public void onError() {
                        obtain.setVisibility(View.GONE);
                        setAlphaLayout();
                    }

                    @Override
                    public void onRenderedFirstFrame() {
                        obtain.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(boolean start) {
                        if (start) {
                            // View.post runs the switch on the UI thread's queue, after the
                            // current callback returns.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.bg_switch_hint);
                                    Statistics.onEvent("sing_page_swithBackground");
                                    //TODO 可以在这里换源
                                    mMvPlayExtraCtrl.setNewVideo(getContext(), BgVideoCacheManager.INSTANCE.getBgVideo(null));
                                }
                            });
                        }
                    }
                });
                GlobalConfig.bgIndex++;
            } else {
                // With background video turned off, the surface is hidden and the switching
                // picture backdrop is shown.
                obtain.setVisibility(GONE);
                setAlphaLayout();
            }
        }
    }

    /**
     * Falls back to the picture backdrop, records "pic" as the background statistic and starts its
     * image switching.
     */
    private void setAlphaLayout() {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("background", "pic");
        Statistics.onEvent("sing_page_background", attrs);
        if (mBackgroudView != null) {
            mBackgroudView.setVisibility(View.VISIBLE);
            mBackgroudView.startSwitch();
        }
    }

    /**
     * Advances the lyrics to the player time shifted by the song's high-model start, e.g. start
     * 30000 and player at 5000 renders lyrics at 35000.
     */
    @Override
    public void renderLyrics(int currentTime) {
        if (lrcManager == null || mSong == null) return;
        lrcManager.updateTimeWithoutScore(currentTime + mSong.getHighModelStart());
    }

    /**
     * Left and right are consumed as rewind and forward; center and enter return false without
     * reaching super, so the key passes on unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            onRewind();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            onForward();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing left or right commits any pending seek at once through stopSeek.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            stopSeek();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            stopSeek();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Takes one step only when mKeyTime is clear; presses that repeat within the 10 ms before
     * mResetKeyRunnable clears it are dropped.
     */
    private void onForward() {
        long time = System.currentTimeMillis();
        if (mKeyTime <= 0) {
            mKeyTime = time;
            mKeyType = KeyEvent.KEYCODE_DPAD_RIGHT;
            forward();
            AQUtility.postDelayed(mResetKeyRunnable, 10);
        }
    }

    /**
     * Same gate as onForward, sharing mKeyTime, so forward and rewind presses also block each
     * other for 10 ms.
     */
    private void onRewind() {
        long time = System.currentTimeMillis();
        if (mKeyTime <= 0) {
            mKeyTime = time;
            mKeyType = KeyEvent.KEYCODE_DPAD_RIGHT;
            rewind();
            AQUtility.postDelayed(mResetKeyRunnable, 10);
        }
    }

    /**
     * Commits the pending seek at once instead of waiting out its 100 ms delay, then ends the seek
     * burst. curSeekPos is reset to -1, so the next burst starts from the player's current
     * position.
     */
    public void stopSeek() {
        AQUtility.removePost(seekRunnable);
        seekRunnable.run();
        curSeekPos = -1;
        isSeeking = false;
        isLongPressSeeking = false;
        if (changeSeekStepRunnable != null) {
            AQUtility.removePost(changeSeekStepRunnable);
        }
        TIME_FORWARD = TIME_FORWARD_DEFAULT;
    }

    /**
     * Moves the seek target one step forward and shows it at once, posting the real seek 100 ms
     * later. Example: curSeekPos 60000, total 200000 gives a target of 65000; 6500000 / 200000 is
     * computed in long arithmetic as 32, so the bar shows 32.
     */
    public void forward() {
        if (!isCanControl() || mPlayProgress == null) {
            return;
        }
        changeSeekStep();

        long seekPos = curSeekPos;
        long current = seekPos;
        long total = mPlayProgress.getTotal();
        showControlViewForPlay();
        Log.d("exoplayer", "forward:" + current);
        getTimeForward(total);
        long newPos = current + TIME_FORWARD;
        // At or past the end nothing changes and no seek is posted.
        if (current < total) {
            // Clamped to total so the target never runs past the end.
            curSeekPos = (int) (newPos > total ? total : newPos);

            double percent = (curSeekPos * 100) / total;
            mProgressBar.setProgress((int) (percent + 0.5));
            mCurTimeTv.setText(StringUtil.formatTime(curSeekPos));

            // Reposting after removal restarts the 100 ms delay, so a fast run of steps ends in a
            // single seekTo.
            seekRunnable.pos = (int) curSeekPos;
            AQUtility.removePost(seekRunnable);
            AQUtility.postDelayed(seekRunnable, 100);
        }
    }

    /**
     * Sets the step to TIME_FORWARD_DEFAULT, so each step is 5000 ms whatever the total.
     */
    private void getTimeForward(long totalTime) {
        TIME_FORWARD = TIME_FORWARD_DEFAULT;
    }

    /**
     * Runs on each step but acts only on the first of a burst: it loads curSeekPos from the player
     * if no target exists and schedules the long-press flag LONG_SEEK_TIME later.
     */
    private void changeSeekStep() {
        if (!isSeeking) {
            isSeeking = true;
            if (curSeekPos < 0 && mPlayProgress != null) {
                curSeekPos = mPlayProgress.getCurrent();
            }
            if (changeSeekStepRunnable != null) {
                AQUtility.removePost(changeSeekStepRunnable);
                AQUtility.postDelayed(changeSeekStepRunnable, LONG_SEEK_TIME);
            }
        }
    }

    /**
     * Mirror of forward: moves the target 5000 ms back, clamped at 0; at position 0 nothing
     * happens. Example: target 3000 becomes 0 and the bar shows 0.
     */
    public void rewind() {
        if (!isCanControl() || mPlayProgress == null) {
            return;
        }

        changeSeekStep();
        long seekPos = curSeekPos;
        long current = seekPos;
        long total = mPlayProgress.getTotal();
        Log.d("exoplayer", "rewind:" + current);
        showControlViewForPlay();
        getTimeForward(total);
        long newPos = current - TIME_FORWARD;
        if (current > 0) {
            curSeekPos = (int) (newPos < 0 ? 0 : newPos);
            double percent = (curSeekPos * 100) / total;
            mProgressBar.setProgress((int) (percent + 0.5));
            mCurTimeTv.setText(StringUtil.formatTime(curSeekPos));

            seekRunnable.pos = (int) curSeekPos;
            AQUtility.removePost(seekRunnable);
            AQUtility.postDelayed(seekRunnable, 100);
        }
    }


    /**
     * Maps a bar percentage to ms: pos 50 with total 180000 gives 90000. The division is long
     * arithmetic, so the +0.5 is dropped by the int cast. Needs mPlayProgress non-null, which both
     * callers check, and returns 0 when total is not positive.
     */
    private int revertPos(int pos) {
        long totalTime = mPlayProgress.getTotal();
        if (totalTime <= 0) return 0;
        return (int) (((pos * totalTime) / 100) + 0.5);
    }

    /**
     * 添加加载动画
     */
    @Override
    public void addLoadingTip() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        tip = getContext().getString(R.string.loading_tip1);
        RecordPlayerManager.getInstance().setOnLoadingSpeedListener(new CBBandwidthMeter.OnLoadingSpeedUpdateListener() {
            @Override
            public void onUpdate(long speed) {
                // The text update is posted to the view's queue; negative speeds are shown as 0.
                post(new Runnable() {
                    @Override
                    public void run() {
                        long size = speed;
                        if (size < 0) {
                            size = 0;
                        }
                        String str = Utils.byte2FitMemorySize(size, 0);
                        loadingTipsTv.setText(tip + str + "/S");
                    }
                });
                // Each update pushes the zero-speed fallback another 1000 ms away.
                removeCallbacks(zero);
                postDelayed(zero, 1000);
            }
        });
        timer.start();
    }

    /**
     * After 5000 ms switches the prefix to the second loading tip, or to the config's weak-network
     * text if it is set; the visible text changes at the next speed update or zero-speed run.
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            tip = getContext().getString(R.string.loading_tip2);
            ConfigModel configModel = ConfigManager.getInsatance().getConfigFile();
            if (configModel != null && !TextUtils.isEmpty(configModel.getWeakNetwork())) {
                tip = configModel.getWeakNetwork();
            }
        }
    };

    /**
     * Prefix that every speed string is appended to.
     */
    private String tip;

    /**
     * 取消播放动画
     */
    @Override
    public void cancelLoadingTip() {
        // Hiding waits 100 ms, and repeated calls within that time collapse into one.
        AQUtility.removePost(cancelLoadingTipRunnable);
        AQUtility.postDelayed(cancelLoadingTipRunnable, 100);
    }

    /**
     * Hides the spinner, unregisters the speed listener and cancels the timer, so the next
     * addLoadingTip starts a fresh 5 s countdown.
     */
    private Runnable cancelLoadingTipRunnable = new Runnable() {
        @Override
        public void run() {
            mLoadingView.setVisibility(View.INVISIBLE);
            RecordPlayerManager.getInstance().setOnLoadingSpeedListener(null);
            timer.cancel();
        }
    };

    /**
     * Shows the pause layout with its tv_ok_content text hidden.
     */
    @Override
    public void showSingPauseView(int state) {
        llPauseSing.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.tv_ok_content);
        tv.setVisibility(View.GONE);
    }

    @Override
    public void hideSingPauseView() {
        if (llPauseSing != null) {
            llPauseSing.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBackView() {
        mBack.setVisibility(VISIBLE);
    }

    @Override
    public void hideBackView() {
        mBack.setVisibility(GONE);
    }

    /**
     * Time of the last accepted progress repaint, for the 500 ms throttle.
     */
    private long lastUpdateProgressTime = 0;

    /**
     * Calls within 500 ms of the last repaint are dropped without storing the progress. During a
     * drag the progress is stored but the time is not stamped, so the next call passes. Example:
     * current 45000 and total 180000 puts the bar at 25; a total of 0 puts it at 0.
     */
    @Override
    public void updateProgress(PlayProgress progress) {
        nowTimeMillis = System.currentTimeMillis();
        //否则频繁地刷新UI
        if ((nowTimeMillis - lastUpdateProgressTime) < 500) {
            return;
        }
        this.mPlayProgress = progress;
        if (isUserSeeking) {
            return;
        }
        lastUpdateProgressTime = nowTimeMillis;
        if (mProgressLayout == null) {
            return;
        }
        progress.getCurrent();
        mDurationTimeTv.setText(StringUtil.formatTime(progress.getTotal()));
        if (!isSeeking) {
            mCurTimeTv.setText(StringUtil.formatTime(progress.getCurrent()));
            double percent = progress.getTotal() > 0 ? (progress.getCurrent() * 100) / progress.getTotal() : 0;
            mProgressBar.setProgress((int) (percent + 0.5));
        }
    }


    @Override
    public void showProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hiedProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(GONE);
        }
    }

    /**
     * Picks one of the TIPS strings at random for the title tip.
     */
    private void setTip() {
        int index = new Random().nextInt(TIPS.length);
        mTipTv.setText(TIPS[index]);
    }

    /**
     * Runs 6 s after the controls were shown: hides title and progress and, on non-touch devices
     * for songs that are not MV-special, shows the long-press tip. It reads mSong, so setData must
     * have run first.
     */
    private Runnable mHideControlViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTitleLayout != null) {
                mTitleLayout.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.GONE);
                if (!mSong.isMVSpecial() && mLongPressTipsLayout != null && !TvApplication.getInstance().hasTouchScreen()) {
                    mLongPressTipsLayout.setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * Shows title, progress and a fresh tip, hides the long-press tip, and restarts the 6 s
     * auto-hide.
     */
    @Override
    public void showControlViewForPlay() {

        if (mTitleLayout == null) {
            return;
        }
        setTip();
        mTitleLayout.setVisibility(VISIBLE);
        mProgressLayout.setVisibility(VISIBLE);
        mLongPressTipsLayout.setVisibility(View.GONE);
        AQUtility.removePost(mHideControlViewRunnable);
        AQUtility.postDelayed(mHideControlViewRunnable, 6000);
    }

    /**
     * Releases the background video, hides the surface and picture backdrop, and for audio-only
     * songs hides the whole play layout.
     */
    @Override
    public void hideBgvideo() {
        if (rendererWrapper != null) {
            if (mMvPlayExtraCtrl != null) {
                mMvPlayExtraCtrl.release();
            }
            rendererWrapper.obtain().setVisibility(View.GONE);
        }
        if (mBackgroudView != null) {
            mBackgroudView.setVisibility(GONE);
        }
        if (!isMV) {
            mPlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBgvideo() {

    }

    @Override
    public void onPlayerError(Exception error) {

    }

    /**
     * Read from RecordPlayerManager on each call rather than cached.
     */
    private RecordPlayerContract.RecordTvPlayer getRecordPlayer() {
        return RecordPlayerManager.getInstance().getRecordPlayer();
    }

    /**
     * Needs mTvPlayer from initRecordPlayer.
     */
    @Override
    public void setAudioTrack(boolean isFirst) {
        mTvPlayer.setAudioTrack(isFirst);
    }

    @Override
    public void renderView(PlayListItem item) {

    }

    @Override
    public boolean isPlaying() {
        return getRecordPlayer().getPlayerState().isPlaying();
    }

    /**
     * Enables seeking by stamping playStartTime; a seek burst in progress keeps its target,
     * otherwise the next step reads the player's position.
     */
    @Override
    public void startPlay() {
        if (!isMV) {
            mPlayLayout.setVisibility(VISIBLE);
        }
        mMvPlayExtraCtrl.startPlay();
        playStartTime = System.currentTimeMillis();
        showControlViewForPlay();
        if (!isSeeking) {
            curSeekPos = -1;
        }
    }

    /**
     * True only between startPlay and stopPlay.
     */
    private boolean isCanControl() {
        return playStartTime > 0;
    }

    @Override
    public void resumePlay() {
        mMvPlayExtraCtrl.resumePlay();
    }

    @Override
    public void pausePlay() {
        mMvPlayExtraCtrl.pausePlay();
    }

    /**
     * Pauses the background video and clears playStartTime, mPlayProgress and seekRunnable.pos, so
     * any seek still queued does nothing.
     */
    @Override
    public void stopPlay() {
        if (mMvPlayExtraCtrl != null) {
            mMvPlayExtraCtrl.pausePlay();
        }
        hideSingPauseView();
        playStartTime = 0;
        mPlayProgress = null;
        seekRunnable.pos = -1;
    }


    @Override
    public void resetView() {
        hideSaveTip();
    }

    @Override
    public void onCreate() {

    }

    /**
     * Paired with onStop: attaches the player callback while the screen is started.
     */
    @Override
    public void onStart() {
        getRecordPlayer().attachView(mTortavioPlayerView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        getRecordPlayer().detachView(mTortavioPlayerView);
    }

    /**
     * Releases lyrics, timer, speed listener and background video, and drops the activity so no
     * queued seek reaches it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lrcManager != null) {
            lrcManager.reset();
            lrcManager = null;
        }
        if (rendererWrapper != null && rendererWrapper.obtain() != null) {
            rendererWrapper.obtain().setVisibility(GONE);
        }
        timer.cancel();
        RecordPlayerManager.getInstance().setOnLoadingSpeedListener(null);

        if (mMvPlayExtraCtrl != null) {
            mMvPlayExtraCtrl.release();
        }
        mRecordActivity = null;
        ImageLoader.clearMomory();
    }

    /**
     * isShown is false if the tip or any ancestor is hidden.
     */
    @Override
    public boolean isRecordTipShowIng() {
        if (mLongPressTipsLayout != null) {
            return mLongPressTipsLayout.isShown();
        }
        return false;
    }


    /**
     * Seeks the activity to pos; pos -1, a cleared activity or no progress makes it do nothing.
     */
    private class SeekRunnable implements Runnable {
        int pos = -1;

        @Override
        public void run() {
            if (mRecordActivity == null || mPlayProgress == null || pos < 0) {
                return;
            }
            Log.d("exoplayer", "seekTo:" + pos);
            // Stores the target in the progress first so later steps and revertPos see the new
            // position.
            mPlayProgress.setCurrent(pos);
            mRecordActivity.seekTo(pos);
        }
    }

    /**
     * Marks a seek burst as a long press once LONG_SEEK_TIME has passed; stopSeek removes it and
     * clears the flag.
     */
    private class ChangeSeekStepRunnable implements Runnable {

        @Override
        public void run() {
            isLongPressSeeking = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns null, so callers get no tip text from this view.
     */
    @Override
    public String getShowIngRecordTip() {
        return null;
    }

}
