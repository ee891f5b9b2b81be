/*
 * Builds a URL string by joining a host and a path exactly as given, either through the fluent
 * setters or through the static create shortcut.
 */
package com.tortavio.tv.api.util;

/**
 * 拼装电视接口
 */
public class TvUrlBuilder {
    private String host;
    private String path;

    public TvUrlBuilder host(String host) {
        this.host = host;
        return this;
    }

    public TvUrlBuilder path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Plain string concatenation, so a null part becomes the text "null".
     */
    public String build() {
        return host + path;
    }

    public static String create(String host, String path) {
        return new TvUrlBuilder().host(host).path(path).build();
    }
}
