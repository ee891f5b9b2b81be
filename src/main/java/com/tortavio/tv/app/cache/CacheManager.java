/*
 * Process-wide singleton that measures and empties the app's on-disk caches. getCacheSize and
 * clearCache walk the same list of directories: MP3, song, background video, image, background,
 * video and song preview. The external-storage song and background-video folders are counted and
 * deleted only while WRITE_EXTERNAL_STORAGE is granted.
 */
package com.tortavio.tv.app.cache;

import android.Manifest;
import android.content.Context;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.GlobalConfig.DirExConfig;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.songlist.service.Mp3CacheManager;
import com.tortavio.tv.utils.TVUtility;

import java.io.File;

public class CacheManager {

    private CacheManager() {

    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile CacheManager mInstance = null;

    public static CacheManager getInstance() {
        if (mInstance == null) {
            synchronized (CacheManager.class) {
                if (mInstance == null) {
                    mInstance = new CacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds up TVUtility.getFolderSize over each cache directory, in whatever unit that helper
     * reports. A missing folder contributes whatever the helper returns for it.
     */
    public long getCacheSize(Context context) {
        long cacheSize = 0;
        //mp3 cache
        cacheSize += TVUtility.getFolderSize(TVUtility.getMp3CacheDir());

        // The same permission check guards the same two folders in clearCache, so the reported
        // size matches what a clear removes.
        if (UuidUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //song cache
            cacheSize += TVUtility.getFolderSize(new File(DirExConfig.SONG_CACHE_DIR));
            cacheSize += TVUtility.getFolderSize(TVUtility.getBgVideoCacheDir());
        }

        //img cache
        cacheSize += TVUtility.getFolderSize(new File(GlobalConfig.IMG_CACHE_DIR));
        //bg cache
        cacheSize += TVUtility.getFolderSize(new File(GlobalConfig.BG_CACHE_DIR));
        //video cache
        cacheSize += TVUtility.getFolderSize(new File(GlobalConfig.VIDEO_CACHE_DIR));
        //song preview cache
        cacheSize += TVUtility.getFolderSize(new File(DirExConfig.SONG_CACHE_MPS_PREVIEW_DIR));

        return cacheSize;
    }

    /**
     * Deletes the directories that getCacheSize measures. File-based folders go through
     * deleteDirWihtFile, and path strings go through deleteDir.
     */
    public void clearCache(Context context) {
        //mp3 cache
        Mp3CacheManager.getInsatance().reset();
        TVUtility.deleteDirWihtFile(TVUtility.getMp3CacheDir());

        if (UuidUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //song cache
            TVUtility.deleteDir(DirExConfig.SONG_CACHE_DIR);
            TVUtility.deleteDirWihtFile(TVUtility.getBgVideoCacheDir());
        }

        //img cache
        TVUtility.deleteDir(GlobalConfig.IMG_CACHE_DIR);
        //bg cache
        TVUtility.deleteDir(GlobalConfig.BG_CACHE_DIR);
        //video cache
        TVUtility.deleteDir(GlobalConfig.VIDEO_CACHE_DIR);
        //song preview cache
        TVUtility.deleteDir(DirExConfig.SONG_CACHE_MPS_PREVIEW_DIR);
    }

}
