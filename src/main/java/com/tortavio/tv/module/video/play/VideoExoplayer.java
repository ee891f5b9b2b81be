/*
 * Wraps an ExoPlayer SimpleExoPlayer for video playback and fans its events out to a list of
 * IMediaPlayerListener. The constructor builds the player with a VideoLoadControl whose buffering
 * callbacks come back to this object, and it also registers an event listener and an analytics
 * listener. prepare picks an HLS or a progressive source from the URI, and picks a data source
 * factory from the cache flag. Seeks are posted to the main-thread handler with a 10 ms delay, so
 * a burst of seekTo calls ends in one player seek to the last position.
 */
package com.tortavio.tv.module.video.play;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.singing.widget.VideoRendererWrapper;
import com.tortavio.tv.module.video.play.control.VideoLoadControl;
import com.tortavio.tvplayer.CBTVDataSourceFactory;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

public class VideoExoplayer implements VideoLoadControl.BufferingListener{

    /**
     * Works out to 1024 * 1024 * 200 = 209,715,200 bytes, which still fits in an int.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 200;
    private static final int MAX_CACHE_FILE_SIZE = 1024 * 1024 * 10;
    /**
     * Passed to Util.getUserAgent to build the user-agent string for both data source factories.
     */
    private static final String USER_AGENT_APPLICATION_NAME = "TortavioTV";

    private Context mContext;
    protected SimpleExoPlayer mPlayer;
    private final List<IMediaPlayerListener> mListeners = new ArrayList<>();
    private Uri mUri;
    /**
     * Holds the last state pair sent to listeners, so EventListener notifies only on a real
     * change; it starts as false/0.
     */
    private boolean lastReportedPlayWhenReady;
    private int lastReportedPlaybackState;
    private Surface mSurface;
    /**
     * prepare releases it before each new source but leaves the field as it is; release() releases
     * it and sets it to null.
     */
    private SimpleCache cache;
    /**
     * Holds the last position asked for through seekTo, so getSeekPosition can report it before
     * the delayed seek has run.
     */
    private long seekPos;
    /**
     * Bound to the main looper, so the seek runnable always runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reused instance, so removeCallbacks in seekTo can cancel a seek that is still
     * pending.
     */
    private SeekRunnable mSeekRunnable = new SeekRunnable();

    private class SeekRunnable implements Runnable {

        private long seek;

        public void setSeek(long pos) {
            seek = pos;
        }

        @Override
        public void run() {
            // Negative positions are dropped here, but seekTo has already stored them in seekPos
            // and reported them to listeners.
            if (seek >= 0) {
                mPlayer.seekTo(seek);
            }
        }
    }

    public VideoExoplayer(Context context) {
        mContext = context;
        createPlayer();
    }

