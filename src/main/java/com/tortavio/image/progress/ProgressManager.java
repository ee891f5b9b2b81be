package com.tortavio.image.progress;

import com.bumptech.glide.load.engine.GlideException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of download progress listeners. Whatever reads an image's bytes reports
 * them through {@link #notifyProgress}; every registered listener receives every report and picks
 * its own URL. Listeners are held strongly until removed. Safe to use from any thread; callbacks
 * run on the reporting thread.
 */
public final class ProgressManager {

    private static final List<OnProgressListener> sListeners = new CopyOnWriteArrayList<>();

    private ProgressManager() {
    }

    /** Registers a listener once; null and repeated registrations are ignored. */
    public static void addProgressListener(OnProgressListener listener) {
        if (listener == null) {
            return;
        }
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /** Unregisters a listener; unknown and null listeners are ignored. */
    public static void removeProgressListener(OnProgressListener listener) {
        if (listener == null) {
            return;
        }
        sListeners.remove(listener);
    }

    /** Reports progress of url to every registered listener. */
    public static void notifyProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException e) {
        for (OnProgressListener listener : sListeners) {
            listener.onProgress(url, bytesRead, totalBytes, isDone, e);
        }
    }
}
