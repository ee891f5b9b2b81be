package com.tortavio.lrcprolib.util;

/**
 * The app's number parsing (0 for text that is no number), under the name the lyric parser uses.
 */
public class ParseUtil extends com.tortavio.tv.utils.ParseUtil {
}
