package com.tortavio.tv.module.main.contract;

/**
 * A home page (tab fragment or inner view) whose list the host can send back to the top.
 */
public interface ScrollToTopInterface {

    /** Scrolls the page's list back to its first row. */
    void scrollToTop();

    /** Whether the page's list is at its top (true when it has no list yet). */
    boolean isScrollToTop();
}
