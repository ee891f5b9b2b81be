/*
 * Checks that the cache manager adds up file sizes over the image, video and song cache folders,
 * nested folders included, and that clearing deletes the files and brings the size back to 0.
 */
package com.tortavio.tv.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.tortavio.tv.app.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Writes size zero bytes after creating the parent folders, so the file's length equals size
     * exactly and the expected totals below are plain sums.
     */
    private static File write(String dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void sizeCountsTheCacheFoldersAndClearingEmptiesThem() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File image = write(GlobalConfig.IMG_CACHE_DIR, "a.png", 1000);
        // The video file sits one folder down in sub, so 1300 holds only if subfolders are
        // counted: 1000 + 300.
        write(GlobalConfig.VIDEO_CACHE_DIR + "/sub", "b.mp4", 300);
        File song = write(GlobalConfig.DirExConfig.SONG_CACHE_DIR, "1001.mp3", 50);

        // The song cache counts only with the storage permission.
        assertEquals(1300, CacheManager.getInstance().getCacheSize(app));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the song file's 50 bytes join the total: 1300 + 50 = 1350.
        assertEquals(1350, CacheManager.getInstance().getCacheSize(app));

        CacheManager.getInstance().clearCache(app);

        assertEquals(0, CacheManager.getInstance().getCacheSize(app));
        assertFalse(image.exists());
        assertFalse(song.exists());
    }
}
