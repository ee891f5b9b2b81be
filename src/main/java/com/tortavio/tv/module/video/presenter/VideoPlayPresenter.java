/*
 * Drives one playback session for the video screen. start registers for MemberEvent and picks a
 * loader, and the loaders fill in the url and hand off to onVideoLoaded, then checkAndPlay, then
 * initPlayer. mWaitingForVip links checkAndPlay with the MemberEvent handler. Player callbacks in
 * onStateChanged show or hide the loading view and run a self-rescheduling progress loop every 500
 * ms. release stops that loop and the player, and destroy also cancels requests and unregisters
 * from EventBus.
 */
package com.tortavio.tv.module.video.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.Player;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.models.ConcertVideo;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.video.contract.VideoContract;
import com.tortavio.tv.module.video.play.VideoExoplayer;
import com.tortavio.tv.utils.PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays one video on the video screen. A video that came with only its id gets its url first
 * (concert info for sourceFrom 4, the live stream for 6, the teach-sing video for 5); a VIP video
 * plays only for a paying member, otherwise the subscribe page opens and the video plays once a
 * MemberEvent says the member is VIP. The app-wide work player is stopped before playing.
 */
public class VideoPlayPresenter implements VideoContract.IVideoPlayPresenter, IMediaPlayerListener {
    private static final String TAG = "VideoPlayPresenter";
    public static final int SOURCE_CONCERT_OUTSIDE = 4;
    public static final int SOURCE_TEACH = 5;
    public static final int SOURCE_LIVE = 6;
    /**
     * Each forward or rewind moves playback by 10 s.
     */
    private static final int SEEK_STEP_MS = 10000;
    private static final long PROGRESS_INTERVAL_MS = 500;
    /**
     * Request tag passed with the live-url call.
     */
    private static final String LIVE_TAG = "video_play_live";

    private final Context mContext;
    private final VideoContract.IVideoPlayView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Video mVideo;
    private int mSourceFrom;
    private int mSourceCategory;
    private VideoExoplayer mPlayer;
    /**
     * True only after the subscribe page was opened for a VIP video. It lets a later MemberEvent
     * start playback.
     */
    private boolean mWaitingForVip;
    /**
     * Set by destroy and reset by start. Only the live response checks it.
     */
    private boolean mDestroyed;
    /**
     * Time at which the current buffering began, or -1 while not buffering. onBuffering reports
     * only when it is 0 or more.
     */
    private long mBufferingStartMs = -1;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once release has dropped the player.
            if (mPlayer == null) {
                return;
            }
            // An unknown duration (negative) is sent as 0, and renderProgress then skips it.
            long duration = Math.max(0, mPlayer.getDuration());
            mView.renderProgress(new PlayProgress(mPlayer.getCurrentPosition(), duration, mPlayer.getPlayerBufferedPosition()));
            // Reposts itself, so it runs until removed from the handler or the player is gone.
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VideoPlayPresenter(Context context, VideoContract.IVideoPlayView view) {
        mContext = context;
        mView = view;
        // The view receives its presenter through this callback, so it holds it before start runs.
        view.setPresenter(this);
    }

    @Override
    public void setVideo(Video data) {
        mVideo = data;
    }

    @Override
    public void setSourceFrom(int from) {
        mSourceFrom = from;
    }

    @Override
    public void setSourceCategory(int index) {
        mSourceCategory = index;
    }

    public Video getVideo() {
        return mVideo;
    }

