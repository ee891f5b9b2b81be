package com.tortavio.tv.module.account.listener;

import android.view.View;

/**
 * A button of a work's row was clicked.
 */
public interface OnProductClickListener<T> {
    /**
     * @param progress the row's upload progress bar
     * @param action   play 1, delete 2, share 5, upload 6
     */
    void onClick(View clickView, View progress, T data, int index, int action);
}
