/*
 * Checks CdnFailover, which keeps a route per host. onFailure reports a failed URL together with
 * the host list and returns whether a route to another host is set. resolve rewrites a URL onto
 * its host's route, keeping scheme, port, path and query.
 */
package com.tortavio.tv.module.playback.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CdnFailoverTest {

    private static final String SONG = "http://a.cdn.com:8080/song/1.mp3?v=2";

    @Test
    public void hostListKeepsBareHostsInOrderLessTheFailedOneAndDuplicates() {
        CdnFailover failover = new CdnFailover();
        List<String> cdn = Arrays.asList(" ", "A.cdn.com", "c.cdn.com:81", "https://d.cdn.com/path", "B.cdn.com",
                "b.cdn.com/", "http://e.cdn.com");

        // Of the seven entries only b.cdn.com and then e.cdn.com are taken: the blank one and the
        // failed host a drop out, B and b/ fold into one b, and c (with a port) and d (with a
        // path) are never tried.
        assertTrue(failover.onFailure(SONG, SONG, cdn));
        assertEquals("http://b.cdn.com:8080/song/1.mp3?v=2", failover.resolve(SONG));
        assertTrue(failover.onFailure(SONG, failover.resolve(SONG), cdn));
        assertEquals("http://e.cdn.com:8080/song/1.mp3?v=2", failover.resolve(SONG));
        // With no host left after e, onFailure returns false and the route stays on e.
        assertFalse(failover.onFailure(SONG, failover.resolve(SONG), cdn));
        assertEquals("http://e.cdn.com:8080/song/1.mp3?v=2", failover.resolve(SONG));

        // A list holding only the failing host, or no list at all, gives no route.
        assertFalse(new CdnFailover().onFailure(SONG, SONG, Collections.singletonList("a.cdn.com")));
        assertFalse(new CdnFailover().onFailure(SONG, SONG, null));
    }

    @Test
    public void routeAdvancesOnlyWhenItsCurrentHostFails() {
        CdnFailover failover = new CdnFailover();
        List<String> cdn = Arrays.asList("b.cdn.com", "c.cdn.com");
        assertTrue(failover.onFailure(SONG, SONG, cdn));

        // A late failure from the original host keeps the route on b.
        assertTrue(failover.onFailure(SONG, SONG, cdn));
        assertEquals("http://b.cdn.com:8080/song/1.mp3?v=2", failover.resolve(SONG));
        // Every file of that origin shares the route.
        assertEquals("https://b.cdn.com/x.melp", failover.resolve("https://A.CDN.COM/x.melp"));

        // Only a failure on b, the route's current host, moves it on to c; hosts with no route
        // resolve unchanged.
        assertTrue(failover.onFailure(SONG, "http://b.cdn.com:8080/song/1.mp3?v=2", cdn));
        assertEquals("http://c.cdn.com:8080/song/1.mp3?v=2", failover.resolve(SONG));
        assertEquals("http://other.com/1.mp3", failover.resolve("http://other.com/1.mp3"));
    }

    @Test
    public void signedUrlsAreNeverReroutedNorRecorded() {
        CdnFailover failover = new CdnFailover();
        List<String> cdn = Collections.singletonList("b.cdn.com");
        String signed = "http://a.cdn.com/song/1.mp3?t=1&%73ign=x";

        // A signed URL's failure sets no route, so another file on the same host still resolves
        // unchanged.
        assertFalse(failover.onFailure(signed, signed, cdn));
        assertEquals("http://a.cdn.com/song/2.mp3", failover.resolve("http://a.cdn.com/song/2.mp3"));
        assertTrue(failover.onFailure(SONG, SONG, cdn));
        // Even with a route for a.cdn.com, signed URLs stay as they are; the upper-case query of
        // the last check counts as signed too.
        assertEquals(signed, failover.resolve(signed));
        assertEquals("http://a.cdn.com/1.mp3?SIGN", failover.resolve("http://a.cdn.com/1.mp3?SIGN"));
    }
}
