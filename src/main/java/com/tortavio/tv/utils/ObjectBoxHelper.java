package com.tortavio.tv.utils;

import android.content.Context;

import com.tortavio.tv.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's single ObjectBox store. The application calls init once at start; every box of
 * the app (song lists, download cache, API jobs, ad change stamps) comes from getBoxStore.
 */
public final class ObjectBoxHelper {

    private static volatile BoxStore sBoxStore;

    private ObjectBoxHelper() {
    }

    /**
     * Opens the store in the app's files folder. Later calls keep the store already open.
     */
    public static synchronized void init(Context context) {
        if (sBoxStore == null) {
            sBoxStore = MyObjectBox.builder()
                    .androidContext(context.getApplicationContext())
                    .build();
        }
    }

    /**
     * The store opened by init.
     *
     * @throws IllegalStateException if init has not run yet
     */
    public static BoxStore getBoxStore() {
        BoxStore boxStore = sBoxStore;
        if (boxStore == null) {
            throw new IllegalStateException("ObjectBoxHelper.init(Context) has not been called");
        }
        return boxStore;
    }
}
