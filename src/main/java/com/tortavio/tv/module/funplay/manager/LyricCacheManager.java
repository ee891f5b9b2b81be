/*
 * Keeps a disk cache of lyric files keyed by url, where each entry moves from state 1 to 2 to 3.
 * getRelyricUrl answers at once from a local uri or a valid cache entry. A miss queues the lyric
 * through put, putInner and download, and the result reaches every live LyricCallback whose zrc
 * matches the url. init must run first: it rebuilds the map from stored entries and deletes stray
 * files. The singleton's map and callback list are used without synchronization.
 */
package com.tortavio.tv.module.funplay.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.FileCallBack;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.module.funplay.listener.LyricCallback;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.google.android.exoplayer2.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 状态：1 等待下载，2 下载中，3 下载完成
 */
public class LyricCacheManager {

    /**
     * Every download is tagged with this prefix followed by its url, so each one can be cancelled
     * on its own.
     */
    private static final String RELYRIC_TAG = "lyric_load_cache";
    /**
     * Eviction only starts once the map holds more than this. At 31 entries, adding a new url
     * first evicts the eldest, so the map settles at 31.
     */
    public static final int LIMIT_CACHE_SIZE = 30;
    private static LyricCacheManager mInstance = new LyricCacheManager();
    /**
     * The third argument true makes this access-ordered: each get or put moves the entry to the
     * end. Iteration therefore starts at the least recently used url.
     */
    private LinkedHashMap<String, LyricInfo> mCachedSong = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Callbacks are held weakly and drop out silently once nothing else references them. Callers
     * must keep their own reference until onDone or onError.
     */
    private List<WeakReference<LyricCallback>> mUpdateCallbacks = new ArrayList<>();

    public static LyricCacheManager getInsatance() {
        return mInstance;
    }

    private LyricCacheManager() {

    }

    /**
     * The map must be filled before removeDisk, which deletes every file in the cache directory
     * that no entry claims. An entry that is not in state 3, or whose file is gone, is removed
     * from storage.
     */
    public void init() {
        // 1 创建target目录
        cerateFiledir();
        // 2 store map
        List<LyricInfo> songInfos = LyricInfo.get();
        for (LyricInfo song : songInfos) {
            if (isValidCache(song)) {
                mCachedSong.put(song.url, song);
            } else {
                // 1本地文件不存在2数据库脏数据
                song.remove();
            }
        }
        // 3 remove redundancy file
        removeDisk();
    }

    /**
     * 添加到回调队列
     */
    public void addUpdateCallback(LyricCallback callback) {
        mUpdateCallbacks.add(new WeakReference<>(callback));
    }

    /**
     * Walks backwards so that a removal does not shift entries still to be checked. Every
     * registration of the same object is removed, while entries whose referent was collected stay.
     */
    public void removeUpdateCallback(LyricCallback callback) {
        for (int i = mUpdateCallbacks.size() - 1; i >= 0; i--) {
            if (mUpdateCallbacks.get(i).get() == callback) {
                mUpdateCallbacks.remove(i);
            }
        }
    }

    public void removeAllUpdateCallback() {
        // This also cancels in-flight downloads. Those entries go back to state 1, and a later put
        // downloads them again.
        for (LyricInfo song : mCachedSong.values()) {
            if (song.state == 2) {
                HttpUtils.getInstance().cancelTag(RELYRIC_TAG + song.url);
                song.state = 1;
            }
        }
        if (mUpdateCallbacks != null) {
            mUpdateCallbacks.clear();
        }
    }

    /**
     * A local uri is ignored. An existing entry that is downloading or validly cached is left
     * alone. An unknown url gets a new entry after trimCache has made room.
     */
    public void put(ReLyric lyric) {
        if (!TextUtils.isEmpty(getFromLocal(lyric))) {
            return;
        }
        LyricInfo song = mCachedSong.get(lyric.getZrc());

        if (song != null) {
            // Any entry that is not a valid state-3 cache and is not still downloading falls
            // through and is queued again.
            if (isValidCache(song) || song.state == 2) {
                return;
            } else {
                // 不是等待下载状态时，重置并删除旧文件
                if (song.state != 1) {
                    song.state = 1;
                    FileUtils.removeFile(song.filePath);
                }
            }
        } else {
            trimCache();
            song = new LyricInfo(lyric.getZrc());
            mCachedSong.put(lyric.getZrc(), song);
        }
        putInner(song);
    }


    /**
     * 通过url获取url（本地、网络）
     */
    public String getRelyricUrl(ReLyric lyric) {
        // A null lyric or an empty zrc returns null without touching the cache. On a miss this
        // returns null and starts a download, whose path arrives only through registered
        // callbacks.
        if (lyric == null || TextUtils.isEmpty(lyric.getZrc()))
            return null;

        // if url is local uri
        String localPath = getFromLocal(lyric);
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        // if isContains
        LyricInfo song = mCachedSong.get(lyric.getZrc());
        if (isValidCache(song)) {
            return song.filePath;
        }
        // save song data into cache
        put(lyric);
        return null;
    }

