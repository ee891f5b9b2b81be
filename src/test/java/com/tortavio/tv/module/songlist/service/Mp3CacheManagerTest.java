/*
 * Exercises the song cache singleton against the stub HTTP server. A first getPlayUrl on an
 * uncached song returns null and starts the downloads, and the callback registered by song()
 * counts their outcomes. A later getPlayUrl returns paths in the cache folder. The tests check the
 * single retry on failure and that only one failure report is posted. They also check that a 403
 * moves the download to the next configured CDN host, while a URL carrying a sign query stays
 * where it is. Retries are posted with a delay on the main looper, so every wait goes through
 * await, which advances that looper's clock.
 */
package com.tortavio.tv.module.songlist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.playback.diagnostics.ResourceDownloadPolicy;
import com.tortavio.tv.module.songlist.listener.ProgressUpdateCallback;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Mp3CacheManagerTest {

    /**
     * Path that failure reports are posted to; the tests count requests to it and parse its JSON
     * body.
     */
    private static final String REPORT = "/app/common/playbackfailure";

    @Rule
    public StubServer stub = new StubServer();

    /**
     * A singleton, so state the cache holds is shared by every test that calls it.
     */
    private final Mp3CacheManager cache = Mp3CacheManager.getInsatance();
    /**
     * Incremented by the callback that song() registers; each JUnit test gets a new instance, so
     * these counters start at zero.
     */
    private final AtomicInteger done = new AtomicInteger();
    private final AtomicInteger errors = new AtomicInteger();

    /** A song whose files the cache fetches, with a listener counting its outcomes. */
    private SongItemData song(String id, String mp3, String music) {
        SongItemData song = new SongItemData();
        song.id = id;
        song.mp3 = mp3;
        song.music = music;
        // Registered before getPlayUrl so that the outcome of the download it starts reaches the
        // counters.
        cache.addUpdateCallback(new ProgressUpdateCallback(song) {
            @Override
            public void inProgress(float curRatio, long total) {
            }

            @Override
            public void onDone(String path) {
                done.incrementAndGet();
            }

            @Override
            public void onError() {
                errors.incrementAndGet();
            }
        });
        return song;
    }

    /** StubServer.await with the main looper's clock running, so the 600 ms retry fires. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        StubServer.await(() -> {
            // Each poll moves looper time on by 50 ms, so the 600 ms retry runs after about twelve
            // polls; without this the delayed retry would never fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private long hits(String path) {
        // Matches the path without its query, so a URL with ?sign=abc still counts under its bare
        // path.
        return stub.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The config's CDN list names the stand-in by its address 127.0.0.1. */
    private void cdnConfig() throws InterruptedException {
        stub.server.answer("/app/common/activeconfig-v2/1", "{\"result\":{\"cdn\":[\"127.0.0.1\"]}}");
        // The fetch is asynchronous, so the helper waits until the parsed config lists the
        // loopback host.
        ConfigManager.getInsatanceNoGet().getConfigActive();
        await(() -> {
            ConfigModel config = ConfigManager.getInsatanceNoGet().getConfigFile();
            return config != null && config.getCdn() != null && config.getCdn().contains("127.0.0.1");
        });
    }

    private static String text(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void songFilesDownloadIntoTheCacheAndThenPlayFromThere() throws Exception {
        String server = stub.server.url();
        SongItemData song = song("1001", server + "/song/1001.mp3", server + "/song/1001_music.mp3");
        song.mel = server + "/song/1001.melp";
        song.zrc = server + "/song/1001.zrce";

        // Nothing is cached yet, so the result is null and the four downloads begin.
        assertNull(cache.getPlayUrl(song));
        // All four files together produce exactly one onDone.
        await(() -> done.get() == 1);

        PlayInfoUrl local = cache.getPlayUrl(song);
        String dir = GlobalConfig.DirExConfig.SONG_CACHE_DIR;
        // Each file is named after the last path segment of its URL inside SONG_CACHE_DIR.
        assertEquals(dir + "/1001.mp3", local.getMp3url());
        assertEquals(dir + "/1001_music.mp3", local.getMusicurl());
        assertEquals(dir + "/1001.melp", local.getMel());
        assertEquals(dir + "/1001.zrce", local.getZrc());
        assertEquals("ZRCE stand-in lyrics of song 1001", text(local.getZrc()));
        // One request per file and none for the second getPlayUrl, which is served from disk.
        assertEquals(4, stub.server.requests().stream().filter(r -> r.path.startsWith("/song/")).count());
    }

    @Test
    public void failedDownloadsAreRetriedOnceThenReportedOncePerSession() throws Exception {
        String server = stub.server.url();
        // The stub server has nothing at these paths and answers 404.
        SongItemData song = song("1002", server + "/song/missing.mp3", server + "/song/missing_music.mp3");

        assertNull(cache.getPlayUrl(song));
        // One onError for each of the two failed files.
        await(() -> errors.get() == 2);
        // Two hits per file: the first attempt plus one retry.
        assertEquals(2, hits("/song/missing.mp3"));
        assertEquals(2, hits("/song/missing_music.mp3"));

        await(() -> stub.got(REPORT));
        // Gives a second report time to arrive, so the count of one proves both failures shared a
        // single report.
        Thread.sleep(300);
        assertEquals(1, hits(REPORT));
        JsonObject report = JsonParser.parseString(stub.server.requests().stream()
                .filter(r -> r.path.equals(REPORT)).findFirst().get().body).getAsJsonObject();
        assertEquals("record", report.get("scene").getAsString());
        assertEquals("1002", report.getAsJsonObject("song").get("song_id").getAsString());
        assertTrue(report.getAsJsonObject("device").has("network_type"));
        JsonObject failure = report.getAsJsonObject("failure");
        assertEquals("resource_download", failure.get("fail_stage").getAsString());
        assertEquals(404, failure.get("http_status").getAsInt());
        // Matches the single retry counted above; the resource URL may be either failed file.
        assertEquals(1, failure.get("retry_count").getAsInt());
        assertEquals("127.0.0.1", failure.get("cdn_domain").getAsString());
        assertTrue(failure.get("resource_url").getAsString().startsWith(server + "/song/missing"));
    }

    @Test
    public void forbiddenCdnHostMovesTheDownloadToTheNextHostOfTheConfig() throws Exception {
        cdnConfig();
        String origin = "http://localhost:" + stub.server.url().replaceAll(".*:", "");
        stub.server.answer("/song/1003.mp3", "ID3 song 1003");
        // Only requests through the localhost name get 403; the same path through the loopback
        // address gets the body answered above.
        stub.server.status(origin + "/song/1003.mp3", 403);
        SongItemData song = song("1003", origin + "/song/1003.mp3", null);

        assertNull(cache.getPlayUrl(song));
        await(() -> done.get() == 1);

        // One forbidden request on localhost, then one on the configured CDN host that succeeds.
        assertEquals(2, hits("/song/1003.mp3"));
        // The policy now maps the original URL onto the CDN host.
        assertEquals(stub.server.url() + "/song/1003.mp3", ResourceDownloadPolicy.resolve(song.mp3));
        assertEquals("ID3 song 1003", text(cache.getPlayUrl(song).getMp3url()));
        assertEquals(0, errors.get());
    }

    @Test
    public void signedUrlIsNeverRerouted() throws Exception {
        cdnConfig();
        String origin = "http://localhost:" + stub.server.url().replaceAll(".*:", "");
        stub.server.answer("/song/1004.mp3", "ID3 song 1004");
        stub.server.status(origin + "/song/1004.mp3", 403);
        // The sign query marks the URL as signed.
        SongItemData song = song("1004", origin + "/song/1004.mp3?sign=abc", null);

        assertNull(cache.getPlayUrl(song));
        await(() -> errors.get() == 1);

        // Both the attempt and the retry fail, since neither moves to the CDN host.
        assertEquals(2, hits("/song/1004.mp3"));
        assertEquals(song.mp3, ResourceDownloadPolicy.resolve(song.mp3));
        await(() -> stub.got(REPORT));
        JsonObject failure = JsonParser.parseString(stub.server.requests().stream()
                .filter(r -> r.path.equals(REPORT)).findFirst().get().body).getAsJsonObject()
                .getAsJsonObject("failure");
        assertEquals(403, failure.get("http_status").getAsInt());
        // The report keeps the signed URL whole, query included.
        assertEquals(song.mp3, failure.get("resource_url").getAsString());
        assertFalse(done.get() > 0);
    }
}
