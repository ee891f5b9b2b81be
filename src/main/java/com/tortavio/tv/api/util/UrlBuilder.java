/*
 * Concatenates a host, a proxy segment and a path into one URL string in that order, adding no
 * separators, so any slash must already be part of the pieces.
 */
package com.tortavio.tv.api.util;

/**
 * 拼装接口地址：host + proxy + path
 */
public class UrlBuilder {
    private String host;
    private String proxy;
    private String path;

    public UrlBuilder host(String host) {
        this.host = host;
        return this;
    }

    public UrlBuilder proxy(String proxy) {
        this.proxy = proxy;
        return this;
    }

    public UrlBuilder path(String path) {
        this.path = path;
        return this;
    }

    /** Null parts are left out, so create(host, null, path) gives host + path. */
    public String build() {
        StringBuilder sb = new StringBuilder();
        if (host != null) {
            sb.append(host);
        }
        if (proxy != null) {
            sb.append(proxy);
        }
        if (path != null) {
            sb.append(path);
        }
        return sb.toString();
    }

    /**
     * For host "h", proxy "/p" and path "/x" this returns "h/p/x"; a new builder per call keeps
     * calls independent.
     */
    public static String create(String host, String proxy, String path) {
        return new UrlBuilder().host(host).proxy(proxy).path(path).build();
    }
}
