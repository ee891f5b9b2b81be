/*
 * Serves a test media file from a local HttpServer, asks PreCacheHelper to cache its url, and
 * polls isCached through StubServer.await until it turns true. Before caching the url must not
 * count as cached. The finally block stops the server even when an assertion fails.
 */
package com.tortavio.tv.utils.cache;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tortavio.tv.module.player.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pre-caching a media url (background videos) fills the ExoPlayer cache for it. */
@RunWith(RobolectricTestRunner.class)
public class PreCacheHelperTest {

    @Test
    public void aCachedUrlCountsAsCached() throws Exception {
        HttpServer media = TestMedia.serve();
        try {
            String url = TestMedia.url(media, TestMedia.PATH);
            assertFalse(PreCacheHelper.INSTANCE.isCached(url));

            PreCacheHelper.INSTANCE.cache(url, null);
            await(() -> PreCacheHelper.INSTANCE.isCached(url));
            assertTrue(PreCacheHelper.INSTANCE.isCached(url));
        } finally {
            media.stop(0);
        }
    }
}
