package com.tortavio.tv.module.funplay.manager;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.utils.ObjectBoxHelper;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.File;
import java.util.List;

/**
 * One lyric (zrc) file that LyricCacheManager keeps in GlobalConfig.ZRC_CACHE_DIR, keyed by its
 * url. Finished entries are stored in ObjectBox so the cache survives a restart.
 *
 * <p>state: 1 waiting, 2 downloading, 3 done.
 */
@Entity
public class LyricInfo {

    public int state;
    /** Where the file lies: ZRC_CACHE_DIR/fileName. */
    public String filePath;
    /** File name in the lyric cache folder, the last path segment of the url. */
    public String fileName;
    public String id;
    /** The zrc url; LyricCacheManager's key. */
    public String url;
    @Id
    public long obId;

    public LyricInfo() {
    }

    /**
     * A waiting download of the lyric file at the given url.
     */
    public LyricInfo(String zrcUrl) {
        this.url = zrcUrl;
        this.id = String.valueOf(Math.abs(String.valueOf(zrcUrl).hashCode()));
        this.state = 1;
        this.fileName = makeFileName(zrcUrl);
        this.filePath = GlobalConfig.ZRC_CACHE_DIR + File.separator + fileName;
    }

    /**
     * The last path segment of the url without its query; a url without one gets its hash code.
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
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        if (name.isEmpty()) {
            name = String.valueOf(Math.abs(url.hashCode()));
        }
        return name;
    }

    private static Box<LyricInfo> box() {
        return ObjectBoxHelper.getBoxStore().boxFor(LyricInfo.class);
    }

    /**
     * Every stored lyric file.
     */
    public static List<LyricInfo> get() {
        return box().getAll();
    }

    public void save() {
        box().put(this);
    }

    /**
     * Deletes the stored record; the file itself stays.
     */
    public void remove() {
        if (obId != 0) {
            box().remove(this);
        }
    }
}
