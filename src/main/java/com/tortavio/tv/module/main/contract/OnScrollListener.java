package com.tortavio.tv.module.main.contract;

/**
 * Implemented by a host activity that follows how far its home pages are scrolled (for example to
 * fold its tab bar); the pages report their list's vertical scroll offset as it changes.
 */
public interface OnScrollListener {

    /** @param verticalScrollOffset the list's computeVerticalScrollOffset(), in pixels */
    void onScroll(int verticalScrollOffset);
}
