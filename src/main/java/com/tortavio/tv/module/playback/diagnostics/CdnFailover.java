/*
 * Keeps, for each original host, an ordered list of alternate CDN hosts to send requests to after
 * a failure, and rewrites URLs to the host currently chosen. onFailure builds a route from the
 * supplied CDN list the first time a host fails, and moves to the next host when the failing URL
 * used the current one. resolve then puts that host into the URL and keeps the scheme, port, path
 * and query. URLs with a "sign" query parameter are never rerouted or recorded. Both public
 * methods lock the instance because they share the map and each route's index.
 */
package com.tortavio.tv.module.playback.diagnostics;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CdnFailover {
    /**
     * Keyed by the lower-cased host of the original request URL. Entries are never removed, so
     * once a host has failed it stays rerouted for the life of this instance.
     */
    private final Map<String, Route> routes = new HashMap<>();

    public synchronized String resolve(String url) {
        // Signed URLs come back unchanged. So does any URL whose query cannot be parsed, because
        // hasSignParameter counts that as signed.
        if (hasSignParameter(url)) {
            return url;
        }
        String current = host(url);
        Route route = routes.get(current);
        return route == null ? url : replaceHost(url, route.current());
    }

    /**
     * Returns true when a retry can go to a host: the route was just created, it already points
     * elsewhere, or it moved on. Returns false when no new host is left. requestUrl is the URL
     * before resolve, and failedUrl is the one actually fetched.
     */
    public synchronized boolean onFailure(String requestUrl, String failedUrl, List<String> cdnList) {
        if (hasSignParameter(requestUrl) || hasSignParameter(failedUrl)) {
            return false;
        }
        // The route is keyed by the original host, not by the host that failed, so every alternate
        // for one origin shares one route and one index.
        String failedHost = host(requestUrl);
        if (failedHost == null) {
            return false;
        }
        Route route = routes.get(failedHost);
        if (route == null) {
            // The first failure only creates the route. The failed host is filtered out, so index
            // 0 is already the first alternate.
            List<String> hosts = validHosts(cdnList, failedHost);
            if (hosts.isEmpty()) {
                return false;
            }
            routes.put(failedHost, new Route(hosts));
            return true;
        }
        // A failure reported for a host other than the current one does not move the route on, and
        // the caller retries with the current host. This includes a failedUrl with no parsable
        // http(s) host.
        if (!route.current().equals(host(failedUrl))) {
            return true;
        }
        // Returns false once the last alternate has failed. The route then stays on that last host
        // for later resolves.
        return route.advance();
    }

    /**
     * Only parameter names are checked, compared without case after URL-decoding, so "SIGN=1",
     * "%73ign" or a bare "sign" all match. Parse or decode errors return true, so a URL that
     * cannot be inspected is never rerouted.
     */
    private static boolean hasSignParameter(String url) {
        if (url == null) {
            return false;
        }
        try {
            String query = URI.create(url).getRawQuery();
            if (query == null) {
                return false;
            }
            for (String parameter : query.split("&")) {
                int separator = parameter.indexOf('=');
                String name = separator < 0 ? parameter : parameter.substring(0, separator);
                if ("sign".equalsIgnoreCase(URLDecoder.decode(name, "UTF-8"))) {
                    return true;
                }
            }
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return true;
        }
        return false;
    }

    /**
     * Keeps list order and drops blanks, entries that are not a bare host, the failed host and
     * duplicates after lower-casing. Example: ["B.cdn.com", "b.cdn.com/", "a.cdn.com"] with failed
     * host "a.cdn.com" gives ["b.cdn.com"].
     */
    private static List<String> validHosts(List<String> cdnList, String failedHost) {
        List<String> hosts = new ArrayList<>();
        if (cdnList == null) {
            return hosts;
        }
        for (String value : cdnList) {
            String host = candidateHost(value);
            if (host == null || host.equals(failedHost) || hosts.contains(host)) {
                continue;
            }
            hosts.add(host);
        }
        return hosts;
    }

    private static String candidateHost(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            URI uri = URI.create(value.contains("://") ? value.trim() : "https://" + value.trim());
            String path = uri.getRawPath();
            if (uri.getUserInfo() != null
                    || uri.getPort() != -1
                    || uri.getQuery() != null
                    || uri.getFragment() != null
                    || (path != null && !path.isEmpty() && !path.equals("/"))) {
                return null;
            }
            return host(uri.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Returns the lower-cased host only for http and https URLs. Any other scheme, a missing host
     * or a parse error gives null.
     */
    private static String host(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = URI.create(url);
            if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                return null;
            }
            return uri.getHost() == null ? null : uri.getHost().toLowerCase(Locale.US);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String replaceHost(String url, String host) {
        URI original = URI.create(url);
        String authority = host + (original.getPort() < 0 ? "" : ":" + original.getPort());
        int start = url.indexOf("://") + 3;
        return url.substring(0, start) + authority + url.substring(start + original.getRawAuthority().length());
    }

    /**
     * hosts is fixed and non-empty from creation, and index only moves forward while advance
     * checks the bound, so current() always stays in range.
     */
    private static final class Route {
        final List<String> hosts;
        int index;

        Route(List<String> hosts) {
            this.hosts = hosts;
        }

        String current() {
            return hosts.get(index);
        }

        boolean advance() {
            if (index + 1 >= hosts.size()) {
                return false;
            }
            index++;
            return true;
        }
    }
}
