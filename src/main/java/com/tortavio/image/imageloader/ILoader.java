package com.tortavio.image.imageloader;

import android.content.Context;

import com.bumptech.glide.request.FutureTarget;
import com.tortavio.image.config.SingleConfig;
import com.tortavio.image.progress.OnImageLoadListener;

/**
 * An image loading engine. The app's one implementation is {@link GlideImageLoader}.
 */
public interface ILoader {

    /** One-time setup of the engine with the application context. */
    void init(Context context);

    /**
     * Starts the load described by config: into its target view when it has one, else decoded
     * to a Bitmap for its BitmapListener.
     */
    void load(SingleConfig config);

    /**
     * Starts the load described by config and returns its future: a Bitmap, or with loadOnly the
     * cached File. get() on the future blocks, so call it off the main thread.
     */
    FutureTarget<?> get(SingleConfig config);

    void pause(Context context);

    void resume(Context context);

    /** Clears the disk cache; call off the main thread. */
    void clearDiskCache();

    /** Clears the memory caches; call on the main thread. */
    void clearMomory();

    void trimMemory(int level);

    void onLowMemory();

    boolean isCached(String url);

    /** The string model of the last request, or null when it was not a String. */
    String getImageUrl();

    /** Registers the listener for the current request's progress. */
    void setOnImageLoadListener(OnImageLoadListener listener);
}
