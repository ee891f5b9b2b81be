/*
 * Builds cache entries whose files exist on disk, saves them as either done or still downloading,
 * then runs init or a new download and checks which files survive. A song's id comes from the hash
 * of its file name, and its URL points at the stub server.
 */
package com.tortavio.tv.module.songlist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the song cache keeps its folder by: the LRU trim and the cleanup of partial
 * downloads, both over stored entries that init loads.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp3CacheTrimTest {

    @Rule
    public StubServer stub = new StubServer();

    /** A file of the cache folder with its entry, at url/song/name. */
    private SongDownloadInfo cached(String name) throws IOException {
        // The id is the absolute hash of the name, so each name gets a stable id.
        SongDownloadInfo info = new SongDownloadInfo(String.valueOf(Math.abs(name.hashCode())), name, 10001, 1,
                stub.server.url() + "/song/" + name);
        // mkdirs also makes the parent folders, so the createNewFile below does not fail on a
        // missing folder.
        new File(info.filePartPath).mkdirs();
        assertTrue(new File(info.filePath).createNewFile());
        return info;
    }

    private static SongItemData song(String id, String mp3) {
        SongItemData song = new SongItemData();
        song.id = id;
        song.mp3 = mp3;
        return song;
    }

    @Test
    public void aNewSongBeyond28EntriesEvictsTheSevenLeastRecentlyUsed() throws Exception {
        List<SongDownloadInfo> files = new ArrayList<>();
        // Twenty-nine done entries, one more than the 28 the trim allows.
        for (int i = 0; i < 29; i++) {
            SongDownloadInfo info = cached("old" + i + ".mp3");
            info.state = SongDownloadInfo.STATE_DONE;
            info.save();
            files.add(info);
        }
        Mp3CacheManager cache = Mp3CacheManager.getInsatance();
        cache.init();
        // Playing the oldest entry again makes it the most recently used.
        assertEquals(files.get(0).filePath, cache.getPlayUrl(song("old0", files.get(0).url)).getMp3url());

        // Not cached, so the result is null and the download starts, which pushes the count over
        // the limit.
        assertNull(cache.getPlayUrl(song("1001", stub.server.url() + "/song/1001.mp3")));
        // Waits until no entry is still downloading, after which the trim has run.
        StubServer.await(() -> SongDownloadInfo.createDownloadingList().isEmpty());

        for (int i = 0; i < 29; i++) {
            // old0 survives because it was just played; old1 to old7, the seven least recently
            // used, are gone; old8 to old28 remain.
            assertEquals("old" + i, i < 1 || i > 7, new File(files.get(i).filePath).exists());
        }
    }

    @Test
    public void initDeletesTheOldestHalfOfMoreThan12PartialDownloads() throws Exception {
        List<SongDownloadInfo> partial = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            SongDownloadInfo info = cached("part" + i + ".mp3");
            info.saveOnDownloading();
            partial.add(info);
            // Gives each entry a distinct, rising timestamp, so "oldest" has one clear order.
            Thread.sleep(2);
        }

        Mp3CacheManager.getInsatance().init();

        for (int i = 0; i < 13; i++) {
            // Of the 13 partial entries, the oldest six (13 / 2 rounded down), part0 to part5, are
            // deleted; part6 to part12 stay.
            assertEquals("part" + i, i >= 6, new File(partial.get(i).filePath).exists());
        }
        assertEquals(7, SongDownloadInfo.createDownloadingList().size());
    }
}
