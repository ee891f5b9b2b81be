/*
 * Builds and prepares ExoPlayer media for the recording screen on top of the inherited player, and
 * exposes track selection and scoring hooks through the RecordPlayer contract. Each prepare
 * overload first runs the inherited prepare(). buildRenderer then picks data source factories, may
 * clip the media to a song's high-energy window, merges in a second URI when one is given, and
 * hands the result to mPlayer. The scoring type and PCM path go to the CBAudioTrackHelper
 * singleton after that. Track methods read the selector's current mapped info and treat renderer 0
 * as video and renderer 1 as audio, except setAudioTrack, which searches for the audio renderer.
 */
package com.tortavio.tv.module.singing.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tortavio.songstudio.recording.scoring.ScoreProcessorService;
import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.player.ExoPlayerImpl;
import com.tortavio.tv.module.singing.contract.RecordPlayerContract;
import com.tortavio.tv.utils.cache.PreCacheHelper;
import com.tortavio.tvplayer.CBTVDataSourceFactory;
import com.tortavio.tvplayer.CBTVRenderersFactory;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.track.CBAudioTrackHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

public class RecordExoPlayerImpl extends ExoPlayerImpl implements RecordPlayerContract.RecordPlayer {

    public static final int PLAYER_TYPE_DEFAULT = 0;
    public static final int PLAYER_TYPE_RECORD_LS = 1;

    private int mPlayerType;
    private boolean isRefrain; //是否是高能模块
    /**
     * Clip bounds handed to ClippingMediaSource: the song's high-model start and end multiplied by
     * 1000, with the end set to Long.MIN_VALUE when the window runs to the end of the media. They
     * are only read while isRefrain is true, so values left from an earlier song are not used.
     */
    private long startPositionUscond;
    private long endPositionUscond;
    /**
     * Holds the last override built by setTrack, setVideoTrack or setAudioTrack; each of them
     * replaces it.
     */
    private DefaultTrackSelector.SelectionOverride override;

    private static final String USER_AGENT_APPLICATION_NAME = "TortavioTV";
    private static final int MAX_CACHE_SIZE = 200 * 1024 * 1024;//缓存最大大小
    private static final int MAX_CACHE_FILE_SIZE = 10 * 1024 * 1024;//单独缓存文件大小
    private Uri mUriSecond; //可能需要拼接第二个Uri

    @Override
    public RenderersFactory createRenderersFactory() {
        // Renderers come from the CBTV factory, built on the application context.
        return new CBTVRenderersFactory(TvApplication.getTVApplicationContext());
    }

    @Override
    public VideoRendererWrapper getRenderer() {
        // Returns no wrapper here; a wrapper is only held after setRender stores one in
        // mRendererWrapper.
        return null;
    }

    private void buildRenderer(Uri uri, boolean useCbtv, Uri uriSecond, boolean useCbtvSecond) {
        // Passes no song, so isRefrain stays false and the media is never clipped.
        buildRenderer(null, uri, useCbtv, uriSecond, useCbtvSecond);
    }


