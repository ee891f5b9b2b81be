package com.tortavio.tv.utils;

/**
 * Number parsing that answers 0 for text that is no number.
 */
public class ParseUtil {

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
