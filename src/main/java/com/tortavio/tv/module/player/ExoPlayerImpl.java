/*
 * Wraps a SimpleExoPlayer behind the Contract.Player interface and relays its events to registered
 * IMediaPlayerListener objects. The constructor builds the player with a CBTrackSelector and a
 * custom buffering policy. prepare(Uri, ...) registers this object for player events and feeds the
 * player a media source read through a disk cache. When playback fails, onPlayerError records the
 * position, and a later start() on the idle player rebuilds the source and resumes there. A
 * track-selection hook is armed only when RecordPlayerManager requests it at construction; it
 * calls RecordPlayerManager.setTrack once tracks take effect and is disarmed on release or when
 * playback ends.
 */
package com.tortavio.tv.module.player;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.R;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.singing.widget.VideoRendererWrapper;
import com.tortavio.tv.utils.CBLogUtil;
import com.tortavio.tv.utils.StringUtil;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tvplayer.CBTrackSelector;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用ExoPlayer实现的播放器
 */

public class ExoPlayerImpl implements Contract.Player, Player.EventListener,
        VideoRendererEventListener, AudioRendererEventListener {

    private final String SUB_TAG = "ExoPlayerImpl";


    private Handler mainHandler;
    private OnSelectionActivatedListener onSelectionActivatedListener;
    /**
     * Created as a CBTrackSelector; every cast to that type below checks instanceof first, so a
     * subclass may swap in a plain DefaultTrackSelector and lose only the extra hooks.
     */
    protected DefaultTrackSelector trackSelector;
    protected DefaultLoadControl loadControl;
    protected RenderersFactory mRenderersFactory;
    protected SimpleExoPlayer mPlayer;
    private Surface mSurface;
    private final List<IMediaPlayerListener> mListeners = new ArrayList<>();
    private static final int MAX_CACHE_SIZE = 200 * 1024 * 1024; // 200MB
    private static final int MAX_CACHE_FILE_SIZE = 10 * 1024 * 1024; // 10MB
    /**
     * Position in milliseconds where the last error struck, or DEFAULT_PROGRESS_ERROR_POSITION
     * when no resume is pending; start() consumes it.
     */
    private long mProgressOnError;
    private static final long DEFAULT_PROGRESS_ERROR_POSITION = -1202L;
    protected Uri mUri;
    private static final String USER_AGENT_APPLICATION_NAME = "Tortavio";
    private boolean backgrounded;
    /**
     * The last state pair forwarded to listeners starts as false and 0, and no Player.STATE_*
     * constant is 0, so the first state callback is always forwarded.
     */
    private boolean lastReportedPlayWhenReady;
    private int lastReportedPlaybackState;
    protected VideoRendererWrapper mRendererWrapper;
    protected TextureView mTextureView;
    protected SurfaceView mSurfaceView;
    /**
     * Created by the first buildRenderer and reused afterwards, because a SimpleCache locks its
     * directory and a second instance over the same folder fails; release() frees it.
     */
    private SimpleCache mSimpleCache;



    /**
     * Only the custom-factory branch of the constructor gives this meter to the player, so it
     * measures this player's transfers only when createRenderersFactory returns a factory.
     */
    private final CBBandwidthMeter bandwidthMeter = new CBBandwidthMeter.Builder(TvApplication.getTVApplicationContext()).build();


    public void setOnLoadingSpeedUpdateListener(CBBandwidthMeter.OnLoadingSpeedUpdateListener listener) {
        bandwidthMeter.setOnLoadingSpeedUpdateListener(listener);
    }


    public ExoPlayerImpl() {
        trackSelector = new CBTrackSelector();
        // Arms the selection hook only if RecordPlayerManager has requested it at this moment; a
        // request made later is not seen by this instance.
        setOnSelectionActivatedListener();
        //重写缓存设置
        loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(50000, 50000, 2500, 8000)
                .createDefaultLoadControl();
        // The load control above keeps between 50 s and 50 s of media buffered, needs 2.5 s to
        // start and 8 s after a rebuffer (setBufferDurationsMs takes min, max, for-playback and
        // after-rebuffer in that order).
        mRenderersFactory = createRenderersFactory();
        // A null factory means the library's default renderers and bandwidth meter; only the other
        // branch attaches bandwidthMeter.
        if (mRenderersFactory == null) {
            mPlayer = new SimpleExoPlayer.Builder(TvApplication.getTVApplicationContext())
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build();
        } else {
            mPlayer = new SimpleExoPlayer.Builder(TvApplication.getTVApplicationContext(), mRenderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(bandwidthMeter)
                    .build();
        }
    }

    //可根据需要返回合适的RenderersFactory，以自定义播放器行为
    public RenderersFactory createRenderersFactory() {
        // Called from the constructor before a subclass's own field initialisers have run, so an
        // override must not depend on its instance fields.
        return null;
    }

    /**
     * Replaces the player's media with uri; reads go through DefaultDataSourceFactory wrapped by a
     * cache, so repeated plays of the same item can be served from disk.
     */
    private void buildRenderer(Uri uri) {
        PlayerLog.d(SUB_TAG, "buildRenderer:uri:" + uri);
        // Stored before preparing so start() can rebuild the same source after an error.
        mUri = uri;
        String userAgent = USER_AGENT_APPLICATION_NAME;
        //默认dataSourceFactory
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(TvApplication.getTVApplicationContext(), Util.getUserAgent(TvApplication.getTVApplicationContext(),
                userAgent), null);
        File cacheDir = TVUtility.getMp3CacheDir();
        if (mSimpleCache == null) {
            // The evictor drops the least recently used content once the cache holds more than
            // MAX_CACHE_SIZE bytes.
            mSimpleCache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE));
        }
        //使用缓存dataSourceFactory
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(mSimpleCache, factory);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // A null handler and listener mean the source reports no load events;
        // DefaultExtractorsFactory detects the container format from the data.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, cacheDataSourceFactory,extractorsFactory,null,null);
        // prepare drops any earlier source and loads this one from its start.
        mPlayer.prepare(mediaSource);
    }

    @Override
    public void start() {
        PlayerLog.d(SUB_TAG, "start.");
        //出错后播放器处于空闲状态时，重新构建数据源并从出错位置继续播放
        if (mProgressOnError != DEFAULT_PROGRESS_ERROR_POSITION && mPlayer.getPlaybackState() == Player.STATE_IDLE && mUri != null) {
            buildRenderer(mUri);
            mPlayer.seekTo(mProgressOnError);
            mProgressOnError = DEFAULT_PROGRESS_ERROR_POSITION;
            mPlayer.setPlayWhenReady(true);
        } else {
            mPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        PlayerLog.d(SUB_TAG, "pause.");
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void prepare() {
        PlayerLog.d(SUB_TAG, "prepare.");
        // Registers this object for player events; without it no state, error or track callback
        // reaches the listeners.
        mPlayer.addListener(this);
    }

    @Override
    public void prepare(Uri uri, boolean immediately) {
        // Cleared first so a resume point left by the previous item is never applied to the new
        // one.
        mProgressOnError = DEFAULT_PROGRESS_ERROR_POSITION;
        prepare();
        buildRenderer(uri);
        // With immediately false, the source is prepared but stays paused until start().
        mPlayer.setPlayWhenReady(immediately);
    }

    @Override
    public void prepare(Uri uri, boolean immediately, ScoringType type, String accompanyUrl) {
        // Same steps as prepare(Uri, boolean).
        mProgressOnError = DEFAULT_PROGRESS_ERROR_POSITION;
        prepare();
        buildRenderer(uri);
        mPlayer.setPlayWhenReady(immediately);
    }

    @Override
    public Uri getCurrentMediaSource() {
        return mUri;
    }

    @Override
    public void stop() {
        PlayerLog.d(SUB_TAG, "stop.");
        if (null != mPlayer) {
            mPlayer.stop();
        }
    }

    @Override
    public void release() {
        // Disarms the selection hook and clears RecordPlayerManager's request flag before the
        // player goes away.
        resetOnSelectionActivatedListener();
        if (null != mPlayer) {
            mPlayer.release();
        }
        if (mSimpleCache != null) {
            // Releasing the cache unlocks its folder; setting the field to null lets buildRenderer
            // open a fresh instance.
            mSimpleCache.release();
            mSimpleCache = null;
        }
        // With mUri null, start() no longer attempts an error resume.
        mUri = null;
    }

    @Override
    public void reset() {
        // Rewinds before stopping so the player is left at position 0.
        seekTo(0);
        stop();
    }

    @Override
    public void seekTo(int pos) {
        if (mPlayer != null) {
            mPlayer.seekTo(pos);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // The millisecond duration is narrowed from long to int, and an unknown one is -1. Values
        // beyond Integer.MAX_VALUE wrap.
        long duration = mPlayer.getDuration();
        return duration == C.TIME_UNSET ? -1 : (int) duration;
    }

    @Override
    public int getPlayerBufferedProgress() {
        // ExoPlayer reports this as a percentage from 0 to 100.
        return mPlayer.getBufferedPercentage();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        PlayerLog.d(SUB_TAG, "setSurfaceHolder.");
        if (mPlayer != null) {
            // The Surface is kept only for getSurface; when mPlayer is null nothing is recorded.
            mSurface = surfaceHolder.getSurface();
            mPlayer.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void clearSurface() {
        // Forgetting the cached Surface keeps getSurface in step with the player.
        mSurface = null;
        mPlayer.clearVideoSurface();
    }

    @Override
    public void addListeners(IMediaPlayerListener listener) {
        // Duplicates are ignored, so each listener gets at most one call per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(IMediaPlayerListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public List<IMediaPlayerListener> getListeners() {
        // Returns the live list, so callers' edits change who receives events; adding or removing
        // a listener from inside a callback would make the dispatch loops throw
        // ConcurrentModificationException.
        return mListeners;
    }

    @Override
    public boolean isPlaying() {
        // True only while ready with playWhenReady set; buffering, ended and idle count as not
        // playing even when playWhenReady is true.
        return mPlayer.getPlaybackState() == Player.STATE_READY && mPlayer.getPlayWhenReady();
    }

    @Override
    public int getPlaybackState() {
        if (null != mPlayer) {
            return mPlayer.getPlaybackState();
        }
        return Player.STATE_IDLE;
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayer.getPlayWhenReady();
    }

    @Override
    public void setBackgrounded(boolean backgrounded) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {

    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        if (format != null &&!StringUtil.isEmpty(format.sampleMimeType)&& MimeTypes.AUDIO_AAC.equals( format.sampleMimeType)
                && !StringUtil.isEmpty(format.id)) {
            boolean isAud = format.id.equals("0");
        }
    }

    public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {

    }

    /**
     * Timeline发生变化时调用
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        TvLog.d(SUB_TAG, "ExoPlayerImpl onTimelineChanged");
    }

    /**
     * 播放位置不连续时回调
     */
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * 播放器State发生变化时调用，可用于判断状态变化时用户应该进行的操作
     * @param playWhenReady 表示是否有资格播放
     * @param playbackState 表示当前播放器内部状态，其中
     *                         Player.STATE_BUFFERING 表示数据还未准备完毕
     *                         Player.STATE_ENDED             表示整个列表播放完毕
     *                         Player.STATE_IDLE             表示播放停止状态，联合playWhenReady可用来判断碰暂停状态，自动播放完毕，手动stop停止
     *                         Player.STATE_READY         可以开始播放状态
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerLog.d(SUB_TAG, "Exo playbackState = " + playbackState + " | playWhenReady = " + playWhenReady);
        // A state is forwarded only when it differs from the last one sent, so repeated identical
        // callbacks reach listeners once.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (IMediaPlayerListener listener : mListeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
            // At end of playback the hook is disarmed and the manager flag cleared; since only the
            // constructor arms it, later items on this instance get no automatic track choice.
            if(playbackState == Player.STATE_ENDED){
                resetOnSelectionActivatedListener();
            }
        }
    }

    /**
     * 播放错误时回调
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        TvLog.d(SUB_TAG, "ExoPlayerImpl onLoadError | error : " + error);
        // Saved before dispatch so start() can resume here; ExoPlayer moves to STATE_IDLE after an
        // error, which is the state start() checks for.
        mProgressOnError = mPlayer.getCurrentPosition();
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = error.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                Resources resources = TvApplication.getTVApplicationContext().getResources();
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        resources.getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        resources.getString(R.string.error_no_secure_decoder,
                                decoderInitializationException.mimeType);
                    } else {
                        resources.getString(R.string.error_no_decoder,
                                decoderInitializationException.mimeType);
                    }
                } else {
                    resources.getString(R.string.error_instantiating_decoder,
                            decoderInitializationException.codecInfo);
                }
            }
        }
        CBLogUtil.d(TVUtility.getExceptionToString(error));
        for (IMediaPlayerListener listener : mListeners) {
            listener.onError(error);
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Runs when a new track selection takes effect; notifySelectionActivated is the point
        // where the hook armed in the constructor can act.
        if (trackSelector instanceof CBTrackSelector) {
            ((CBTrackSelector) trackSelector).notifySelectionActivated();
        }
    }

    public void onPositionDiscontinuity() {
        TvLog.d(SUB_TAG, "onPositionDiscontinuity");
    }

    /******** VideoRendererEventListener *******/
    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        TvLog.d(SUB_TAG, "onVideoEnabled");
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        TvLog.d(SUB_TAG, "onVideoDecoderInitialized");
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        TvLog.d(SUB_TAG, "onVideoInputFormatChanged");
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

        for (IMediaPlayerListener listener : mListeners) {
                listener.onDroppedFrames(count,elapsedMs);
            }
    }

    /**
     * Listeners get the decoded size in pixels together with the pixel aspect ratio and any
     * rotation the renderer has not applied.
     */
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        for (IMediaPlayerListener listener : mListeners) {
            listener.onVideoSizeChanged(width,height,unappliedRotationDegrees,pixelWidthHeightRatio);
        }

    }

    public void onSurfaceSizeChanged(int width, int height) {

    }

    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }



    /**
     * Requires both RecordPlayerManager's request flag and a CBTrackSelector; otherwise
     * onSelectionActivatedListener stays null.
     */
    private void setOnSelectionActivatedListener(){
        if(RecordPlayerManager.getInstance().isSetTrackOnTrackInfoInit()&&trackSelector instanceof CBTrackSelector){
            onSelectionActivatedListener = new OnSelectionActivatedListener();
            ((CBTrackSelector) trackSelector).setOnSelectionActivatedListener(onSelectionActivatedListener);
        }
    }
    /**
     * Can run more than once with the same result, and it clears RecordPlayerManager's flag even
     * when this instance never armed the hook.
     */
    private void resetOnSelectionActivatedListener(){
        if(onSelectionActivatedListener!=null) {
            onSelectionActivatedListener = null;
        }
        if (RecordPlayerManager.getInstance().isSetTrackOnTrackInfoInit()&&  trackSelector instanceof CBTrackSelector) {
            ((CBTrackSelector) trackSelector).setOnSelectionActivatedListener(null);
        }
        RecordPlayerManager.getInstance().setTrackOnTrackInfoInit(false);
    }
    private class OnSelectionActivatedListener implements CBTrackSelector.OnSelectionActivatedListener{

        @Override
        public void onSelectionActivated() {
            // getMusic() equal to 1 maps to true; any other value passes false.
            boolean isRight =  RecordPlayerState.getInsatance().getMusic()==1;
            RecordPlayerManager.getInstance().setTrack(isRight);
        }
    }





}