    private void buildRenderer(Song song, Uri uri, boolean useCbtv, Uri uriSecond, boolean useCbtvSecond) {
        mUri = uri;
        String scheme = uri.getScheme();
        //scheme不为空，且不为file方式加载的才使用cache方式
        boolean isUseCache = !TextUtils.isEmpty(scheme) && !"file".equals(scheme) && !GlobalConfig.isOnlinePolicy();
        DataSource.Factory dataSourceFactory = createDataSourceFactory(useCbtv);
        DataSource.Factory mediaDataSourceFactory = isUseCache
                ? new CacheDataSourceFactory(PreCacheHelper.INSTANCE.getSimpleCache(), dataSourceFactory)
                : dataSourceFactory;
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Lets extractors seek by assuming a constant bitrate when a stream has no seek table. The
        // same extractors factory is reused for the second source.
        extractorsFactory.setConstantBitrateSeekingEnabled(true);

        ExtractorMediaSource videoMediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                .setExtractorsFactory(extractorsFactory)
                .createMediaSource(uri);
        // Reset on every build so that a previous song's window does not carry over.
        isRefrain = false;
        if (song != null) {
            // The window is used only when the song supports and has chosen the high model, its
            // start is not negative, and its end is either later than the start or negative.
            if (song.getSupportHighModel() && song.isHighModel()
                    && song.getHighModelStart() >= 0
                    && (song.getHighModelStart() < song.getHighModelEnd() || song.getHighModelEnd() < 0)) {
                isRefrain = true;
                // Multiplied by 1000 because ClippingMediaSource takes microseconds. For example,
                // a start of 30000 and an end of 60000 clip from 30,000,000 to 60,000,000 µs.
                startPositionUscond = song.getHighModelStart() * 1000;
                //有可能是全高能(end<0)
                if (song.getHighModelEnd() < 0) {
                    // Long.MIN_VALUE is ExoPlayer's end-of-source marker, so clipping keeps
                    // everything after the start.
                    endPositionUscond = Long.MIN_VALUE;
                } else {
                    endPositionUscond = song.getHighModelEnd() * 1000;
                }
            }
        }

        // song is only dereferenced below when isRefrain is true, and that already required a
        // non-null song.
        if (uriSecond != null) {
            mUriSecond = uriSecond;
            DataSource.Factory dataSourceFactoryTwo = createDataSourceFactory(useCbtvSecond);
            ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(dataSourceFactoryTwo)
                    .setExtractorsFactory(extractorsFactory)
                    .createMediaSource(uriSecond);
            // For work playback, only the second source is clipped and then merged with the
            // unclipped first source. Otherwise both sources are merged first and the merged
            // source is clipped as one.
            if (isRefrain) {
                if (song.isWorkPlay()) {
                    ClippingMediaSource audioClipSource = new ClippingMediaSource(
                            audioSource,
                            startPositionUscond,
                            endPositionUscond);
                    MergingMediaSource mergedSource =
                            new MergingMediaSource(true, videoMediaSource, audioClipSource);
                    // Every branch prepares with resetPosition and resetState set to true, so the
                    // previous timeline and position are dropped.
                    mPlayer.prepare(mergedSource, true, true);
                } else {
                    MergingMediaSource mergedSource =
                            new MergingMediaSource(videoMediaSource, audioSource);
                    ClippingMediaSource clippingMergedSource = new ClippingMediaSource(
                            mergedSource,
                            startPositionUscond,
                            endPositionUscond);
                    mPlayer.prepare(clippingMergedSource, true, true);
                }
            } else {
                MergingMediaSource mergedSource =
                        new MergingMediaSource(videoMediaSource, audioSource);
                mPlayer.prepare(mergedSource, true, true);
            }

        } else {
            // With a single source, clipping applies only outside work playback; a work play of a
            // high-model song plays the whole first source.
            if (isRefrain && !song.isWorkPlay()) {
                ClippingMediaSource audioClipSource = new ClippingMediaSource(
                        videoMediaSource,
                        startPositionUscond,
                        endPositionUscond);
                mPlayer.prepare(audioClipSource, true, true);
            } else {
                mPlayer.prepare(videoMediaSource, true, true);
            }
        }

    }

