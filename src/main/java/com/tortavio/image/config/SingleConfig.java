package com.tortavio.image.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.tortavio.image.progress.OnImageLoadListener;

import java.io.File;

/**
 * One image load, built with {@link ConfigBuilder} and run by an ILoader:
 * {@code loader.load(new SingleConfig.ConfigBuilder(ctx).url(u).into(view).build())}.
 *
 * <p>The loader takes the first source that is set, in this order: url, filePath,
 * contentProvider, resId, file, assertspath, rawPath. With none it loads the placeholder.
 * With a target view the drawable goes into it; without one the image is decoded to a Bitmap
 * and handed to the BitmapListener.
 *
 * <p>placeHolderResId and errorResId: 0 uses GlobalConfig's default, -1 shows none, anything
 * else is a drawable id. shapeMode: 0 none, 1 all corners rounded by rectRoundRadius (px),
 * 2 circle, 11 left corners rounded by rectRoundRadius.
 */
public class SingleConfig {

    /** Result of a load without target view; called on the main thread. */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_RECT_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;
    public static final int SHAPE_RECT_ROUND_LEFT = 11;

    private final Context context;
    private final String url;
    private final String filePath;
    private final String contentProvider;
    private final int resId;
    private final File file;
    private final String assertspath;
    private final String rawPath;
    private final ImageView target;
    private final int placeHolderResId;
    private final int errorResId;
    private final int shapeMode;
    private final int rectRoundRadius;
    private final boolean onlyFromCache;
    private final boolean loadOnly;
    private final DecodeFormat format;
    private final OnImageLoadListener imageLoadListener;
    private final BitmapListener bitmapListener;

    private SingleConfig(ConfigBuilder b) {
        context = b.context;
        url = b.url;
        filePath = b.filePath;
        contentProvider = b.contentProvider;
        resId = b.resId;
        file = b.file;
        assertspath = b.assertspath;
        rawPath = b.rawPath;
        target = b.target;
        placeHolderResId = b.placeHolderResId;
        errorResId = b.errorResId;
        shapeMode = b.shapeMode;
        rectRoundRadius = b.rectRoundRadius;
        onlyFromCache = b.onlyFromCache;
        loadOnly = b.loadOnly;
        format = b.format;
        imageLoadListener = b.imageLoadListener;
        bitmapListener = b.bitmapListener;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public int getResId() {
        return resId;
    }

    public File getFile() {
        return file;
    }

    public String getAssertspath() {
        return assertspath;
    }

    public String getRawPath() {
        return rawPath;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    public boolean isOnlyFromCache() {
        return onlyFromCache;
    }

    public boolean isLoadOnly() {
        return loadOnly;
    }

    public DecodeFormat getFormat() {
        return format;
    }

    public OnImageLoadListener getImageLoadListener() {
        return imageLoadListener;
    }

    public BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    /** Fluent builder; every setter returns this builder. */
    public static class ConfigBuilder {
        private final Context context;
        private String url;
        private String filePath;
        private String contentProvider;
        private int resId;
        private File file;
        private String assertspath;
        private String rawPath;
        private ImageView target;
        private int placeHolderResId;
        private int errorResId;
        private int shapeMode = SHAPE_NONE;
        private int rectRoundRadius;
        private boolean onlyFromCache;
        private boolean loadOnly;
        private DecodeFormat format;
        private OnImageLoadListener imageLoadListener;
        private BitmapListener bitmapListener;

        /**
         * context scopes the Glide request (an Activity ties it to that Activity's lifecycle).
         * It also becomes GlobalConfig.context if the library was not initialized yet.
         */
        public ConfigBuilder(Context context) {
            this.context = context;
            GlobalConfig.ensureContext(context);
        }

        /** An http(s) URL (or any string Glide accepts). */
        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** A local file path. */
        public ConfigBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** A content:// URI string. */
        public ConfigBuilder content(String contentProvider) {
            this.contentProvider = contentProvider;
            return this;
        }

        /** A drawable resource. */
        public ConfigBuilder res(int resId) {
            this.resId = resId;
            return this;
        }

        public ConfigBuilder file(File file) {
            this.file = file;
            return this;
        }

        /** An asset, as a string Glide accepts, e.g. "file:///android_asset/a.png". */
        public ConfigBuilder asserts(String assertspath) {
            this.assertspath = assertspath;
            return this;
        }

        /** A raw resource, as a string Glide accepts, e.g. "android.resource://pkg/raw/a". */
        public ConfigBuilder raw(String rawPath) {
            this.rawPath = rawPath;
            return this;
        }

        /** The view the drawable goes into. */
        public ConfigBuilder into(ImageView target) {
            this.target = target;
            return this;
        }

        /** Drawable shown while loading; 0 uses the global default, -1 shows none. */
        public ConfigBuilder placeHolder(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        /** Drawable shown on failure; 0 uses the global default, -1 shows none. */
        public ConfigBuilder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /** Rounds all corners by radius pixels. */
        public ConfigBuilder rectRoundCorner(int radius) {
            this.shapeMode = SHAPE_RECT_ROUND;
            this.rectRoundRadius = radius;
            return this;
        }

        /** Rounds the left corners by radius pixels. */
        public ConfigBuilder rectRoundCornerLeft(int radius) {
            this.shapeMode = SHAPE_RECT_ROUND_LEFT;
            this.rectRoundRadius = radius;
            return this;
        }

        /** Crops to a circle. */
        public ConfigBuilder asCircle() {
            this.shapeMode = SHAPE_CIRCLE;
            return this;
        }

        /** Fails instead of fetching when the image is not cached. */
        public ConfigBuilder onlyFromCache(boolean onlyFromCache) {
            this.onlyFromCache = onlyFromCache;
            return this;
        }

        /** For ILoader.get: only download into the cache and yield the File. */
        public ConfigBuilder loadOnly(boolean loadOnly) {
            this.loadOnly = loadOnly;
            return this;
        }

        public ConfigBuilder format(DecodeFormat format) {
            this.format = format;
            return this;
        }

        /** Progress of an http(s) url load into a target view. */
        public ConfigBuilder imageLoadListener(OnImageLoadListener listener) {
            this.imageLoadListener = listener;
            return this;
        }

        /** Receives the Bitmap of a load without target view. */
        public ConfigBuilder asBitmap(BitmapListener listener) {
            this.bitmapListener = listener;
            return this;
        }

        public SingleConfig build() {
            return new SingleConfig(this);
        }
    }
}
