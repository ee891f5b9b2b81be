/*
 * Null-tolerant helpers: isEmpty treats a null collection as empty, and close skips a null
 * argument and swallows any exception that closing throws.
 */
package com.tortavio.lrcprolib.util;

import java.io.Closeable;
import java.util.Collection;

public class ObjUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Closes quietly; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
