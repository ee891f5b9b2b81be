/*
 * Loads images through Glide from a SingleConfig, either into a view target, into a one-shot
 * bitmap callback, or as a future for a bitmap or a downloaded file. loadInternal and getInternal
 * each turn the config's first non-empty source into a Glide model, store it in mImageUrlObj and
 * build options with requestOptions. Download progress for http string URLs arrives from
 * ProgressManager through a per-request listener, and every progress, completion and bitmap
 * callback is posted to the main thread. The progress counters and listeners are instance fields,
 * so every request made through one instance shares them.
 */
package com.tortavio.image.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CBImageHeaderParser;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tortavio.image.config.GlobalConfig;
import com.tortavio.image.config.SingleConfig;
import com.tortavio.image.progress.OnImageLoadListener;
import com.tortavio.image.progress.OnProgressListener;
import com.tortavio.image.progress.ProgressManager;
import com.tortavio.image.util.ImageUtil;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * glide加载实现
 */
public class GlideImageLoader implements ILoader {
    /**
     * Byte counts from the last accepted progress event; the Glide request listener reuses them to
     * report the final state when the request ends.
     */
    private long mTotalBytes = 0;
    private long mLastBytesRead = 0;
    private Handler mMainThreadHandler;
    private OnProgressListener onProgressListener;
    private OnImageLoadListener onImageLoadListener;

    private SingleConfig.BitmapListener mBitmapListener;

    /**
     * isDone flag of the last accepted progress event, compared together with mLastBytesRead to
     * drop repeated events.
     */
    private boolean mLastStatus = false;
    private final static String SEPARATOR = "/";


    /**
     * Registered with ProgressManager for the current http URL and removed on a done event or when
     * the request succeeds or fails.
     */
    private OnProgressListener internalProgressListener;

    /**
     * Model handed to Glide by the latest request; getImageUrl exposes it only when it is a
     * String, and that decides whether progress is tracked.
     */
    private Object mImageUrlObj;

    private GlideImageLoader() {
        // Callbacks arrive on Glide and network threads, so they are posted through this handler
        // to run on the UI thread.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static GlideImageLoader create() {
        return new GlideImageLoader();
    }

    public Context getContext() {
        return GlobalConfig.context;
    }

    /**
     * A Uri model gives null here, so resource ids and content providers get no progress tracking.
     */
    @Override
    public String getImageUrl() {
        if (mImageUrlObj == null) {
            return null;
        }

        if (!(mImageUrlObj instanceof String)) {
            return null;
        }

        return (String) mImageUrlObj;
    }


    public Uri resId2Uri(int resourceId) {
        return Uri.parse("android.resource://" + getContext().getPackageName() + SEPARATOR + resourceId);
    }

