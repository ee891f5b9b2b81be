package com.tortavio.tv.module.account.listener;

/**
 * Told how an upload of a work (ProductUploadTask) goes.
 */
public interface UploadListener {
    /** @param key the upload key; @param percent 0..1 */
    void onUploadingProgress(String key, double percent);

    void onUploadingComplete();

    void onUploadingError();
}
