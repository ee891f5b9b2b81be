package com.tortavio.image.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Receives download progress of an image URL, as dispatched by {@link ProgressManager}.
 */
public interface OnProgressListener {

    /**
     * @param imageUrl   the URL the progress belongs to; listeners filter on it
     * @param bytesRead  bytes received so far
     * @param totalBytes the content length, or 0 when unknown
     * @param isDone     true once the load has finished, successfully or not
     * @param e          the failure when the load failed, else null
     */
    void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException e);
}