    /**
     * Builds the request without starting it; the caller runs it with into(). Both callbacks
     * report isDone true with the last seen byte counts and unregister the progress listener, and
     * return false so Glide still sets the resource or error drawable on the target.
     */
    public RequestBuilder<Drawable> requestBuilder(Context context, Object imageUrlObj, RequestOptions options) {
        this.mImageUrlObj = imageUrlObj;
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(imageUrlObj)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mainThreadCallback(mLastBytesRead, mTotalBytes, true, e);
                        ProgressManager.removeProgressListener(internalProgressListener);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mainThreadCallback(mLastBytesRead, mTotalBytes, true, null);
                        ProgressManager.removeProgressListener(internalProgressListener);

                        return false;
                    }
                });
        return requestBuilder;
    }

    /**
     * Starts the request at once; success posts the bitmap and failure posts null, which
     * mainThreadCallback turns into onSuccess or onFail.
     */
    public void requestBitmapBuilder(Context context, Object imageUrlObj, RequestOptions options) {
        this.mImageUrlObj = imageUrlObj;

        Glide.with(context)
                .asBitmap()
                .load(imageUrlObj)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mainThreadCallback(resource, null);
                    }


                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Keeps the base target's failure handling before reporting the failure.
                        super.onLoadFailed(errorDrawable);
                        mainThreadCallback(null, null);
                    }
                });
    }

    /**
     * submit() starts the request; get() on the returned future blocks until the bitmap is
     * decoded, and Glide rejects that call on the main thread.
     */
    public FutureTarget<Bitmap> getBitmapGlide(Context context, Object imageUrlObj, RequestOptions options) {
        this.mImageUrlObj = imageUrlObj;

        FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(context)
                .asBitmap()
                .load(imageUrlObj)
                .apply(options)
                .submit();
        return bitmapFutureTarget;
    }

    /**
     * downloadOnly fetches the source data into Glide's disk cache and the future yields the
     * cached File without decoding an image.
     */
    public FutureTarget<?> getBitmapGlideLoadOnly(Context context, Object imageUrlObj, RequestOptions options) {
        this.mImageUrlObj = imageUrlObj;

        FutureTarget<File> submit = Glide.with(context)
                .downloadOnly()
                .load(imageUrlObj)
                .apply(options)
                .submit();
        return submit;
    }

    /**
     * A placeholder id of 0 means the global default when that default is positive, -1 means none,
     * and any other value is used as given; for example, config 0 with global default 0 falls
     * through to placeholder(0).
     */
    public RequestOptions requestOptions(SingleConfig config) {
        RequestOptions options = new RequestOptions();
        if (config.getPlaceHolderResId() == 0 && GlobalConfig.getDefaultPlaceHolderResId() > 0) {
            options.placeholder(GlobalConfig.getDefaultPlaceHolderResId());
        } else if (config.getPlaceHolderResId() != -1) {
            options.placeholder(config.getPlaceHolderResId());
        }

        // Same 0 / -1 rule as the placeholder, applied to the error drawable.
        if (config.getErrorResId() == 0 && GlobalConfig.getDefaultErrorResId() > 0) {
            options.error(GlobalConfig.getDefaultErrorResId());
        } else if (config.getErrorResId() != -1) {
            options.error(config.getErrorResId());
        }

        // Mode 1 rounds all corners and 11 only the left ones, both with getRectRoundRadius and
        // zero margin; 2 crops to a circle; any other value adds no transform.
        switch (config.getShapeMode()) {
            case 1:
                options.transform(new RoundedCornersTransformation(config.getRectRoundRadius(), 0, RoundedCornersTransformation.CornerType.ALL));
                break;
            case 2:
                options.circleCrop();
                break;
            case 11:
                options.transform(new RoundedCornersTransformation(config.getRectRoundRadius(), 0, RoundedCornersTransformation.CornerType.LEFT));
                break;
        }

        if (config.isOnlyFromCache()) {
            // With this flag Glide fails the request instead of fetching the image when it is not
            // in a cache.
            options.onlyRetrieveFromCache(true);
        }
        if (config.getFormat() != null) {
            options.format(config.getFormat());
        }

        return options;
    }

    /**
     * Reads mImageUrlObj, so it must run after a request method has set the model; called earlier
     * it sees the previous URL or none. Only string models beginning with "http" are tracked.
     */
    private void addProgressListener() {
        if (getImageUrl() == null) {
            return;
        }
        String url = getImageUrl();
        if (!url.startsWith("http")) {
            return;
        }
        internalProgressListener = new OnProgressListener() {
            @Override
            public void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException e) {
                // Events with unknown length are skipped, which also keeps the percent computation
                // from dividing by zero.
                if (totalBytes == 0) {
                    return;
                }
                // Events for other URLs are ignored; only the URL captured at registration passes.
                if (!url.equals(imageUrl)) {
                    return;
                }

                // 防止重复回调
                if (mLastBytesRead == bytesRead && mLastStatus == isDone) {
                    return;
                }

                // Stored so the Glide listener can repeat these counts in its final callback.
                mLastBytesRead = bytesRead;
                mTotalBytes = totalBytes;
                mLastStatus = isDone;

                mainThreadCallback(bytesRead, totalBytes, isDone, e);
                if (isDone) {
                    // A finished download needs no more events, so the listener unregisters
                    // itself.
                    ProgressManager.removeProgressListener(this);
                }
            }
        };
        ProgressManager.addProgressListener(internalProgressListener);


    }

    private void mainThreadCallback(final long bytesRead, final long totalBytes, final boolean isDone, final GlideException e) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Truncated percentage: 512 of 2048 bytes gives 0.25 × 100 = 25. When a request
                // ends before any progress, both counts are 0, 0/0 is NaN and the int cast yields
                // 0.
                final int percent = (int) ((float) bytesRead / totalBytes * 100.0f);
                if (onProgressListener != null) {
                    onProgressListener.onProgress(getImageUrl(), bytesRead, totalBytes, isDone, e);
                }
                if (onImageLoadListener != null) {
                    onImageLoadListener.onProgress(percent, isDone);
                }

            }
        });

    }

    /**
     * A null bitmap signals failure. The listener is cleared after one delivery, so a later result
     * with no newly set listener is dropped.
     */
    private void mainThreadCallback(Bitmap bitmap, GlideException e) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBitmapListener != null) {
                    if (bitmap == null) {
                        mBitmapListener.onFail();
                    } else {
                        mBitmapListener.onSuccess(bitmap);
                    }

                    mBitmapListener = null;
                }

            }
        });

    }


    /**
     * Also registers progress tracking for the model set by the current request.
     */
    @Override
    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.onImageLoadListener = listener;
        addProgressListener();
    }

    /**
     * Also registers progress tracking for the model set by the current request.
     */
    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        addProgressListener();
    }


    public SingleConfig.BitmapListener getBitmapListener() {
        return mBitmapListener;
    }

    public void setBitmapListener(SingleConfig.BitmapListener bitmapListener) {
        mBitmapListener = bitmapListener;
    }


    /**
     * Takes the first non-empty source in this order: URL, file path, content provider, positive
     * resource id, File, assets path, raw path. URL and file path go through ImageUtil.appendUrl,
     * and resource ids become android.resource Uris.
     */
    private void loadInternal(SingleConfig config) {
        Context context = config.getContext();
        Object imageUrlObj = null;
        RequestBuilder<Drawable> requestBuilder = null;
        if (!TextUtils.isEmpty(config.getUrl())) {
            String urlPath = ImageUtil.appendUrl(config.getUrl());
            imageUrlObj = urlPath;
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            String urlPath = ImageUtil.appendUrl(config.getFilePath());
            imageUrlObj = urlPath;
        } else if (!TextUtils.isEmpty(config.getContentProvider())) {
            imageUrlObj = Uri.parse(config.getContentProvider());
        } else if (config.getResId() > 0) {
            imageUrlObj = resId2Uri(config.getResId());
        } else if (config.getFile() != null) {
            imageUrlObj = config.getFile().getAbsolutePath();
        } else if (!TextUtils.isEmpty(config.getAssertspath())) {
            imageUrlObj = config.getAssertspath();
        } else if (!TextUtils.isEmpty(config.getRawPath())) {
            imageUrlObj = config.getRawPath();
        } else {
            // With no source given, the placeholder image itself is loaded. 0 or -1 falls back to
            // the global default placeholder.
            if (config.getPlaceHolderResId() > 0) {
                imageUrlObj = resId2Uri(config.getPlaceHolderResId());
            } else {
                imageUrlObj = resId2Uri(GlobalConfig.getDefaultPlaceHolderResId());
            }

        }

        // A view target gets a drawable request; without one the image is decoded as a bitmap for
        // the bitmap listener.
        if (config.getTarget() != null) {
            if (imageUrlObj != null) {
                // Building the request sets mImageUrlObj, which setOnImageLoadListener then needs
                // in order to register progress tracking.
                requestBuilder = requestBuilder(context, imageUrlObj, requestOptions(config));
            }

            if (requestBuilder != null) {
                if (config.getImageLoadListener() != null) {
                    setOnImageLoadListener(config.getImageLoadListener());
                }

                requestBuilder.into(config.getTarget());

            }

        } else {
            if (config.getBitmapListener() != null) {
                // Set before the request starts so the posted result finds its listener.
                setBitmapListener(config.getBitmapListener());
            }
            if (imageUrlObj != null) {

                requestBitmapBuilder(context, imageUrlObj, requestOptions(config));
            }
        }
    }

    /**
     * Chooses the source the same way as loadInternal, except that with no source it always falls
     * back to the global default placeholder.
     */
    private FutureTarget<?> getInternal(SingleConfig config) {
        Context context = config.getContext();
        Object imageUrlObj = null;
        FutureTarget<?> myFutureTarget = null;
        if (!TextUtils.isEmpty(config.getUrl())) {
            String urlPath = ImageUtil.appendUrl(config.getUrl());
            imageUrlObj = urlPath;
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            String urlPath = ImageUtil.appendUrl(config.getFilePath());
            imageUrlObj = urlPath;
        } else if (!TextUtils.isEmpty(config.getContentProvider())) {
            imageUrlObj = Uri.parse(config.getContentProvider());
        } else if (config.getResId() > 0) {
            imageUrlObj = resId2Uri(config.getResId());
        } else if (config.getFile() != null) {
            imageUrlObj = config.getFile().getAbsolutePath();
        } else if (!TextUtils.isEmpty(config.getAssertspath())) {
            imageUrlObj = config.getAssertspath();
        } else if (!TextUtils.isEmpty(config.getRawPath())) {
            imageUrlObj = config.getRawPath();
        } else {
            imageUrlObj = resId2Uri(GlobalConfig.getDefaultPlaceHolderResId());
        }
        // Strings with a scheme become Uris here, so on this path getImageUrl returns null for
        // them and no progress listener applies.
        if (imageUrlObj instanceof String && Uri.parse((String) imageUrlObj).getScheme() != null) {
            try {
                imageUrlObj = Uri.parse((String) imageUrlObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imageUrlObj != null) {
            // Load-only configs get a future for the downloaded file; others get a future for a
            // decoded bitmap.
            if (config.isLoadOnly()) {

                myFutureTarget = getBitmapGlideLoadOnly(context, imageUrlObj, requestOptions(config));

            } else {

                myFutureTarget = getBitmapGlide(context, imageUrlObj, requestOptions(config));

            }
        }
        return myFutureTarget;
    }


    @Override
    public void init(Context context) {
        // Empties the header parser list obtained from Glide's registry and adds
        // CBImageHeaderParser as its only entry.
        Registry registry = Glide.get(context).getRegistry();

        List<ImageHeaderParser> imageHeaderParsers = registry.getImageHeaderParsers();
        imageHeaderParsers.clear();
        imageHeaderParsers.add(new CBImageHeaderParser());
    }

    @Override
    public void load(SingleConfig config) {
        loadInternal(config);
    }

    @Override
    public FutureTarget<?> get(SingleConfig config) {
        return getInternal(config);

    }

    @Override
    public void pause(Context context) {
        // Pauses the requests of this context's request manager and of its child managers; resume
        // restarts them.
        Glide.with(context).pauseRequestsRecursive();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequestsRecursive();
    }

    @Override
    public void clearDiskCache() {
        // Without a global context there is no Glide instance to reach, so nothing is cleared.
        // Glide requires disk cache clearing off the main thread.
        if (GlobalConfig.context != null) {
            Glide.get(GlobalConfig.context).clearDiskCache();
        }
    }

    @Override
    public void clearMomory() {
        // Glide requires memory cache clearing on the main thread.
        if (GlobalConfig.context != null) {
            Glide.get(GlobalConfig.context).clearMemory();
        }

    }

    @Override
    public void trimMemory(int level) {
        // Passes the system trim level to Glide, which shrinks its memory caches accordingly.
        if (GlobalConfig.context != null) {
            Glide.get(GlobalConfig.context).trimMemory(level);
        }

    }

    @Override
    public void onLowMemory() {
        // Skipped when no global context is set.
        if (GlobalConfig.context != null) {
            Glide.get(GlobalConfig.context).onLowMemory();
        }

    }

    @Override
    public boolean isCached(String url) {
        return false;
    }



}
