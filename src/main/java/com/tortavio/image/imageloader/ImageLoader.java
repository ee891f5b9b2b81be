package com.tortavio.image.imageloader;

import android.content.Context;

import com.tortavio.image.config.GlobalConfig;
import com.tortavio.image.config.SingleConfig;

/**
 * Static entry point of the image library.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Initializes the library without default placeholder or error drawables. */
    public static void init(Context context) {
        init(context, 0, 0);
    }

    /**
     * Initializes the library; call once from Application.onCreate before any image loads.
     * 0 means no default drawable.
     */
    public static void init(Context context, int defaultPlaceHolderResId, int defaultErrorResId) {
        GlobalConfig.init(context, defaultPlaceHolderResId, defaultErrorResId);
    }

    /** Starts describing a load; finish with build() and pass it to {@link #load}. */
    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }

    /** Runs config on a fresh loader. */
    public static void load(SingleConfig config) {
        GlobalConfig.newLoader().load(config);
    }

    /** Clears Glide's memory caches; main thread only. Does nothing before init. */
    public static void clearMomory() {
        GlobalConfig.getLoader().clearMomory();
    }
}
