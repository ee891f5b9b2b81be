package com.tortavio.image.progress;

/**
 * Load progress of one image as a percentage, delivered on the main thread by the loader.
 */
public interface OnImageLoadListener {

    /**
     * @param percent 0 to 100; 0 when the size was never known
     * @param isDone  true once the load has finished, successfully or not
     */
    void onProgress(int percent, boolean isDone);
}
