/*
 * Checks the PlaybackFailure helpers. shouldSwitchCdn decides from an HTTP code and an exception's
 * cause chain whether to try another CDN host. error and resource build the map of fields that
 * describes a failed playback step.
 */
package com.tortavio.tv.module.playback.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortavio.http.okhttp.callback.CallbackException;

import org.junit.Test;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

public class PlaybackFailureTest {

    @Test
    public void onlyA403OrAnUnknownHostAnywhereInTheCausesSwitchesTheCdn() {
        // Status 403 alone is enough; otherwise only an UnknownHostException somewhere in the
        // causes switches, while 404, a timeout, or code 0 with no exception do not.
        assertTrue(PlaybackFailure.shouldSwitchCdn(403, null));
        assertTrue(PlaybackFailure.shouldSwitchCdn(-1,
                new CallbackException(-1, new IOException("dns", new UnknownHostException("a.cdn.com")))));
        assertFalse(PlaybackFailure.shouldSwitchCdn(404, new CallbackException(404, "HTTP 404")));
        assertFalse(PlaybackFailure.shouldSwitchCdn(-1, new CallbackException(-1, new SocketTimeoutException())));
        assertFalse(PlaybackFailure.shouldSwitchCdn(0, null));

        IOException first = new IOException("first");
        IOException second = new IOException("second");
        // The two causes point at each other, so the walk must end without finding a host error
        // instead of looping.
        first.initCause(second);
        second.initCause(first);
        assertFalse(PlaybackFailure.shouldSwitchCdn(0, first));
    }

    @Test
    public void errorWalksTheCausesThroughOriginExceptions() {
        SocketTimeoutException timeout = new SocketTimeoutException("timeout");
        Map<String, Object> failure = PlaybackFailure.error("resource_download", new CallbackException(-1, timeout));

        assertEquals("resource_download", failure.get("fail_stage"));
        // cause_type names the deepest cause, and message joins each exception's text with "Caused
        // by: " lines.
        assertEquals(SocketTimeoutException.class.getName(), failure.get("cause_type"));
        assertEquals(CallbackException.class.getName() + ": " + timeout + "\nCaused by: "
                + SocketTimeoutException.class.getName() + ": timeout", failure.get("message"));
        assertTrue(((String) failure.get("stack_trace")).contains("SocketTimeoutException"));
        // A code of -1 adds no business_code, while -2 below is stored as one.
        assertFalse(failure.containsKey("business_code"));

        Map<String, Object> server = PlaybackFailure.error("resource_download", new CallbackException(-2, "busy"));
        assertEquals(-2, server.get("business_code"));
        // A null exception gives a map holding only fail_stage.
        assertEquals(Collections.singletonMap("fail_stage", "start"), PlaybackFailure.error("start", null));

        PlaybackFailure.resource(failure, "mp3", "http://A.cdn.com/1.mp3");
        assertEquals("mp3", failure.get("resource_type"));
        // cdn_domain keeps the host as written, upper case included; a null URL leaves
        // resource_url empty and adds no cdn_domain.
        assertEquals("A.cdn.com", failure.get("cdn_domain"));
        PlaybackFailure.resource(server, "zrce", null);
        assertEquals(null, server.get("resource_url"));
        assertFalse(server.containsKey("cdn_domain"));
    }
}
