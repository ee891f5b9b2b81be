package com.tortavio.tv.module.songlist.service;

import android.content.SharedPreferences;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.utils.ObjectBoxHelper;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One file of a song that Mp3CacheManager downloads into the song cache: the mp3 (fileType
 * 10001), the accompaniment (10002), the pitch file (10003) or the lyrics (10004). Finished files
 * are stored in ObjectBox so the cache survives a restart; files being downloaded are also noted
 * in the preferences "sp_song_downloading_cache" (key: the file path), so that leftovers of an
 * interrupted download can be deleted at the next start.
 *
 * <p>state: 1 waiting, 2 downloading, 3 done.
 */
@Entity
public class SongDownloadInfo {

    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_DONE = 3;

    /** Preferences holding the files being downloaded, each with the time it started. */
    public static final String SP_DOWNLOADING = "sp_song_downloading_cache";

    public int state;
    /** Where the finished file lies: filePartPath/fileName. */
    public String filePath;
    /** File name in the cache folder, the last path segment of the url. */
    public String fileName;
    /** Download id: a decimal int, used as the request id of the download. */
    public String id;
    /** Server id of the song the file belongs to. */
    public String parentId;
    public String url;
    public long total;
    /** Progress of this file, 0 to 1. */
    public float progress;
    public int fileType;
    /** Share of this file in the song's overall progress. */
    public double percent;
    /** Folder the file is downloaded into. */
    public String filePartPath;
    @Id
    public long obId;

    public SongDownloadInfo() {
    }

    /**
     * A waiting download of one file of a song into the song cache folder.
     *
     * @param weight the file's share in the song's progress; Mp3CacheManager rescales it
     */
    public SongDownloadInfo(String id, String parentId, int fileType, double weight, String url) {
        this.id = id;
        this.parentId = parentId;
        this.fileType = fileType;
        this.percent = weight;
        this.url = url;
        this.state = STATE_WAITING;
        this.fileName = makeFileName(url);
        this.filePartPath = GlobalConfig.DirExConfig.SONG_CACHE_DIR;
        this.filePath = filePartPath + File.separator + fileName;
    }

    /**
     * The last path segment of the url without its query, for example "123.melp" for
     * "http://host/a/123.melp?sign=x"; a url without one gets its hash code as name.
     */
    static String makeFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        if (name.isEmpty()) {
            name = String.valueOf(Math.abs(url.hashCode()));
        }
        return name;
    }

    private static Box<SongDownloadInfo> box() {
        return ObjectBoxHelper.getBoxStore().boxFor(SongDownloadInfo.class);
    }

    private static SharedPreferences downloadingPreferences() {
        return TvUtils.getSharePreferences(TvApplication.getTVApplicationContext(), SP_DOWNLOADING);
    }

    /**
     * Every stored file, in the order they were first stored.
     */
    public static List<SongDownloadInfo> create() {
        return box().getAll();
    }

    /**
     * Paths of the files whose download was started and has not ended, oldest first.
     */
    public static List<String> createDownloadingList() {
        Map<String, ?> all = downloadingPreferences().getAll();
        List<Map.Entry<String, ?>> entries = new ArrayList<>(all.entrySet());
        Collections.sort(entries,
                (a, b) -> Long.compare(startTime(a.getValue()), startTime(b.getValue())));
        List<String> paths = new ArrayList<>(entries.size());
        for (Map.Entry<String, ?> entry : entries) {
            paths.add(entry.getKey());
        }
        return paths;
    }

    private static long startTime(Object value) {
        return value instanceof Long ? (Long) value : 0L;
    }

    /**
     * Stores the file, finished, and drops its downloading mark.
     */
    public void save() {
        box().put(this);
        deleteOnDownloading();
    }

    /**
     * Deletes the stored record; the file itself stays.
     */
    public void remove() {
        if (obId != 0) {
            box().remove(this);
        }
    }

    /**
     * Marks the file as being downloaded.
     */
    public void saveOnDownloading() {
        if (filePath == null) {
            return;
        }
        downloadingPreferences().edit().putLong(filePath, System.currentTimeMillis()).apply();
    }

    /**
     * Drops the downloading mark of the file.
     */
    public void deleteOnDownloading() {
        if (filePath == null) {
            return;
        }
        downloadingPreferences().edit().remove(filePath).apply();
    }

    @Override
    public String toString() {
        return "SongDownloadInfo{id=" + id + ", parentId=" + parentId + ", fileType=" + fileType
                + ", state=" + state + ", url=" + url + ", filePath=" + filePath + "}";
    }
}
