/*
 * Wraps one ProgressiveMediaSource as the only child of a CompositeMediaSource: preparing prepares
 * that child, each timeline of the child becomes this source's timeline, and periods are created
 * and released directly on the child.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Stand-in for ExoPlayer 2.13's ExtractorMediaSource (and its Factory), which 2.14.2 (the version
 * served) dropped: like 2.13's own, it wraps a 2.14.2 ProgressiveMediaSource built from the same
 * data source and extractors. Only the constructor and factory methods the app calls.
 */
@Deprecated
public final class ExtractorMediaSource extends CompositeMediaSource<Void> {

    /** Builds ExtractorMediaSources through ProgressiveMediaSource.Factory. */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory != null ? extractorsFactory : new DefaultExtractorsFactory();
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return createMediaSource(MediaItem.fromUri(uri));
        }

        public ExtractorMediaSource createMediaSource(MediaItem mediaItem) {
            return new ExtractorMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(mediaItem));
        }
    }

    private final ProgressiveMediaSource progressiveMediaSource;

    /** The handler and listener of 2.13's signature are not used (the app passes null). */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                @Nullable Handler eventHandler, @Nullable MediaSourceEventListener eventListener) {
        this(new Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory).createMediaSource(uri).progressiveMediaSource);
    }

    private ExtractorMediaSource(ProgressiveMediaSource progressiveMediaSource) {
        this.progressiveMediaSource = progressiveMediaSource;
    }

    @Override
    public MediaItem getMediaItem() {
        return progressiveMediaSource.getMediaItem();
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        prepareChildSource(null, progressiveMediaSource);
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return progressiveMediaSource.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        progressiveMediaSource.releasePeriod(mediaPeriod);
    }
}
