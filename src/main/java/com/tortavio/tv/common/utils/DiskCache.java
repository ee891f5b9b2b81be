/*
 * Deletes a folder's plain files, oldest modification first, until their total size is at or below
 * maxBytes.
 */
package com.tortavio.tv.common.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps a cache folder within a size by deleting its oldest files first.
 */
public class DiskCache {

    public static void checkAudioCache(String dirPath, long maxBytes) {
        // Only plain files count; when the listing returns null, nothing is deleted.
        File[] files = new File(dirPath).listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            long length = files[i].length();
            // A file that fails to delete keeps its size in the total, so the loop goes on to the
            // next oldest.
            if (files[i].delete()) {
                total -= length;
            }
        }
    }
}