    private void createPlayer() {
        VideoLoadControl loadControl = new VideoLoadControl();
        // Set before the player is built, so buffering reports from the load control reach
        // renderBuffering from the start.
        loadControl.setListener(this);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);
        // 软解模式下优先使用扩展渲染器，否则仅开启扩展渲染器
        if (GlobalConfig.isSofDecodeAudio()) {
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        } else {
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        }
        // The custom load control controls buffering for this player instead of the default one.
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, renderersFactory, new DefaultTrackSelector(), loadControl);
        mPlayer.addAnalyticsListener(new AnalyticsListener());
        mPlayer.addListener(new EventListener());
    }

    /**
     * Only a URI whose path ends in ".m3u8" goes to HLS. A query string after the suffix does
     * not change that.
     */
    public void prepare(String uriString, boolean enableCache) {
        Uri uri;
        uri = Uri.parse(uriString);
        // Checks the raw string and the parsed path. For ".../live.m3u8?k=1" the raw check fails,
        // but getPath() returns "/live.m3u8", so isM3U8 is true.
        boolean isM3U8 = uriString.endsWith(".m3u8") || (uri.getPath() != null && uri.getPath().endsWith(".m3u8"));
        mUri = uri;
        DataSource.Factory factory = createDataSourceFactory(enableCache);
        if (cache != null) {
            cache.release();
        }
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Constant-bitrate seeking makes it possible to seek in streams that have no seek index.
        extractorsFactory.setConstantBitrateSeekingEnabled(true);
        // Lets the TS extractor treat non-IDR keyframes as sync points.
        extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
        // The extractor settings above apply only to the progressive source; the HLS factory uses
        // the data source factory alone.
        BaseMediaSource mediaSource = isM3U8 ? new HlsMediaSource.Factory(factory).
                createMediaSource(MediaItem.fromUri(uri)) : new ExtractorMediaSource.Factory(factory)
                .setExtractorsFactory(extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        // Both flags are true, so playback position and player state are reset for the new source.
        mPlayer.prepare(mediaSource, true, true);
    }

    public void prepare(String urlString) {
        // Defaults to the cached data source factory.
        prepare(urlString, true);
    }

    /**
     * enableCache 为 true 时使用 CBTVDataSourceFactory，否则使用 DefaultDataSourceFactory
     */
    private DataSource.Factory createDataSourceFactory(boolean enableCache) {
        if (enableCache) {
            return new CBTVDataSourceFactory(TvApplication.getTVApplicationContext(), Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME), null);
        } else {
            return new DefaultDataSourceFactory(TvApplication.getTVApplicationContext(), Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME), null);
        }
    }

    public void play() {
        // Only sets the intent to play; playback starts once the state reaches READY.
        mPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    public Uri getCurrentMediaSource() {
        // Returns null before the first prepare and after release.
        return mUri;
    }

    // 此操作会使整个播放器处于空状态，需要重新设置 mediasource 才能继续播放
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (cache != null) {
            cache.release();
            cache = null;
        }
        mUri = null;
    }

    /**
     * Example: seekTo(1000) and then seekTo(2000) within 10 ms removes the first runnable, so only
     * seekTo(2000) reaches the player, yet listeners get onSeek twice.
     */
    public void seekTo(long pos) {
        if (mPlayer != null) {
            Log.d("exoplayer", "seekto:" + pos);
            seekPos = pos;
            mHandler.removeCallbacks(mSeekRunnable);
            mSeekRunnable.setSeek(pos);
            mHandler.postDelayed(mSeekRunnable, 10);
            for (IMediaPlayerListener listener : mListeners) {
                listener.onSeek(pos);
            }
            // If the player is ready but paused, a seek also resumes playback; this check runs
            // before the delayed seek itself.
            if (getPlaybackState() == Player.STATE_READY && !mPlayer.getPlayWhenReady()) {
                play();
            }
        }
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getSeekPosition() {
        return seekPos;
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public int getPlayerBufferedProgress() {
        // ExoPlayer reports this as a percentage from 0 to 100.
        return mPlayer.getBufferedPercentage();
    }

    public long getPlayerBufferedPosition() {
        return mPlayer.getBufferedPosition();
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (mPlayer != null) {
            // Keeps the holder's surface so getSurface can return it; the holder must not be null.
            mSurface = surfaceHolder.getSurface();
            mPlayer.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    public void setVideoRender(VideoRendererWrapper render) {
        if (mPlayer != null) {
            render.setPlayerRenderer(mPlayer);
        }
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void clearSurface() {
        mSurface = null;
        mPlayer.clearVideoSurface();
    }

    public boolean isPlaying() {
        // Counts as playing only in READY with playWhenReady set; buffering or ended count as not
        // playing.
        return mPlayer.getPlaybackState() == Player.STATE_READY && mPlayer.getPlayWhenReady();
    }

    public int getPlaybackState() {
        if (mPlayer != null) {
            return mPlayer.getPlaybackState();
        }
        // Reports idle when no player exists, so callers such as seekTo need no null check of
        // their own.
        return Player.STATE_IDLE;
    }

    public void addListeners(IMediaPlayerListener listener) {
        // Adding the same listener twice leaves one entry, as judged by equals.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IMediaPlayerListener listener) {
        mListeners.remove(listener);
    }

    public List<IMediaPlayerListener> getListeners() {
        // Returns the internal list itself, so any change made through it changes who receives
        // callbacks.
        return mListeners;
    }

    /**
     * 侦听音视频播放相关情况
     */
    private class EventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // ExoPlayer may repeat the same pair, and this comparison keeps listeners from seeing
            // duplicates.
            if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
                for (IMediaPlayerListener listener : mListeners) {
                    listener.onStateChanged(playWhenReady, playbackState);
                }
                lastReportedPlayWhenReady = playWhenReady;
                lastReportedPlaybackState = playbackState;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            for (IMediaPlayerListener listener : mListeners) {
                listener.onError(e);
            }
        }
    }

    private class AnalyticsListener implements com.google.android.exoplayer2.analytics.AnalyticsListener {

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
            for (IMediaPlayerListener listener : mListeners) {
                listener.onDroppedFrames(droppedFrames, elapsedMs);
            }
        }

        @Override
        public void onVideoSizeChanged(EventTime event, int width, int height, int color, float aspectRatio) {
            for (IMediaPlayerListener listener : mListeners) {
                listener.onVideoSizeChanged(width, height, color, aspectRatio);
            }
        }
    }

    @Override
    public void renderBuffering(int percent) {
        for (IMediaPlayerListener listener : mListeners) {
            listener.onBuffering(percent);
        }
    }
}