    private DataSource.Factory createDataSourceFactory(boolean useCbTvSource) {
        // Both factories get the same user agent, built from the application name constant, and no
        // transfer listener. The CBTV factory is used only when the caller asks for it.
        return useCbTvSource ?
                new CBTVDataSourceFactory(TvApplication.getTVApplicationContext(),
                        Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME),
                        null) :
                new DefaultDataSourceFactory(TvApplication.getTVApplicationContext(),
                        Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME),
                        null);
    }


    public void setScoringType(ScoringType scoringType) {
        // Does nothing when no CBAudioTrackHelper instance exists, so the scoring type is dropped
        // without notice.
        if (CBAudioTrackHelper.get() != null)
            CBAudioTrackHelper.get().setScoringType(scoringType);
    }

    /**
     * Logs the path, then sets it as the helper's recording file name; without a helper only the
     * log happens.
     */
    public void setPCMPath(String path) {
        Log.d("Other", "ExoImpl pcmPath=" + path);
        if (CBAudioTrackHelper.get() != null)
            CBAudioTrackHelper.get().setRecFileName(path);
    }

    public boolean isScoringHasInit() {
        // Scoring state comes from LSTrack only when the record type is LS. Any other type reports
        // false here and a null service below.
        if (Cfg.recordType == Cfg.RECORD_TYPE_LS) {
            return LSTrack.getInstance().isScoringHasInit();
        }
        return false;
    }

    public ScoreProcessorService getSocreService() {
        if (Cfg.recordType == Cfg.RECORD_TYPE_LS) {
            return LSTrack.getInstance().getSocreService();
        }
        return null;
    }

    @Override
    public void start() {
        if (mPlayer.getPlaybackState() == Player.STATE_IDLE && mUri != null) {
            mPlayer.setPlayWhenReady(true);
        } else {
            mPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void resume() {
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void release() {
        // The base release runs first. The listener is then removed and the surface cleared, but
        // only while mPlayer is still non-null.
        super.release();
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            clearSurface();
        }
    }

    @Override
    public void prepare(Uri uri, boolean playWhenReady, ScoringType scoringType, String pcmPath) {
        // Runs the inherited prepare() before buildRenderer passes a media source to mPlayer. This
        // overload always uses the CBTV source, a single URI and no song, so nothing is clipped.
        prepare();
        buildRenderer(uri, true, null, false);
        setScoringType(scoringType);
        setPCMPath(pcmPath);
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void prepare(Song song, Uri uri, boolean useCbtv, Uri uriSecond, boolean useCbtvSecond,
                        boolean playWhenReady, ScoringType scoringType, String pcmPath) {
        // Follows the same order as the single-URI overload: prepare, build and prepare the media,
        // forward the scoring type and PCM path, then apply playWhenReady last.
        prepare();
        buildRenderer(song, uri, useCbtv, uriSecond, useCbtvSecond);
        setScoringType(scoringType);
        setPCMPath(pcmPath);
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    public long getPlayPos() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public TextureView getTextureView() {
        return mTextureView;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }


    @Override
    public void setVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume);
        }
    }


    @Override
    public void clearTextureView() {
        mPlayer.clearVideoTextureView(mTextureView);
        mTextureView = null;
    }

    @Override
    public void clearSurfaceView() {
        mPlayer.clearVideoSurfaceView(mSurfaceView);
        mSurfaceView = null;
    }

    @Override
    public void clearRenderer() {
        // Does nothing when no wrapper was set, so calling it twice is harmless.
        if (mRendererWrapper == null) {
            return;
        }
        mRendererWrapper.clearRenderer(mPlayer);
        mRendererWrapper = null;
    }

    @Override
    public void setTextureView(TextureView textureView) {
        // Without a player the view is neither attached nor stored, so getTextureView keeps
        // returning the previous one.
        if (mPlayer != null) {
            this.mTextureView = textureView;
            mPlayer.setVideoTextureView(textureView);
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        if (mPlayer != null) {
            this.mSurfaceView = surfaceView;
            mPlayer.setVideoSurfaceView(surfaceView);
        }
    }

    @Override
    public void setRender(VideoRendererWrapper videoRendererWrapper) {
        if (mPlayer != null) {
            this.mRendererWrapper = videoRendererWrapper;
            videoRendererWrapper.setPlayerRenderer(mPlayer);
        }
    }

    /**
     * 音频渲染器有多个轨道组时，未覆盖选择或选中第一个轨道组返回true
     */
    @Override
    public boolean getIsTrack() {
        // Renderer index 1 is taken as audio. With two or more groups, true means no override is
        // set or the override is on group 0. A single group or missing mapped info gives false.
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();

        if (mappedTrackInfo != null &&
                mappedTrackInfo.getTrackGroups(1).length > 1 &&
                trackSelector.getParameters() != null) {
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    trackSelector.getParameters().getSelectionOverride(1, mappedTrackInfo.getTrackGroups(1));
            if (selectionOverride == null || selectionOverride.groupIndex == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否可以选择音轨
     */
    @Override
    public boolean isCanSelectTrackAudio() {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        // Before tracks are mapped this answers true; after that, only when renderer 1 has more
        // than one track group.
        return mappedTrackInfo == null || mappedTrackInfo.getTrackGroups(1).length > 1;
    }

    @Override
    public boolean isCanSelectTrackVideo() {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        // Applies the same rule as the audio check, but to renderer 0.
        return mappedTrackInfo == null || mappedTrackInfo.getTrackGroups(0).length > 1;
    }

    @Override
    public int[] getTrackSampleRate() {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        // Returns an empty array until tracks are mapped.
        if (mappedTrackInfo == null) {
            return new int[]{};
        }
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(1);
        int trackLen = trackGroups.length;
        int[] sampleRates = new int[trackLen];

        for (int i = 0; i < trackLen; i++) {
            // Takes the sample rate of the first format in each group of renderer 1, giving one
            // entry per group in group order.
            sampleRates[i] = trackGroups.get(i).getFormat(0).sampleRate;
        }

        return sampleRates;
    }


    @Override
    public void setTrack(boolean isTrack) {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        // Ignored unless renderer 1 offers at least two groups. true selects group 1 and false
        // selects group 0, with track 0 in both cases.
        if (mappedTrackInfo != null && mappedTrackInfo.getTrackGroups(1).length > 1) {
            if (isTrack) {
                override = new DefaultTrackSelector.SelectionOverride(1, 0);
            } else {
                override = new DefaultTrackSelector.SelectionOverride(0, 0);
            }
            Log.d("LSselector", "setTrack");
            trackSelector.setParameters(
                    trackSelector.getParameters().buildUpon()
                            .setSelectionOverride(
                                    1, mappedTrackInfo.getTrackGroups(1), override));
        }
    }

    @Override
    public void setVideoTrack(boolean isTrack) {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        // Applies the same group-1/group-0 scheme as setTrack, but to renderer 0.
        if (mappedTrackInfo != null && mappedTrackInfo.getTrackGroups(0).length > 1) {
            if (isTrack) {
                override = new DefaultTrackSelector.SelectionOverride(1, 0);
            } else {
                override = new DefaultTrackSelector.SelectionOverride(0, 0);
            }
            Log.d("LSselector", "setTrackVideo");
            trackSelector.setParameters(
                    trackSelector.getParameters().buildUpon()
                            .setSelectionOverride(
                                    0, mappedTrackInfo.getTrackGroups(0), override));
        }
    }

    @Override
    public void setAudioTrack(boolean isTrack) {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        // Unlike setTrack, this finds the audio renderer by MIME type. It does nothing when there
        // is no audio renderer or tracks are not mapped yet.
        int rendererIndex = getAudioTrackGroupArray(mappedTrackInfo);
        if (rendererIndex < 0) {
            return;
        }
        TrackGroupArray tga = mappedTrackInfo.getTrackGroups(rendererIndex);

        if (isTrack) {
            // true picks the last group and false the first. For example, with three groups true
            // selects group 2; with one group both choose group 0.
            override = new DefaultTrackSelector.SelectionOverride(tga.length - 1, 0);
        } else {
            override = new DefaultTrackSelector.SelectionOverride(0, 0);
        }
        Log.d("LSselector", "setTrack");
        trackSelector.setParameters(
                trackSelector.getParameters().buildUpon()
                        .setSelectionOverride(
                                rendererIndex, tga, override).build());

    }

    /**
     * 查找第一个轨道为音频的渲染器下标，找不到返回-1
     */
    private int getAudioTrackGroupArray(DefaultTrackSelector.MappedTrackInfo mappedTrackInfo) {
        // A null mapped info gives a length of 0, so the loop is skipped and -1 is returned.
        int length = mappedTrackInfo == null ? 0 : mappedTrackInfo.getRendererCount();

        for (int index = 0; index < length; index++) {
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(index);

            if (trackGroupArray.length > 0) {
                TrackGroup trackGroup = trackGroupArray.get(0);

                if (trackGroup.length > 0) {
                    // Only the first format of each renderer's first group is checked, and the
                    // lowest matching renderer index is returned.
                    Format format = trackGroup.getFormat(0);

                    if (MimeTypes.isAudio(format.sampleMimeType)) {
                        return index;
                    }
                }
            }
        }

        return -1;
    }

}
