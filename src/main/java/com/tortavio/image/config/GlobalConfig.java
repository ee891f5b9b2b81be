package com.tortavio.image.config;

import android.content.Context;

import com.tortavio.image.imageloader.GlideImageLoader;
import com.tortavio.image.imageloader.ILoader;

/**
 * Process-wide settings of the image library: the application context, the default placeholder
 * and error drawables, and the loader engine. {@link #init} is meant to run once from
 * Application.onCreate, before any image is decoded.
 */
public final class GlobalConfig {

    /** The application context; null until {@link #init} or {@link #ensureContext} ran. */
    public static volatile Context context;

    private static volatile int defaultPlaceHolderResId;
    private static volatile int defaultErrorResId;
    private static volatile ILoader loader;

    private GlobalConfig() {
    }

    /**
     * Stores the application context and the default drawables (0 for none) and initializes the
     * shared loader (GlideImageLoader.init installs the app's image header parser).
     */
    public static synchronized void init(Context appContext, int placeHolderResId, int errorResId) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        defaultPlaceHolderResId = placeHolderResId;
        defaultErrorResId = errorResId;
        getLoader().init(context);
    }

    /**
     * Sets the application context from any context if it is still unset, so loads started before
     * {@link #init} can resolve resource URIs. It does not initialize the loader.
     */
    public static void ensureContext(Context anyContext) {
        if (context == null && anyContext != null) {
            Context app = anyContext.getApplicationContext();
            context = app != null ? app : anyContext;
        }
    }

    /**
     * The shared loader for process-wide operations (init, cache clearing, trimming). Loads use
     * their own instance from {@link #newLoader}, since a loader keeps per-request state.
     */
    public static ILoader getLoader() {
        ILoader result = loader;
        if (result == null) {
            synchronized (GlobalConfig.class) {
                if (loader == null) {
                    loader = GlideImageLoader.create();
                }
                result = loader;
            }
        }
        return result;
    }

    /** A fresh loader for one request. */
    public static ILoader newLoader() {
        return GlideImageLoader.create();
    }

    /** Placeholder used when a load sets none (0); 0 when no default was given. */
    public static int getDefaultPlaceHolderResId() {
        return defaultPlaceHolderResId;
    }

    /** Error drawable used when a load sets none (0); 0 when no default was given. */
    public static int getDefaultErrorResId() {
        return defaultErrorResId;
    }
}