    @Override
    public void start() {
        // Cleared so the presenter works again after a destroy.
        mDestroyed = false;
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mVideo == null) {
            mView.showError(null);
            return;
        }
        mView.setData(mVideo);
        // A known url plays directly whatever the source. Otherwise the concert source wins, then
        // live (by source or by the video's isLive flag), and anything else is fetched as a
        // teach-sing video. For example, sourceFrom 1 with no url and isLive 0 takes
        // loadTeachVideo.
        if (!TextUtils.isEmpty(mVideo.url)) {
            checkAndPlay();
        } else if (mSourceFrom == SOURCE_CONCERT_OUTSIDE) {
            loadConcert();
        } else if (mSourceFrom == SOURCE_LIVE || mVideo.isLive == 1) {
            loadLive();
        } else {
            loadTeachVideo();
        }
    }

    private void loadConcert() {
        mView.showLoading();
        API.getInstance().getConcertVideoApi().getConcertInfo(mVideo.id, new ObjectCallback<ConcertVideo>("result", ConcertVideo.class) {
            @Override
            public void onResponse(ConcertVideo response, int id) {
                // A concert without a url sends the user to the concert page instead of showing an
                // error.
                if (response == null || TextUtils.isEmpty(response.getVideo_url())) {
                    mView.jumpToConcert();
                    return;
                }
                mVideo.url = response.getVideo_url();
                mVideo.name = response.getVideo_name();
                mVideo.pic = response.getCover_url();
                // Only the string "1" marks VIP. Null or any other value gives 0.
                mVideo.is_vip = TextUtils.equals("1", response.is_vip()) ? 1 : 0;
                onVideoLoaded();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.jumpToConcert();
                return true;
            }
        });
    }

    private void loadLive() {
        mView.showLoading();
        API.getInstance().getLiveVideoApi().getLiveUrl(LIVE_TAG, mVideo.id, new ObjectCallback<Video>("result", Video.class) {
            @Override
            public void onResponse(Video response, int id) {
                // A response that arrives after destroy is ignored.
                if (mDestroyed) {
                    return;
                }
                copyAndPlay(response);
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.showError(e != null ? e.getMessage() : null);
                return true;
            }
        });
    }

    private void loadTeachVideo() {
        mView.showLoading();
        API.getInstance().getTeachingApi().getSongInfo(mVideo.id, new ObjectCallback<Video>("result", Video.class) {
            @Override
            public void onResponse(Video response, int id) {
                copyAndPlay(response);
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.showError(e != null ? e.getMessage() : null);
                return true;
            }
        });
    }

    private void copyAndPlay(Video loaded) {
        // The loaded url is required. The name is only replaced when the response has one, while
        // is_vip is always taken from the response.
        if (loaded == null || TextUtils.isEmpty(loaded.url)) {
            mView.showError(null);
            return;
        }
        mVideo.url = loaded.url;
        if (!TextUtils.isEmpty(loaded.name)) {
            mVideo.name = loaded.name;
        }
        mVideo.is_vip = loaded.is_vip;
        onVideoLoaded();
    }

    private void onVideoLoaded() {
        // The title is refreshed with the loaded name before playback starts.
        mView.updateVideo(mVideo);
        checkAndPlay();
    }

    /** A VIP video needs a paying member; anyone else is sent to the subscribe page first. */
    private void checkAndPlay() {
        if (mVideo.is_vip == 1 && !MemberManager.getInstance().isPayMember()) {
            // Remembered so onEventAction can retry once the member becomes VIP.
            mWaitingForVip = true;
            SubscribeActivity.startAct(mContext, "video_play_vip");
            return;
        }
        // Cleared so a later MemberEvent does not restart a video that is already playing.
        mWaitingForVip = false;
        initPlayer();
    }

    @Override
    public boolean isCanControl() {
        // Live streams cannot seek or pause through this presenter.
        return mPlayer != null && mVideo != null && mVideo.isLive != 1 && mSourceFrom != SOURCE_LIVE;
    }

    @Override
    public void forward() {
        seekBy(SEEK_STEP_MS);
    }

    @Override
    public void rewind() {
        seekBy(-SEEK_STEP_MS);
    }

    private void seekBy(long deltaMs) {
        if (!isCanControl()) {
            return;
        }
        // The target is clamped: at 5 s, rewinding gives 0; at 95 s of 100 s, forwarding gives 100
        // s. An unknown duration (0 or less) keeps only the lower bound.
        long duration = mPlayer.getDuration();
        long target = Math.max(0, mPlayer.getCurrentPosition() + deltaMs);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        mPlayer.seekTo(target);
        mView.onSeek(target);
    }

    @Override
    public void togglePlay() {
        if (!isCanControl()) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mView.renderPaused(true);
        } else {
            mPlayer.play();
            mView.renderPaused(false);
        }
    }

    @Override
    public void initPlayer() {
        if (mVideo == null || TextUtils.isEmpty(mVideo.url)) {
            return;
        }
        // The app-wide player is stopped first so two players never play at once. release then
        // drops this presenter's previous player, so initPlayer can run again (from a MemberEvent,
        // say) without leaking one.
        PlayerManager.getInstance().release();
        release();
        TvLog.d(TAG, "play " + mVideo.url + " from " + mSourceFrom + "/" + mSourceCategory);
        mPlayer = new VideoExoplayer(mContext);
        // The listener and the render target are set before prepare, so the first state changes
        // and frames are not missed.
        mPlayer.addListeners(this);
        mPlayer.setVideoRender(mView.getVideoRender());
        mView.renderLoading();
        mPlayer.prepare(mVideo.url);
        mPlayer.play();
    }

    public VideoExoplayer getPlayer() {
        return mPlayer;
    }

    public void pause() {
        // The pause icon shows only when a playing video was actually paused.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mView.renderPaused(true);
        }
    }

    /** Stops and drops the player; the screen calls it when it goes away. */
    public void release() {
        // The loop is removed before the player is dropped, so no progress is read from a released
        // player.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mPlayer != null) {
            // Detached first so the released player sends no more callbacks to the view.
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void destroy() {
        mDestroyed = true;
        release();
        // Pending teach-sing and concert requests are cancelled, so their callbacks do not reach a
        // view that is gone.
        API.getInstance().getTeachingApi().cancelRequest();
        API.getInstance().getConcertVideoApi().cancelInfoRequest();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so checkAndPlay and initPlayer touch the player and views from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        // Reacts only while waiting, and only when the event's member has isVip 1.
        if (mWaitingForVip && event.member != null && event.member.getIsVip() == 1) {
            checkAndPlay();
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        // The view gets every raw state first. The activity stores it for getPlaybackState.
        mView.onStateChanged(playWhenReady, state);
        switch (state) {
            case Player.STATE_BUFFERING:
                mBufferingStartMs = System.currentTimeMillis();
                mView.renderLoading();
                break;
            case Player.STATE_READY:
                mBufferingStartMs = -1;
                mView.dismissLoading();
                mView.showContent();
                // The loop is removed before posting, so repeated READY states never run two loops
                // at double rate.
                mHandler.removeCallbacks(mProgressRunnable);
                // Progress ticks only while the player is set to play.
                if (playWhenReady) {
                    mHandler.post(mProgressRunnable);
                }
                // READY without playWhenReady shows the pause icon.
                mView.renderPaused(!playWhenReady);
                break;
            case Player.STATE_ENDED:
                mHandler.removeCallbacks(mProgressRunnable);
                // When the video ends, the screen closes.
                mView.finish();
                break;
            default:
                // IDLE and other states stop the progress loop.
                mHandler.removeCallbacks(mProgressRunnable);
                break;
        }
    }

    @Override
    public void onError(Exception error) {
        TvLog.e(TAG, "play error " + error);
        // Errors stop the progress loop and replace the loading view with the error view.
        mHandler.removeCallbacks(mProgressRunnable);
        mView.dismissLoading();
        mView.showError(error != null ? error.getMessage() : null);
    }

    @Override
    public void onBuffering(int percent) {
        // The percent argument is ignored. The view gets the time spent buffering, for example
        // 3200 ms since STATE_BUFFERING began.
        if (mPlayer != null && mBufferingStartMs >= 0) {
            mView.renderBuffering(mPlayer.getCurrentPosition(), System.currentTimeMillis() - mBufferingStartMs);
        }
    }

    @Override
    public void onSeek(long positionMs) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
    }
}
