package com.tortavio.tv.common.adapter;

import android.view.View;

/**
 * Told when a list item is clicked (or its OK key pressed), with the item and its position.
 */
public interface OnItemKeyClickListener<T> {
    void onClick(View view, T item, int position);
}
