/*
 * Hands out CBTVDataSources, each wrapping a new source from one shared DefaultDataSourceFactory
 * built with the given user agent and an optional transfer listener.
 */
package com.tortavio.tvplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

/** Builds CBTVDataSources over ExoPlayer's default (http, file, asset) data sources. */
public class CBTVDataSourceFactory implements DataSource.Factory {
    private final DefaultDataSourceFactory mBaseFactory;

    public CBTVDataSourceFactory(Context context, String userAgent) {
        // Without a listener, no transfer events are reported.
        this(context, userAgent, null);
    }

    public CBTVDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        mBaseFactory = new DefaultDataSourceFactory(context, userAgent, listener);
    }

    @Override
    public DataSource createDataSource() {
        // Each call wraps a fresh base source, so sources are not shared.
        return new CBTVDataSource(mBaseFactory.createDataSource());
    }
}
