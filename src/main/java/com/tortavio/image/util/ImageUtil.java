package com.tortavio.image.util;

/**
 * Helpers for image sources.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Turns an image URL or local path into a URI string that Glide loads both as a String model
     * and after Uri.parse (GlideImageLoader.get parses strings into Uris): surrounding whitespace
     * is trimmed, an absolute file path ("/sdcard/a.png") becomes "file:///sdcard/a.png" and a
     * scheme-relative URL ("//host/a.png") gets "http:" in front. Strings that already have a
     * scheme (http, https, file, content, android.resource) are returned as they are. Null stays
     * null.
     */
    public static String appendUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            return "http:" + result;
        }
        if (result.startsWith("/")) {
            return "file://" + result;
        }
        return result;
    }
}
