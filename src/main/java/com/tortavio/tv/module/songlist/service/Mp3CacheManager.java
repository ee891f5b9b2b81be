/*
 * Resolves the files a song needs for playback (audio, music track, mel and zrc) to local paths,
 * and downloads any that are missing into an on-disk cache that survives restarts. getPlayUrl
 * first looks for local or temp-directory copies, then checks the in-memory cache; if any file is
 * not ready it queues the song through put, getSongDownList and putList, and returns null.
 * startDownload runs each HTTP download, and its callbacks update mFileProgress, mCachedSong and
 * the registered ProgressUpdateCallback listeners. Both maps, mCurrentSong and the listener list
 * are shared by all of these paths, and the singleton's init should run before the cache is used.
 */
package com.tortavio.tv.module.songlist.service;

import android.Manifest;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.CallbackException;
import com.tortavio.http.okhttp.callback.FileCallBack;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.utils.NetWorkUtils;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.playback.diagnostics.PlaybackReports;
import com.tortavio.tv.module.playback.diagnostics.ResourceDownloadPolicy;
import com.tortavio.tv.module.singing.utils.EasyPermissions;
import com.tortavio.tv.module.songlist.listener.ProgressUpdateCallback;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.CBLogUtil;
import com.tortavio.tv.utils.TVUtility;
import com.google.android.exoplayer2.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Mp3CacheManager {
    private static final String TAG = "Mp3CacheManagerTest";
    /**
     * Entry count above which trimCache evicts the LIMIT_CACHE_SIZE / 4 = 7 least recently used
     * entries.
     */
    public static final int LIMIT_CACHE_SIZE = 28;
    /**
     * When more than 12 in-progress files are recorded at startup, the oldest 12 / 2 = 6 are
     * deleted.
     */
    public static final int LIMIT_DOWNLOADING_CACHE_SIZE = 12;
    public static final int MODEL_SINGING = 1;
    public static final int MODEL_SONG_SELECTED = 2;
    private int mModel = MODEL_SONG_SELECTED;
    /**
     * Song whose download is under way; getPlayUrl compares against it so that a repeated request
     * for the same song does not restart its downloads.
     */
    private SongItemData mCurrentSong;
    /**
     * Files of the song being downloaded, keyed by SongDownloadInfo.id, which is also the numeric
     * HTTP request id. It is null until the first put, and it holds only one song's files after
     * each put.
     */
    private Map<String, SongDownloadInfo> mFileProgress;
    private List<ProgressUpdateCallback> mUpdateCallbacks;
    private List<String> mDownloadingFileList;
    /**
     * Every known file keyed by its URL without the query string (makeUrlNew). Access order lets
     * clearCache evict from the least recently used end.
     */
    private LinkedHashMap<String, SongDownloadInfo> mCachedSong;
    private static Mp3CacheManager mInstance = new Mp3CacheManager();

    /**
     * Cached file names loaded by init; removeFilesNotInCached deletes anything in the cache
     * directory that is not listed here.
     */
    private List<String> spFileNameList = new ArrayList<>();

    private Mp3CacheManager() {
        // The third argument makes iteration follow access order, so each get or put moves an
        // entry to the end.
        mCachedSong = new LinkedHashMap<String, SongDownloadInfo>(0, 0.75f, true);
        mUpdateCallbacks = new ArrayList<ProgressUpdateCallback>();
    }

    /**
     * Eagerly created singleton.
     */
    public static Mp3CacheManager getInsatance() {
        return mInstance;
    }

    /**
     * Loads the saved records, keeping only those whose file is done, present and readable, and
     * deleting the records of the rest. It then trims leftover partial downloads, and removes
     * stray files only when storage write permission is granted.
     */
    public void init() {
        List<SongDownloadInfo> cachedSong = SongDownloadInfo.create();
        for (SongDownloadInfo song : cachedSong) {
            if (isValidCache(song)) {
                mCachedSong.put(makeUrlNew(song.url), song);
                spFileNameList.add(song.fileName);
            } else {
                song.remove();
            }
        }
        clearDownloadingCache();
        if (EasyPermissions.hasPermissions(TvApplication.getInstance(), Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {
            removeFilesNotInCached();
        }
    }


    /**
     * Relies on spFileNameList, which only init fills, so calling this before init would delete
     * every file in the directory.
     */
    public void removeFilesNotInCached() {
        File dir = new File(GlobalConfig.DirExConfig.SONG_CACHE_DIR);
        if (dir.exists()) {
            File[] filelist = dir.listFiles();
            if (filelist == null) return;
            for (File file : filelist) {
                String name = file.getName();
                if (file.isFile() && !spFileNameList.contains(name)) {
                    // A file ending in "rk" is kept when a cached name made of its base name up to
                    // the first dot plus ".melp" exists, so it survives alongside that mel file.
                    if (name.endsWith("rk")) {
                        String melName = name.substring(0, name.indexOf(".")) + ".melp";
                        if (spFileNameList.contains(melName)) {
                            continue;
                        }
                    }
                    FileUtils.removeFile(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Listeners receive progress, done and error events only for the song whose id matches their
     * song field.
     */
    public void addUpdateCallback(ProgressUpdateCallback updateCallback) {
        mUpdateCallbacks.add(updateCallback);
    }

    public void removeUpdateCallback(ProgressUpdateCallback updateCallback) {
        mUpdateCallbacks.remove(updateCallback);
    }

    /**
     * Returns playable paths, or null when downloading has been started or is already running; the
     * caller then waits for the listener's onDone or onError.
     */
    public PlayInfoUrl getPlayUrl(SongItemData songInfo) {
        PlaybackReports.beginRecord(songInfo);
        //点击歌曲，查找本地文件
        PlayInfoUrl fromLocal = getFromLocal(songInfo);
        if (fromLocal != null) {
            return fromLocal;
        }

        //查找歌曲的各个文件在缓存中
        SongDownloadInfo mp3Info = mCachedSong.get(makeUrlNew(songInfo.mp3));
        SongDownloadInfo musicInfo = mCachedSong.get(makeUrlNew(songInfo.music));
        SongDownloadInfo melInfo = mCachedSong.get(makeUrlNew(songInfo.mel));
        SongDownloadInfo zrcInfo = mCachedSong.get(makeUrlNew(songInfo.zrc));

        //如果歌曲缓存有失效的
        if ((!TextUtils.isEmpty(songInfo.getMp3()) && !isValidCache(mp3Info)) || (!TextUtils.isEmpty(songInfo.getMusic()) && !isValidCache(musicInfo)) || (!TextUtils.isEmpty(songInfo.getMel()) && !isValidCache(melInfo)) || (!TextUtils.isEmpty(songInfo.getZrc()) && !isValidCache(zrcInfo))) {
            // If the same song is requested again while it downloads, nothing is restarted. A
            // different song cancels the unfinished files of the previous one before queuing its
            // own.
            if (mCurrentSong == null || !mCurrentSong.isSame(songInfo)) {
                mCurrentSong = songInfo;
                resetCache();
                put(songInfo);
            }
            return null;
        } else {
            // All required files are valid here; fields with no URL stay unset.
            PlayInfoUrl playInfoUrl = new PlayInfoUrl();
            if (mp3Info != null) {
                playInfoUrl.setMp3url(mp3Info.filePath);
            }
            if (musicInfo != null) {
                playInfoUrl.setMusicurl(musicInfo.filePath);
            }
            if (melInfo != null) {
                playInfoUrl.setMel(melInfo.filePath);
            }
            if (zrcInfo != null) {
                playInfoUrl.setZrc(zrcInfo.filePath);
            }
            return playInfoUrl;
        }
    }

    /**
     * Trims the cache, then drops other songs' entries from mFileProgress before queuing this
     * song's files. This leaves mFileProgress holding a single song, which calculateProgress and
     * fileDone depend on.
     */
    public void put(SongItemData songInfo) {
        trimCache();
        // mFileProgress must exist before getSongDownList, because checkUrl reads it.
        if (mFileProgress != null) {
            removeCache(mFileProgress, songInfo.id);
            List<SongDownloadInfo> songDownList = getSongDownList(songInfo);
            putList(songDownList);
        } else {
            mFileProgress = new LinkedHashMap<String, SongDownloadInfo>();
            List<SongDownloadInfo> songDownList = getSongDownList(songInfo);
            putList(songDownList);
        }
    }

    /**
     * Builds one SongDownloadInfo per non-empty URL, reusing cached entries where checkUrl returns
     * one. Each entry gets a weight share for overall progress: audio and music weigh 499 each,
     * mel and zrc weigh 1 each.
     */
    private List<SongDownloadInfo> getSongDownList(SongItemData songInfo) {
        Log.d("dev_trace", "                                                     ");
        Log.d("dev_trace", "============ 点了新歌 " + songInfo.getSongname() + " ===============");
        List<SongDownloadInfo> songDownloadList = new ArrayList<SongDownloadInfo>();


        // 各文件的下载权重之和，用于计算总进度
        double total = 0;
        SongDownloadInfo mp3Info = null;
        SongDownloadInfo musicInfo = null;
        SongDownloadInfo melInfo = null;
        SongDownloadInfo zrcInfo = null;

        if (!TextUtils.isEmpty(songInfo.getMp3())) {
            mp3Info = checkUrl(songInfo.getMp3());
            total += 499;
            if (mp3Info == null || mp3Info.state != SongDownloadInfo.STATE_DONE) {
                if (mp3Info == null) {
                    // New ids come from the absolute URL hash. startDownload parses this id back
                    // into an int request id, and callbacks use it to look the entry up in
                    // mFileProgress.
                    int mp3InfoId = Math.abs(songInfo.getMp3().hashCode());
                    mp3Info = new SongDownloadInfo(String.valueOf(mp3InfoId), songInfo.id, 10001, 499, songInfo.getMp3());
                } else {
                    mp3Info.percent = 499;
                }
            }
        }
        if (!TextUtils.isEmpty(songInfo.getMusic())) {
            musicInfo = checkUrl(songInfo.getMusic());
            total += 499;
            if (musicInfo == null || musicInfo.state != SongDownloadInfo.STATE_WAITING) {
                if (musicInfo == null) {
                    int musicId = Math.abs(songInfo.getMusic().hashCode());
                    musicInfo = new SongDownloadInfo(String.valueOf(musicId), songInfo.id, 10002, 499, songInfo.getMusic());
                } else {
                    musicInfo.percent = 499;
                }
            }
        }
        if (!TextUtils.isEmpty(songInfo.getMel())) {
            melInfo = checkUrl(songInfo.getMel());
            total++;
            if (melInfo == null || melInfo.state != SongDownloadInfo.STATE_WAITING) {
                if (melInfo == null) {
                    int melId = Math.abs(songInfo.getMel().hashCode());
                    melInfo = new SongDownloadInfo(String.valueOf(melId), songInfo.id, 10003, 1, songInfo.getMel());
                } else {
                    melInfo.percent = 1;
                }
            }
        }
        if (!TextUtils.isEmpty(songInfo.getZrc())) {
            zrcInfo = checkUrl(songInfo.getZrc());
            total++;
            if (zrcInfo == null || zrcInfo.state != SongDownloadInfo.STATE_WAITING) {
                if (zrcInfo == null) {
                    int zrcId = Math.abs(songInfo.getZrc().hashCode());
                    zrcInfo = new SongDownloadInfo(String.valueOf(zrcId), songInfo.id, 10004, 1, songInfo.getZrc());
                } else {
                    zrcInfo.percent = 1;
                }
            }
        }

        // The final shares overwrite the raw weights set above, so the shares of one song always
        // sum to 1.
        if (mp3Info != null) {
            mp3Info.percent = 499 / total;
            songDownloadList.add(mp3Info);
        }
        if (musicInfo != null) {
            musicInfo.percent = 499 / total;
            songDownloadList.add(musicInfo);
        }
        if (melInfo != null) {
            melInfo.percent = 1 / total;
            songDownloadList.add(melInfo);
        }
        if (zrcInfo != null) {
            zrcInfo.percent = 1 / total;
            songDownloadList.add(zrcInfo);
        }
        return songDownloadList;
    }

    //检查缓存是否失效
    private SongDownloadInfo checkUrl(String url) {
        // Returns the cached entry for a URL, or null if none exists. An entry that is neither
        // valid nor already tracked in mFileProgress is reset to waiting so that putList downloads
        // it again.
        SongDownloadInfo songDownloadInfo = mCachedSong.get(makeUrlNew(url));
        if (songDownloadInfo == null) {
            return null;
        }
        if (isValidCache(songDownloadInfo) || mFileProgress.containsKey(songDownloadInfo.id)) {
        } else {
            // A stale in-flight download is cancelled through its URL tag and dropped from the
            // map. The returned object is re-added by putList.
            if (songDownloadInfo.state == SongDownloadInfo.STATE_DOWNLOADING) {
                HttpUtils.getInstance().cancelTag(songDownloadInfo.url);
                mCachedSong.remove(makeUrlNew(songDownloadInfo.url));
            }
            songDownloadInfo.state = SongDownloadInfo.STATE_WAITING;
        }

        return songDownloadInfo;
    }


    //开启下载
    public void putList(List<SongDownloadInfo> songInfo) {
        Log.d("dev_trace", "                                                     ");
        Log.d("dev_trace", "============ 开始下载 ===============");
        if (songInfo != null && songInfo.size() > 0) {
            for (SongDownloadInfo item : songInfo) {
                mCachedSong.put(makeUrlNew(item.url), item);
                mFileProgress.put(item.id, item);
            }
            Log.d("dev_trace", "mFileProgress size = " + mFileProgress.size());
            Log.d("dev_trace", "                                                     ");
            for (SongDownloadInfo item : songInfo) {
                switch (item.state) {
                    case SongDownloadInfo.STATE_WAITING:
                    case SongDownloadInfo.STATE_DOWNLOADING:
                        putInner(item);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 根据StringUrl获取到文件路径，可以是本地文件，也可以是沙盒目录下的歌曲文件
     *
     * @param songItemData
     * @return
     */
    private PlayInfoUrl getFromLocal(SongItemData songItemData) {
        String mp3 = songItemData.getMp3();
        String music = songItemData.getMusic();
        String zrc = songItemData.getZrc();
        String mel = songItemData.getMel();

        PlayInfoUrl playInfoUrl = new PlayInfoUrl();

        if (!TextUtils.isEmpty(mp3)) {
            String fromLocalInner = getFromLocalInner(mp3);
            if (TextUtils.isEmpty(fromLocalInner)) {
                return null;
            } else {
                playInfoUrl.mp3url = fromLocalInner;
            }
        }
        if (!TextUtils.isEmpty(music)) {
            String fromLocalInner = getFromLocalInner(music);
            if (TextUtils.isEmpty(fromLocalInner)) {
                return null;
            } else {
                playInfoUrl.musicurl = fromLocalInner;
            }
        }
        if (!TextUtils.isEmpty(zrc)) {
            String fromLocalInner = getFromLocalInner(zrc);
            if (TextUtils.isEmpty(fromLocalInner)) {
                return null;
            } else {
                playInfoUrl.zrc = fromLocalInner;
            }
        }
        if (!TextUtils.isEmpty(mel)) {
            String fromLocalInner = getFromLocalInner(mel);
            if (TextUtils.isEmpty(fromLocalInner)) {
                return null;
            } else {
                playInfoUrl.mel = fromLocalInner;
            }
        }
        return playInfoUrl;
    }

    /**
     * A file URI is returned unchanged. Any other URI is matched by its last path segment against
     * the external temp directory.
     */
    private String getFromLocalInner(String url) {
        Uri parse = Uri.parse(url);
        if (Util.isLocalFileUri(parse)) {
            //本地文件直接返回
            return url;
        } else {
            //歌曲存储在外部tmp目录
            String fromSdcard = getFromSdcard(parse);
            if (!TextUtils.isEmpty(fromSdcard)) return fromSdcard;
        }
        return null;
    }

    /**
     * Same lookup as getFromLocalInner, but applied to the song's single getUrl value.
     */
    private String getFromLocalOld(SongItemData songItemData) {
        Uri parse = Uri.parse(songItemData.getUrl());
        if (parse == null) return null;
        if (Util.isLocalFileUri(parse)) {
            //本地文件直接返回
            return songItemData.getUrl();
        } else {
            //歌曲存储在外部tmp目录
            String fromSdcard = getFromSdcard(parse);
            if (!TextUtils.isEmpty(fromSdcard)) return fromSdcard;
        }
        return null;
    }

    /**
     * Example: a path ending in "/songs/a.mp3" looks for "a.mp3" in SONG_CACHE_TEMP_DIR. A path
     * ending in "/" has no name and returns null.
     */
    private String getFromSdcard(Uri parse) {
        String path = parse.getPath();
        int index = path.lastIndexOf("/");
        if (index < 0 || index >= path.length() - 1) return null;
        String name = path.substring(index + 1);
        //歌曲存储在外部tmp目录
        if (!TextUtils.isEmpty(name)) {
            File file = new File(GlobalConfig.DirExConfig.SONG_CACHE_TEMP_DIR + "/" + name);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Deletes the file and cache entry only for the song's files that exist in the cache but are
     * not valid. Completed, readable files are kept.
     */
    public void remove(SongItemData songItemData) {

        if (songItemData == null) {
            return;
        }

        SongDownloadInfo mp3downinfo = mCachedSong.get(makeUrlNew(songItemData.mp3));
        SongDownloadInfo musindownifo = mCachedSong.get(makeUrlNew(songItemData.music));
        SongDownloadInfo melinginfo = mCachedSong.get(makeUrlNew(songItemData.mel));
        SongDownloadInfo zrcinfo = mCachedSong.get(makeUrlNew(songItemData.zrc));

        if (!TextUtils.isEmpty(songItemData.getMp3()) && !isValidCache(mp3downinfo) && mp3downinfo != null) {
            FileUtils.removeFile(mp3downinfo.filePath);
            mCachedSong.remove(makeUrlNew(songItemData.getMp3()));
        }
        if (!TextUtils.isEmpty(songItemData.getMusic()) && !isValidCache(musindownifo) && musindownifo != null) {
            FileUtils.removeFile(musindownifo.filePath);
            mCachedSong.remove(makeUrlNew(songItemData.getMusic()));
        }
        if (!TextUtils.isEmpty(songItemData.getMel()) && !isValidCache(melinginfo) && melinginfo != null) {
            FileUtils.removeFile(melinginfo.filePath);
            mCachedSong.remove(makeUrlNew(songItemData.getMel()));
        }
        if (!TextUtils.isEmpty(songItemData.getZrc()) && !isValidCache(zrcinfo) && zrcinfo != null) {
            FileUtils.removeFile(zrcinfo.filePath);
            mCachedSong.remove(makeUrlNew(songItemData.getZrc()));
        }


    }


    // state: 1 待下载, 2 下载中, 3 已完成
    private void putInner(SongDownloadInfo songDownloadInfo) {
        // Local file URIs need no transfer and are marked done at once.
        if (songDownloadInfo.state == SongDownloadInfo.STATE_WAITING) {

            if (!Util.isLocalFileUri(Uri.parse(songDownloadInfo.url))) {
                songDownloadInfo.state = SongDownloadInfo.STATE_DOWNLOADING;

                TvLog.e("putInner", "putInner--->SongDownloadInfo--->" + songDownloadInfo.filePath);
                CBLogUtil.d(TAG, "putInner--->SongDownloadInfo--->" + songDownloadInfo.filePath);
                startDownload(songDownloadInfo, true);
            } else {
                songDownloadInfo.state = SongDownloadInfo.STATE_DONE;
            }
        } else if (songDownloadInfo.state == SongDownloadInfo.STATE_DOWNLOADING) {
            startDownload(songDownloadInfo, true);
        }
    }

    private void trimCache() {
        if (mCachedSong.size() > LIMIT_CACHE_SIZE) {
            clearCache();
        }
    }

    /**
     * Collects up to 7 keys from the least recently used end. Only downloading entries (after
     * cancelling their request) and done entries are removed with their files; waiting entries
     * stay.
     */
    private void clearCache() {
        Iterator<Map.Entry<String, SongDownloadInfo>> iterator = mCachedSong.entrySet().iterator();
        List<String> keyList = new ArrayList<String>();
        if (mCachedSong.size() > LIMIT_CACHE_SIZE) {
            for (int i = 0; i < LIMIT_CACHE_SIZE / 4; i++) {
                if (iterator.hasNext()) {
                    Map.Entry<String, SongDownloadInfo> next = iterator.next();
                    if (next != null) {
                        keyList.add(next.getKey());
                    }
                }
            }
        }

        for (String key : keyList) {
            SongDownloadInfo cacheSong = mCachedSong.get(key);
            if (cacheSong == null) {
                // Removes a key whose stored value is null.
                mCachedSong.remove(key);
                continue;
            }
            if (cacheSong.state == SongDownloadInfo.STATE_DOWNLOADING) {
                HttpUtils.getInstance().cancelTag(cacheSong.url);
                FileUtils.removeFile(cacheSong.filePath);
                // The removal key is rebuilt from the URL, which matches the map key because both
                // come from makeUrlNew.
                mCachedSong.remove(makeUrlNew(cacheSong.url));
            } else if (cacheSong.state == SongDownloadInfo.STATE_DONE) {
                FileUtils.removeFile(cacheSong.filePath);
                mCachedSong.remove(makeUrlNew(cacheSong.url));
            }
        }
    }

    /**
     * The listed entries are used both as file paths and as keys in the
     * "sp_song_downloading_cache" preferences. Only when more than 12 exist are the first 6
     * deleted from disk and from the preferences.
     */
    private void clearDownloadingCache() {
        mDownloadingFileList = SongDownloadInfo.createDownloadingList();
        SharedPreferences.Editor editSp = TvUtils.getSharePreferences(TvApplication.getTVApplicationContext(), "sp_song_downloading_cache").edit();
        if (mDownloadingFileList.size() > LIMIT_DOWNLOADING_CACHE_SIZE && editSp != null) {
            List<String> removeDownloadingFileChildList = mDownloadingFileList.subList(0, LIMIT_DOWNLOADING_CACHE_SIZE / 2);
            for (String downloadingFilePath : removeDownloadingFileChildList) {
                FileUtils.removeFile(downloadingFilePath);
                editSp.remove(downloadingFilePath);
            }
            editSp.apply();
        }
    }

    /**
     * True if any entry in the map belongs to the given song id, compared case-insensitively.
     */
    private boolean isContainSongId(String songId, Map<String, SongDownloadInfo> hashMap) {
        Set<Map.Entry<String, SongDownloadInfo>> entrySet = hashMap.entrySet();
        for (Map.Entry<String, SongDownloadInfo> entry : entrySet) {
            SongDownloadInfo songDownloadInfo = entry.getValue();
            if (songDownloadInfo != null && songId.equalsIgnoreCase(songDownloadInfo.parentId))
                return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any entry is not in the done state, and false for an empty map.
     */
    private boolean isDownDone(Map<String, SongDownloadInfo> hashMap) {
        Set<Map.Entry<String, SongDownloadInfo>> entrySet = hashMap.entrySet();
        for (Map.Entry<String, SongDownloadInfo> entry : entrySet) {
            SongDownloadInfo songDownloadInfo = entry.getValue();
            if (songDownloadInfo != null && songDownloadInfo.state != SongDownloadInfo.STATE_DONE)
                return true;
        }
        return false;
    }

    /**
     * Keeps the given song's entries and drops all others from mFileProgress. Unfinished downloads
     * of other songs are also cancelled and evicted from mCachedSong, while their finished files
     * stay cached.
     */
    private void removeCache(Map<String, SongDownloadInfo> hashMap, String songId) {
        List<String> keyList = new ArrayList<String>();
        for (Map.Entry<String, SongDownloadInfo> entry : hashMap.entrySet()) {
            SongDownloadInfo songDownloadInfo = entry.getValue();
            // The key list avoids modifying mFileProgress while iterating over it.
            if (!songDownloadInfo.parentId.equals(songId)) {
                if (songDownloadInfo.state != SongDownloadInfo.STATE_DONE) {
                    HttpUtils.getInstance().cancelTag(songDownloadInfo.url);
                    mCachedSong.remove(makeUrlNew(songDownloadInfo.url));
                }
                keyList.add(entry.getKey());
            }
        }

        for (String key : keyList) {
            mFileProgress.remove(key);
        }
    }

    /**
     * Unlike removeCache, this drops every unfinished entry regardless of song and leaves finished
     * ones in mFileProgress. The iterator's remove is used because the map is changed during the
     * loop.
     */
    public void resetCache() {
        if (mFileProgress != null) {
            Set<Map.Entry<String, SongDownloadInfo>> entrySet = mFileProgress.entrySet();
            Iterator<Map.Entry<String, SongDownloadInfo>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SongDownloadInfo> next = iterator.next();
                SongDownloadInfo value = next.getValue();
                //如果歌曲还没下完，切换新的歌曲，停止下载这首歌曲
                if (value.state != SongDownloadInfo.STATE_DONE) {
                    HttpUtils.getInstance().cancelTag(value.url);
                    mCachedSong.remove(makeUrlNew(value.url));
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Clearing mCurrentSong lets the next getPlayUrl for the same song start its downloads again.
     */
    public void reset() {
        mCurrentSong = null;
        resetCache();
    }


    /**
     * Deletes every file in the cache directory whose name is not the fileName of an entry in
     * mCachedSong. Files are collected first and deleted after the scan.
     */
    private void removeDisk() {
        File root = new File(GlobalConfig.DirExConfig.SONG_CACHE_DIR);
        if (!root.exists()) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        List<File> needDelList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.exists()) {
                file.getTotalSpace();
                if (isContains(file.getName())) {
                    TvLog.d("songcache cache",file.getName());
                } else {
                    TvLog.d("songcache uncache",file.getName());
                    needDelList.add(file);
                }
            }
        }
        for (File file : needDelList) {
            file.delete();
        }


    }

    /**
     * Linear scan of all cached entries by file name.
     */
    private boolean isContains(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (Map.Entry<String, SongDownloadInfo> entry : mCachedSong.entrySet()) {
            if (name.equals(entry.getValue().fileName)) {
                return true;
            }
        }

        return false;
    }


    /**
     * A cache hit requires the done state, a non-empty path, and a file that exists and is
     * readable. Any of these failing makes the entry count as missing.
     */
    private boolean isValidCache(SongDownloadInfo songDownloadInfo) {
        return songDownloadInfo != null && songDownloadInfo.state == SongDownloadInfo.STATE_DONE && !TextUtils.isEmpty(songDownloadInfo.filePath) && new File(songDownloadInfo.filePath).exists() && new File(songDownloadInfo.filePath).canRead();
    }

    /**
     * Downloads into info.filePartPath and info.fileName, tagged with the original URL so that
     * cancelTag(info.url) elsewhere stops it. retryOnError is true on the first attempt; the
     * delayed retry passes false, which allows exactly one retry.
     */
    private void startDownload(final SongDownloadInfo info, final boolean retryOnError) {
        final File file = new File(info.filePath);
        // A previous file at filePath is deleted first, so isValidCache fails for this entry until
        // the download completes.
        if (file.exists()) {
            file.delete();
        }
        Log.d(TAG, "startDownload retry:" + retryOnError + " url:" + info.url);
        info.saveOnDownloading();
        final ResourceDownloadPolicy.DownloadAttempt attempt = new ResourceDownloadPolicy.DownloadAttempt(info.parentId);
        // The request may go to a different address than info.url as resolved by the policy, but
        // the tag and the cache key still use info.url.
        attempt.url = ResourceDownloadPolicy.resolve(info.url);
        attempt.retryCount = retryOnError ? 0 : 1;
        HttpUtils.get().url(attempt.url)
                .tag(info.url)
                .noStore()
                .id(Integer.parseInt(info.id))
                .build()
                .execute(new FileCallBack(info.filePartPath, info.fileName) {
                    // Always returns true after reporting the error. A cancelled call is neither
                    // retried nor reported as a failure, so cancelling on a song switch stays
                    // silent.
                    @Override
                    public boolean onError(HttpCall call, Exception e, final int id) {
                        String msg = "cache song download fail:" + (MemberManager.getInstance().getCurrentUser() != null ? MemberManager.getInstance().getCurrentUser().accountId + "" : "  ") + e.getMessage() + "\n" + "url=" + info.url + "\n";
                        if (e instanceof CallbackException) {
                            msg = msg + TVUtility.getExceptionToString(((CallbackException) e).originException);
                        }
                        MobclickAgent.reportError(TvApplication.getTVApplicationContext(), msg);
                        CBLogUtil.d(TAG, msg);
                        changePolicy(msg, file);
                        // Only codes in the HTTP range 100–599 are stored as the attempt's status.
                        if (e instanceof CallbackException && ((CallbackException) e).code >= 100 && ((CallbackException) e).code < 600) {
                            attempt.httpStatus = ((CallbackException) e).code;
                        }
                        // A 403 or an unknown host moves the download to the next CDN host of the
                        // config at once, without using up the retry.
                        if (!call.getmCall().isCanceled() && ResourceDownloadPolicy.retryWithNextCdn(info.url, attempt, e)) {
                            // Restarts with the same retryOnError value, so switching CDN host
                            // does not use up the single retry.
                            startDownload(info, retryOnError);
                            return true;
                        }

                        if (retryOnError && !call.getmCall().isCanceled()) {
                            // Waits 600 ms before the single retry. If the network is down at that
                            // moment, the file is failed instead of retried.
                            AQUtility.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (NetWorkUtils.IsNetWorkEnable(TvApplication.getTVApplicationContext())) {
                                        startDownload(info, false);
                                    } else {
                                        fileErrorInner(id);
                                        fileError(info);
                                        ResourceDownloadPolicy.report(info, attempt, e);
                                    }
                                }
                            }, 600);
                        } else if (!call.getmCall().isCanceled()) {
                            Log.d(TAG, "onError 重试下载失败:" + info.url);
                            fileErrorInner(id);
                            fileError(info);
                            ResourceDownloadPolicy.report(info, attempt, e);
                        }
                        return true;
                    }

                    // Downloads whose id is no longer in mFileProgress, for example after a song
                    // switch, are ignored even when they succeed.
                    @Override
                    public void onResponse(File response, final int id) {
                        SongDownloadInfo songDownloadInfo = mFileProgress.get(String.valueOf(id));
                        if (songDownloadInfo != null) {
                            Log.e(TAG, "onResponse 下载成功:" + info.url);
                            CBLogUtil.e(TAG, "onResponse 下载成功:" + info.url);
                            songDownloadInfo.state = SongDownloadInfo.STATE_DONE;
                            // Putting the entry again marks it most recently used, so clearCache
                            // evicts it last.
                            mCachedSong.put(makeUrlNew(songDownloadInfo.url), songDownloadInfo);
                            songDownloadInfo.save();
                            // The song counts as finished only when every tracked file is done.
                            // mFileProgress is then cleared, the session is reported as successful
                            // and matching listeners are told onDone.
                            boolean fileDone = fileDone(mFileProgress);
                            if (fileDone) {
                                mFileProgress.clear();
                                if (mCurrentSong != null && mCurrentSong.getId().equals(songDownloadInfo.parentId)) {
                                    mCurrentSong = null;
                                }
                                PlaybackReports.Session session = PlaybackReports.record(songDownloadInfo.parentId);
                                if (session != null) {
                                    session.success();
                                }
                                for (ProgressUpdateCallback callback : mUpdateCallbacks) {
                                    if (callback.song.id.equalsIgnoreCase(info.parentId)) {
                                        callback.onDone("");
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        calculateProgress(id, total, progress, info);
                    }
                });
    }

    /**
     * Runs only when the error message mentions a missing file or directory. It tries to create
     * the target file, switches GlobalConfig to the online policy if creation throws, and deletes
     * the test file afterwards in every case.
     */
    private void changePolicy(String msg, File file) {
        if (msg != null && msg.contains("No such file or directory")) {
            try {
                if (file != null && !file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                GlobalConfig.setOnlinePolicy(true);
            } finally {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Clears mCurrentSong so that a later getPlayUrl for the same song restarts its downloads. The
     * failed file is reset to waiting, deleted and evicted from the cache.
     */
    private void fileErrorInner(int id) {
        mCurrentSong = null;
        SongDownloadInfo songDownloadInfo = mFileProgress.get(String.valueOf(id));
        if (songDownloadInfo != null) {
            songDownloadInfo.state = SongDownloadInfo.STATE_WAITING;
            FileUtils.removeFile(songDownloadInfo.filePath);
            mCachedSong.remove(makeUrlNew(songDownloadInfo.url));
        }
    }

    /**
     * Returns true for an empty map.
     */
    private boolean fileDone(Map<String, SongDownloadInfo> hashMap) {
        Set<Map.Entry<String, SongDownloadInfo>> entrySet = hashMap.entrySet();
        for (Map.Entry<String, SongDownloadInfo> entry : entrySet) {
            SongDownloadInfo songDownloadInfo = entry.getValue();
            if (songDownloadInfo.state != SongDownloadInfo.STATE_DONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Overall progress is the sum of each tracked file's progress times its weight share. Example:
     * mp3 at 0.5 with share 0.998 plus zrc at 1 with share 0.002 gives 0.501. Because the shares
     * sum to 1, per-file values from 0 to 1 keep the result within 0 to 1.
     */
    private void calculateProgress(int fileId, long total, float progress, SongDownloadInfo info) {
        if (mFileProgress != null) {
            SongDownloadInfo songDownloadInfo = mFileProgress.get(String.valueOf(fileId));
            if (songDownloadInfo != null) {
                for (ProgressUpdateCallback updateCallback : mUpdateCallbacks) {
                    if(updateCallback.song.id.equalsIgnoreCase(songDownloadInfo.parentId)){
                        float overallProgress = 0;
                        songDownloadInfo.progress = progress;
                        songDownloadInfo.total = total;
                        // The stored progress and total are updated only when a listener matches
                        // the song.
                        mFileProgress.put(String.valueOf(fileId), songDownloadInfo);
                        Set<Map.Entry<String, SongDownloadInfo>> entrySet = mFileProgress.entrySet();
                        for (Map.Entry<String, SongDownloadInfo> entry : entrySet) {
                            SongDownloadInfo entryValue = entry.getValue();
                            overallProgress += (entryValue.progress * entryValue.percent);
                        }
                        updateCallback.inProgress(overallProgress, 0);
                    }
                }
            }
        }
    }

    /**
     * Removes the in-progress record, then notifies onError only to listeners whose song id equals
     * the failed file's parent id.
     */
    private void fileError(SongDownloadInfo songInfo) {
        songInfo.deleteOnDownloading();
        for (ProgressUpdateCallback updateCallback : mUpdateCallbacks) {
            if (updateCallback.song != null && (songInfo != null) && !TextUtils.isEmpty(updateCallback.song.id) && updateCallback.song.id.equals(songInfo.parentId)) {
                updateCallback.onError();
                TvLog.e("fileError", "FileCallBack-->onError:-->url----->:" + songInfo.url + "----->id::::" + songInfo.id);
            } else {
                TvLog.e("fileError", "FileCallBack-->onError::::" + updateCallback.song);
            }
        }
    }

    private String makeUrlNew(String url) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("?");
            url = url.substring(0, index >= 0 ? index : url.length());
        }
        return url;
    }
}
