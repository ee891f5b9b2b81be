/*
 * Sets up process-wide services at start and tracks the app's activities. onCreate stores the
 * instance, registers ActivityTracker before any activity can be created, then starts the helpers
 * and the ObjectBox-backed managers. ActivityTracker keeps mRunningActivities in creation order
 * and mStartedCount as started minus stopped activities, and getTopActivity, isForground and exit
 * read that shared state.
 */
package com.tortavio.tv.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tortavio.image.imageloader.ImageLoader;
import com.tortavio.tv.common.base.BaseApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.songlist.service.Mp3CacheManager;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.utils.ObjectBoxHelper;
import com.tortavio.tv.utils.CBTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the process-wide instance that the code reaches through getInstance and
 * keeps the running activities, bottom first.
 */
public class TvApplication extends BaseApplication {

    /**
     * Null until onCreate assigns it.
     */
    private static TvApplication sInstance;

    /**
     * Live list handed out by getRunningActivities; an activity joins when created and leaves when
     * destroyed.
     */
    private final List<Activity> mRunningActivities = new ArrayList<>();
    /**
     * Started minus stopped activities; e.g. A starts (1), B starts (2), A stops (1), so the app
     * still counts as in the foreground.
     */
    private int mStartedCount;

    public static TvApplication getInstance() {
        return sInstance;
    }

    public static Context getTVApplicationContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below so getInstance is already non-null while they run.
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        CBTool.init(this);
        ImageLoader.init(this);
        // A failure in any of these three calls skips the ones after it.
        try {
            ObjectBoxHelper.init(this);
            Mp3CacheManager.getInsatance().init();
            SongSelectedDataManager.getInsatance().init();
        } catch (LinkageError | RuntimeException e) {
            // No native ObjectBox library for this machine: the app runs without its local store
            // (and so without the song cache index).
            TvLog.e("TvApplication", "ObjectBox store not opened: " + e);
        }
    }

    public List<Activity> getRunningActivities() {
        return mRunningActivities;
    }

    public Activity getTopActivity() {
        // The most recently created activity still alive, which need not be the one in front; null
        // with none.
        return mRunningActivities.isEmpty() ? null : mRunningActivities.get(mRunningActivities.size() - 1);
    }

    /** Whether one of the app's activities is started. */
    public boolean isForground() {
        return mStartedCount > 0;
    }

    public boolean hasTouchScreen() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /** Empties the app's cache folder. */
    public void clearCache() {
        deleteContents(getCacheDir());
    }

    /** Closes the app: finishes every running activity, top first. */
    public void exit() {
        // finish() only requests the close; the list shrinks later through onActivityDestroyed,
        // not during this loop.
        for (int i = mRunningActivities.size() - 1; i >= 0; i--) {
            mRunningActivities.get(i).finish();
        }
    }

    private static void deleteContents(File dir) {
        // Null when dir is not a directory or cannot be read, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder is emptied first because File.delete fails on a non-empty directory; a
            // failed delete is ignored.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Inner class, so its callbacks update the outer fields; the platform calls them on the main
     * thread.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mRunningActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mRunningActivities.remove(activity);
        }
    }
}