    /**
     * get path from local
     */
    private String getFromLocal(ReLyric lyric) {
        Uri uri = Uri.parse(lyric.getZrc());
        if (uri == null) {
            return null;
        }

        if (Util.isLocalFileUri(uri)) {
            return lyric.getZrc();
        }

        return null;
    }

    private void cerateFiledir() {
        File dir = new File(GlobalConfig.ZRC_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A remote url moves to state 2 before its request starts, so a repeated put sees it in flight
     * and returns. A local url is marked done without a download.
     */
    private void putInner(LyricInfo song) {
        // 等待下载添加到下载队列
        if (song.state == 1) {
            // 支持本地和网络

            boolean isLocal = Util.isLocalFileUri(Uri.parse(song.url));
            if (isLocal) {
                song.state = 3;
            } else {
                song.state = 2;
                cerateFiledir();
                download(song);
            }

        } else if (song.state == 3) {
            // A state-3 entry reports its existing file to callbacks at once.
            fileDone(song, new File(song.filePath));
        }
    }

    private void trimCache() {
        if (mCachedSong.size() > LIMIT_CACHE_SIZE) {
            removeCache();
        }
    }

    /**
     * Only the least recently used entry is examined. In state 2 its request is cancelled; in
     * states 2 and 3 its file and map entry are removed. An eldest entry in state 1 stays, leaving
     * the map one entry larger.
     */
    private void removeCache() {
        Map.Entry<String, LyricInfo> eldest = (Map.Entry<String, LyricInfo>) mCachedSong.entrySet().iterator().next();
        if (eldest != null) {
            LyricInfo song = eldest.getValue();
            if (song.state == 2) {
                HttpUtils.getInstance().cancelTag(RELYRIC_TAG + song.url);
                FileUtils.removeFile(song.filePath);
                mCachedSong.remove(song.url);
            } else if (song.state == 3) {
                FileUtils.removeFile(song.filePath);
                mCachedSong.remove(song.url);
            }
        }
    }

    private void removeDisk() {
        File songFileDir = new File(GlobalConfig.ZRC_CACHE_DIR);
        if (!songFileDir.exists()) {
            return;
        }
        File[] songFiles = songFileDir.listFiles();
        if (songFiles == null) {
            return;
        }
        // Files are collected during the scan and deleted only after it ends.
        List<File> removeFiles = new ArrayList<>();
        for (int i = 0; i < songFiles.length; i++) {
            File file = songFiles[i];
            if (!file.exists()) {
                continue;
            }
            file.getTotalSpace();
            if (!isContains(file.getName())) {
                TvLog.d("songcache uncache", file.getName());
                removeFiles.add(file);
            } else {
                TvLog.d("songcache cache", file.getName());
            }
        }
        for (File file : removeFiles) {
            file.delete();
        }
    }

    //判断文件是否属于缓存中的歌词
    private boolean isContains(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (Map.Entry<String, LyricInfo> entry : mCachedSong.entrySet()) {
            LyricInfo song = entry.getValue();
            if (name.equals(song.fileName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isValidCache(LyricInfo song) {
        // A valid entry needs state 3 and a file that still exists at filePath.
        if (song == null || song.state != 3) {
            return false;
        }
        return FileUtils.exists(song.filePath);
    }

    private void download(LyricInfo info) {
        // The tag made of prefix plus url lets removeCache and removeAllUpdateCallback cancel just
        // this request. The file is written to the cache directory under the entry's fileName.
        HttpUtils.get().url(info.url)
                .tag(RELYRIC_TAG + info.url)
                .build()
                .execute(new FileCallBack(GlobalConfig.ZRC_CACHE_DIR, info.fileName) {
                    @Override
                    public void onResponse(File response, int id) {
                        TvLog.e("load", "文件名称" + response.getName() + "下载完成");
                        fileDone(info, response);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        // Going back to state 1 lets a later put or getRelyricUrl retry the
                        // download. The error report is sent before matching callbacks are told.
                        info.state = 1;
                        MobclickAgent.reportError(TvApplication.getTVApplicationContext(), "lyric song download fail");
                        fileError(info);
                        return true;
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }
                });
    }

    private void fileDone(LyricInfo song, File file) {
        // The entry is marked done and saved, then the file path goes to each live callback whose
        // lyric zrc equals this url.
        song.state = 3;
        song.save();

        if (mUpdateCallbacks != null && mUpdateCallbacks.size() > 0) {
            for (WeakReference<LyricCallback> weakReference : mUpdateCallbacks) {
                LyricCallback cb = weakReference.get();
                if (cb != null && cb.reLyric.zrc.equals(song.url)) {
                    cb.onDone(file.getPath());
                }
            }
        }
    }

    private void fileError(LyricInfo song) {
        TvLog.d(song.url + " download error");
        if (mUpdateCallbacks != null && mUpdateCallbacks.size() > 0) {
            for (WeakReference<LyricCallback> weakReference : mUpdateCallbacks) {
                LyricCallback cb = weakReference.get();
                if (cb != null
                        && cb.reLyric != null
                        && !TextUtils.isEmpty(cb.reLyric.zrc)
                        && cb.reLyric.zrc.equals(song.url)) {
                    cb.onError();
                }
            }
        }
    }

}
