package com.tortavio.tv.utils;

/**
 * Told how the "shuffle the selected songs" prompt ended.
 */
public interface RandomSongSelectCallBack {
    /** @param confirmed true when the user chose to shuffle */
    void onResult(boolean confirmed);
}
