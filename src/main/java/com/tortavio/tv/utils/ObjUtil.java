package com.tortavio.tv.utils;

/**
 * The lyric library's null-safe helpers (isEmpty, close) under the app's utils package.
 */
public class ObjUtil extends com.tortavio.lrcprolib.util.ObjUtil {
}
