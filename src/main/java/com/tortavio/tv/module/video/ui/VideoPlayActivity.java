/*
 * Hosts full-screen playback and acts as the view for VideoPlayPresenter. onCreate finds the
 * overlay views and picks a SurfaceView or TextureView render target from GlobalConfig. It then
 * builds the presenter, which registers itself through setPresenter, and starts it. Remote keys go
 * to the presenter, onPause and onDestroy forward lifecycle, and the view callbacks switch the
 * loading, error, pause and progress overlays.
 */
package com.tortavio.tv.module.video.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.tortavio.tv.R;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.models.ConcertVideo;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.widget.VideoRendererWrapper;
import com.tortavio.tv.module.video.contract.VideoContract;
import com.tortavio.tv.module.video.presenter.VideoPlayPresenter;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;

import java.util.Locale;

/**
 * Plays the video given as the Parcelable extra "key_video" full screen through VideoPlayPresenter;
 * "sourceFrom" says where it was opened from (1 dance, 3 car life, 4 concert, 5 teach-sing, 6 live),
 * "outSide" that it came from outside the app. OK pauses and plays, left and right seek.
 */
public class VideoPlayActivity extends BaseActivity implements VideoContract.IVideoPlayView {
    /**
     * Intent extra keys. Callers must use these exact strings.
     */
    public static final String KEY_VIDEO = "key_video";
    public static final String KEY_SOURCE_FROM = "sourceFrom";
    public static final String KEY_SOURCE_CATEGORY = "sourceCategory";
    public static final String KEY_OUT_SIDE = "outSide";

    private VideoContract.IVideoPlayPresenter mPresenter;
    private VideoRendererWrapper mRendererWrapper;
    private TextView mNameView;
    private View mLoadingLayout;
    private TextView mLoadingText;
    private TextView mErrorView;
    private View mPauseView;
    private View mProgressLayout;
    private ProgressBar mProgressBar;
    private TextView mTimeView;
    private View mTipView;
    private boolean mOutSide;
    /**
     * Stays IDLE until the player reports its first state.
     */
    private int mPlaybackState = Player.STATE_IDLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        mNameView = findViewById(R.id.video_name_tv);
        mLoadingLayout = findViewById(R.id.video_loading_layout);
        mLoadingText = findViewById(R.id.video_loading_tv);
        mErrorView = findViewById(R.id.video_error_tv);
        mPauseView = findViewById(R.id.video_pause_iv);
        mProgressLayout = findViewById(R.id.video_progress_layout);
        mProgressBar = findViewById(R.id.video_progress);
        mTimeView = findViewById(R.id.video_time_tv);
        mTipView = findViewById(R.id.video_tip_tv);
        View renderView;
        // Only the chosen render view is made visible here and handed to the renderer wrapper.
        if (GlobalConfig.isSelectSurfaceView()) {
            renderView = findViewById(R.id.video_sv);
            mRendererWrapper = VideoRendererWrapper.create((SurfaceView) renderView);
        } else {
            renderView = findViewById(R.id.surface_view);
            mRendererWrapper = VideoRendererWrapper.create((TextureView) renderView);
        }
        renderView.setVisibility(View.VISIBLE);

        // A missing extra gives null, and the presenter then shows the error view.
        Video video = getIntent().getParcelableExtra(KEY_VIDEO);
        mOutSide = getIntent().getBooleanExtra(KEY_OUT_SIDE, false);
        // The constructor calls setPresenter, which sets mPresenter before start runs.
        VideoPlayPresenter presenter = new VideoPlayPresenter(this, this);
        presenter.setVideo(video);
        // Missing extras default to 0. With an empty url, sourceFrom 0 takes the teach-sing path.
        presenter.setSourceFrom(getIntent().getIntExtra(KEY_SOURCE_FROM, 0));
        presenter.setSourceCategory(getIntent().getIntExtra(KEY_SOURCE_CATEGORY, 0));
        presenter.start();
    }

    @Override
    public void setPresenter(VideoContract.IVideoPlayPresenter presenter) {
        mPresenter = presenter;
    }

    public VideoContract.IVideoPlayPresenter getPresenter() {
        return mPresenter;
    }

    /** The last Player.STATE_* the player reported. */
    public int getPlaybackState() {
        return mPlaybackState;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled keys return true so the system does not act on them too.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                mPresenter.togglePlay();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                mPresenter.forward();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                mPresenter.rewind();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((VideoPlayPresenter) mPresenter).pause();
    }

    @Override
    protected void onDestroy() {
        ((VideoPlayPresenter) mPresenter).destroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        renderLoading();
    }

    @Override
    public void showContent() {
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The message is ignored, and only a fixed error view is shown.
        mLoadingLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(Video data) {
        updateVideo(data);
    }

    @Override
    public ConcertVideo getConcertVideo() {
        // Always null.
        return null;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // Only a SurfaceView has a SurfaceHolder. With a TextureView this returns null.
        View view = mRendererWrapper.obtain();
        return view instanceof SurfaceView ? ((SurfaceView) view).getHolder() : null;
    }

    @Override
    public VideoRendererWrapper getVideoRender() {
        return mRendererWrapper;
    }

    @Override
    public void renderLoading() {
        mErrorView.setVisibility(View.GONE);
        mLoadingText.setText(R.string.video_play_loading);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderBuffering(long currentPos, long bufferingDuration) {
        // Milliseconds are turned into whole seconds, so 3200 ms shows as 3.
        mLoadingText.setText(getString(R.string.video_play_buffering, (int) (bufferingDuration / 1000)));
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderProgress(PlayProgress playProgress) {
        // An unknown or zero total is skipped, which also avoids dividing by zero.
        if (playProgress.getTotal() <= 0) {
            return;
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        // Progress is scaled to thousandths of the total. For example, 30 s of 120 s gives 250,
        // and the buffered position is scaled the same way.
        mProgressBar.setProgress((int) (playProgress.getCurrent() * 1000 / playProgress.getTotal()));
        mProgressBar.setSecondaryProgress((int) (playProgress.getBuffered() * 1000 / playProgress.getTotal()));
        mTimeView.setText(formatTime(playProgress.getCurrent()) + "/" + formatTime(playProgress.getTotal()));
    }

    @Override
    public void renderPaused(boolean paused) {
        mPauseView.setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateVideo(Video video) {
        if (video != null) {
            // Falls back to the generic page title when the video has no name.
            mNameView.setText(TextUtils.isEmpty(video.name) ? getString(R.string.page_video_title) : video.name);
        }
    }

    /** The concert could not be had: back to the home screen's concert tab. */
    @Override
    public void jumpToConcert() {
        ToastUtil.showToast("请求失败");
        JumpUtils.jumpActivity(this, getString(R.string.jump_main_page, "11"), null);
        finish();
    }

    @Override
    public void setAndProvedVisible(int visible) {
        mTipView.setVisibility(visible);
    }

    @Override
    public void onSeek(long millis) {
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayView() {
        mPauseView.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoading() {
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Only stored here, for getPlaybackState.
        mPlaybackState = playbackState;
    }

    @Override
    public void onBackPressed() {
        // When opened from outside the app, the home screen is opened before this screen finishes.
        if (mOutSide) {
            JumpUtils.jumpActivity(this, getString(R.string.jump_main_page, "11"), null);
        }
        super.onBackPressed();
    }

    private static String formatTime(long ms) {
        // Minutes do not wrap into hours, so 3,725,000 ms shows as "62:05".
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
