/*
 * Static helpers that classify a playback or download failure and turn it into a flat map of
 * diagnostic fields. shouldSwitchCdn decides whether a failure justifies trying another CDN host.
 * error records the stage, exception types, joined messages and stack traces, and resource adds
 * the URL and its host. Both cause walks follow getCause and CallbackException.originException and
 * stop at an exception already seen, so a cyclic chain cannot loop.
 */
package com.tortavio.tv.module.playback.diagnostics;

import com.tortavio.http.okhttp.callback.CallbackException;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PlaybackFailure {
    private static final int HTTP_FORBIDDEN = 403;

    private PlaybackFailure() {
    }

    /**
     * True for status 403, or when an UnknownHostException appears anywhere in the cause graph,
     * searched breadth-first. Every other status or error returns false, including a null
     * throwable.
     */
    public static boolean shouldSwitchCdn(int status, Throwable throwable) {
        if (status == HTTP_FORBIDDEN) {
            return true;
        }
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<Throwable> pending = new ArrayDeque<>();
        if (throwable != null) {
            pending.add(throwable);
        }
        while (!pending.isEmpty()) {
            Throwable current = pending.removeFirst();
            // The identity set skips an exception reached twice, for example one that is both a
            // cause and an origin exception.
            if (!seen.add(current)) {
                continue;
            }
            if (current instanceof UnknownHostException) {
                return true;
            }
            if (current.getCause() != null) {
                pending.add(current.getCause());
            }
            if (current instanceof CallbackException) {
                Exception origin = ((CallbackException) current).originException;
                if (origin != null) {
                    pending.add(origin);
                }
            }
        }
        return false;
    }

    /**
     * fail_stage is always present, and it is the only key when throwable is null. LinkedHashMap
     * keeps the keys in insertion order when the map is serialized.
     */
    public static Map<String, Object> error(String stage, Throwable throwable) {
        Map<String, Object> failure = new LinkedHashMap<>();
        failure.put("fail_stage", stage);
        if (throwable == null) {
            return failure;
        }

        // This value is temporary. describeCauses overwrites cause_type at every step, so the
        // final value is the deepest exception reached.
        failure.put("cause_type", throwable.getClass().getName());
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // describeCauses appends more stack traces to trace, so stack_trace must be read only
        // after it returns.
        failure.put("message", describeCauses(throwable, trace, failure));
        failure.put("stack_trace", trace.toString());
        if (throwable instanceof ExoPlaybackException) {
            failure.put("player_error_type", ((ExoPlaybackException) throwable).type);
        }
        return failure;
    }

    private static String describeCauses(Throwable throwable, StringWriter trace, Map<String, Object> failure) {
        StringBuilder messages = new StringBuilder();
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        // Follows one chain. The top-level printStackTrace already covers the ordinary getCause
        // chain, so only a step to an origin exception that is not the cause gets its own trace
        // appended. A deeper InvalidResponseCodeException overwrites an earlier http_status.
        for (Throwable current = throwable; current != null && seen.add(current); ) {
            if (messages.length() > 0) {
                messages.append("\nCaused by: ");
            }
            messages.append(current.getClass().getName()).append(": ").append(current.getMessage());
            failure.put("cause_type", current.getClass().getName());
            if (current instanceof HttpDataSource.InvalidResponseCodeException) {
                failure.put("http_status", ((HttpDataSource.InvalidResponseCodeException) current).responseCode);
            }

            Throwable next = current.getCause();
            if (current instanceof CallbackException) {
                CallbackException callback = (CallbackException) current;
                // An origin exception replaces getCause as the next step. Code -1 with no origin
                // ends the walk without a business_code. Any other code is recorded, and the walk
                // continues through getCause.
                if (callback.originException != null || callback.code == -1) {
                    next = callback.originException;
                } else {
                    failure.put("business_code", callback.code);
                }
            }
            if (next != null && next != current.getCause()) {
                next.printStackTrace(new PrintWriter(trace));
            }
            current = next;
        }
        return messages.toString();
    }

    /**
     * Overwrites any earlier resource fields. A null or unparsable url is still stored, and
     * cdn_domain is then left out; the host keeps its original case.
     */
    public static void resource(Map<String, Object> failure, String type, String url) {
        failure.put("resource_type", type);
        failure.put("resource_url", url);
        try {
            String host = URI.create(url).getHost();
            if (host != null) {
                failure.put("cdn_domain", host);
            }
        } catch (RuntimeException e) {
            // Invalid diagnostic URL is already recorded in resource_url; do not mask the playback failure.
        }
    }
}
