package com.tortavio.http.okhttp.utils;

/**
 * Stand-in for the app's native media library (not part of this build). decodeMV would undo the
 * encoding of an MV file's first bytes there; here no decoder is written: the bytes are handed back
 * as they are, which plays media that was never encoded.
 */
public class JNIUtils {

    public static byte[] decodeMV(byte[] data, int length) {
        return data;
    }
}
