/*
 * Keeps a small cache of downloaded song files in external storage and reports download progress
 * to registered listeners. put and getPlayUrl first look for a playable local file, then consult
 * an access-ordered map of SongDownloadInfo records keyed by URL, starting an HTTP download for
 * anything not yet cached. Finished downloads are saved to SharedPreferences, so init can rebuild
 * the map after a restart and delete stray files; without init, earlier downloads are unknown to
 * the map. Progress, completion and failure go to every ProgressUpdateCallback whose song URL
 * matches the download.
 */
package com.tortavio.tv.module.songlist.service;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.FileCallBack;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.utils.SecurityUtil;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.module.songlist.listener.ProgressUpdateCallback;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class SongCacheManager {
    private static SongCacheManager mInstance;
    /**
     * Eviction starts only once the map holds more than this many entries; because trimCache runs
     * before the new entry is added, with the value 3 the map settles at four entries.
     */
    public static final int LIMIT_CACHE_SIZE = 3;
    public static final int MODEL_SINGING = 0x01;
    public static final int MODEL_SONG_SELECTED = 0x02;

    private int mModel = MODEL_SONG_SELECTED;
    
    /**
     * Access-ordered (third constructor argument true): each get or put moves an entry to the end,
     * so iteration starts at the least recently used URL, and that is the entry removeCache
     * evicts.
     */
    private LinkedHashMap<String, SongDownloadInfo> mCachedSong;
    /**
     * Listeners are matched to a download by their song's URL, so several listeners for one song
     * are all notified.
     */
    private List<ProgressUpdateCallback> mUpdateCallbacks;

    static{
        mInstance = new SongCacheManager();
    }

    private SongCacheManager(){
        mCachedSong = new LinkedHashMap<>(0, 0.75f, true);
        mUpdateCallbacks = new ArrayList<>();
    }

    public static SongCacheManager getInsatance(){
        return mInstance;
    }

    /**
     * Keeps only persisted records that finished and whose file still exists, deleting the stored
     * record for the rest. removeDisk must run after this loop, because it deletes every file in
     * SONG_CACHE_DIR that no kept record names.
     */
    public void init(){
        List<SongDownloadInfo> list = SongDownloadInfo.create();
        for (SongDownloadInfo songDownloadInfo : list) {
            if(isValidCache(songDownloadInfo))
                mCachedSong.put(songDownloadInfo.url, songDownloadInfo);
            else
                songDownloadInfo.remove();
        }
        removeDisk();
    }

    public void addUpdateCallback(ProgressUpdateCallback callback){
        mUpdateCallbacks.add(callback);
    }

    public void removeUpdateCallback(ProgressUpdateCallback callback){
        mUpdateCallbacks.remove(callback);
    }
    /**
     * Songs without a URL are ignored here; the two-argument overload does not make this check
     * itself.
     */
    public void put(SongItemData song){
        if(TextUtils.isEmpty(song.url))
            return;
        
        put(song, false);
    }
    
    /**
     * A file already on the device wins; otherwise an existing record is reused, or a new one is
     * made after trimming. A record that is still downloading passes through putInner without
     * starting a second download, and a finished record whose file has vanished is reset to
     * STATE_NONE so putInner downloads it again.
     */
    public void put(SongItemData song, boolean forceDownload){
        String localPath = getFromLocal(song);
        if(!TextUtils.isEmpty(localPath)){
            return;
        }

        SongDownloadInfo info = mCachedSong.get(song.url);
        if(info != null){
            if(isValidCache(info))
                return;
            if(info.state == SongDownloadInfo.STATE_DONE)
                info.state = SongDownloadInfo.STATE_NONE;
        }else{
            // Trimming before the insert keeps the new entry out of this round's eviction.
            trimCache();
            info = new SongDownloadInfo(song);
            mCachedSong.put(song.url, info);
        }

        SongDownloadInfo finalInfo = info;
        putInner(finalInfo);
    }

    /**
     * Returns a path only when the file is usable now: a local or temp-dir copy first, then a
     * finished cached download. Otherwise it starts caching if nothing is in progress and returns
     * null, so callers learn of the file through a ProgressUpdateCallback or a later call.
     */
    public PlayInfoUrl getPlayUrl(SongItemData song){
        if(TextUtils.isEmpty(song.url))
            return null;
        
        if(TextUtils.isEmpty(song.getUrl()))
            return null;

        String localPath = getFromLocal(song);
        if(!TextUtils.isEmpty(localPath)){
            return new PlayInfoUrl(localPath);
        }
        // This lookup also marks the URL as recently used in the access-ordered map.
        SongDownloadInfo songDownloadInfo = mCachedSong.get(song.url);
        if(isValidCache(songDownloadInfo)){
            return new PlayInfoUrl(songDownloadInfo.filePath);
        }else{
            put(song, true);
        }//if file is not done downloding, return null
        
        return null;
    }

    /**
     * File URIs are returned as they are; for other URLs a file with the same name in
     * SONG_CACHE_TEMP_DIR counts as a local copy.
     */
    private String getFromLocal(SongItemData song) {
        Uri url = Uri.parse(song.getUrl());
        if(url == null)
            return null;
        
        if(Util.isLocalFileUri(url))
            return song.getUrl();
        
        String tmp = getFromSdcard(url);
        if(!TextUtils.isEmpty(tmp)){
            return tmp;
        }
        
        return null;
    }

    /**
     * Uses the last path segment as the file name, e.g. path /media/abc.mp4 looks for
     * SONG_CACHE_TEMP_DIR/abc.mp4; a path with no slash or ending in a slash gives null.
     */
    private String getFromSdcard(Uri url) {
        String path = url.getPath();
        int last = path.lastIndexOf("/");
        if(last < 0 || last >= path.length()-1){
            return null;
        }
        String fileName = path.substring(last+1);
        if(TextUtils.isEmpty(fileName))
            return null;
        File file = new File(GlobalConfig.DirExConfig.SONG_CACHE_TEMP_DIR + "/" + fileName);
        if(file.exists())
            return file.getAbsolutePath();
        return null;
    }

    /**
     * For a file URI the song's own file is deleted. Otherwise the cached download and its map
     * entry are removed, while the stored record stays until init drops it because its file is
     * missing.
     */
    public void remove(SongItemData song){
        if(song == null)
            return;
        
        String url = song.getUrl();
        if(TextUtils.isEmpty(url))
            return;
        
        Uri uri = Uri.parse(url);
        if(uri == null)
            return;
        
        if(Util.isLocalFileUri(uri)){
            FileUtils.removeFile(url);
            return;
        }

        SongDownloadInfo songDownloadInfo = mCachedSong.get(song.url);
        if(songDownloadInfo != null){
            FileUtils.removeFile(songDownloadInfo.filePath);
            mCachedSong.remove(song.url);
        }
    }
    
    /**
     * Only STATE_NONE starts work, and file URIs are marked done with no download. STATE_DONE
     * announces the file again, and a STATE_DOWNLOADING record does nothing here, which keeps one
     * download per URL.
     */
    private void putInner(SongDownloadInfo info) {
        if(info.state == SongDownloadInfo.STATE_NONE){
            if(Util.isLocalFileUri(Uri.parse(info.url))) {
                info.state = SongDownloadInfo.STATE_DONE;
            }
            else {
                info.state = SongDownloadInfo.STATE_DOWNLOADING;
                download(info);
            }
        }else if(info.state == SongDownloadInfo.STATE_DONE){
            fileDone(info, new File(info.filePath));
        }
    }

    private void trimCache() {
        if(mCachedSong.size() > LIMIT_CACHE_SIZE)
            removeCache();
    }

    /**
     * Evicts the first entry in access order, the least recently used. Downloads are tagged with
     * their URL, so cancelTag stops one in flight before its partial file is deleted. If that
     * first entry is in STATE_NONE it stays, and this round removes nothing.
     */
    private void removeCache() {
        Map.Entry<String, SongDownloadInfo> item = mCachedSong.entrySet().iterator().next();
        if(item != null){
            SongDownloadInfo value = item.getValue();
            if(value.state == SongDownloadInfo.STATE_DOWNLOADING){
                HttpUtils.getInstance().cancelTag(value.url);
                FileUtils.removeFile(value.filePath);
                mCachedSong.remove(value.url);
            }else if(value.state == SongDownloadInfo.STATE_DONE){
                FileUtils.removeFile(value.filePath);
                mCachedSong.remove(value.url);
            }
        }
    }

    /**
     * Deletes files in SONG_CACHE_DIR whose names match no record in the map; matching files are
     * collected first and deleted after the scan.
     */
    private void removeDisk() {
        File file = new File(GlobalConfig.DirExConfig.SONG_CACHE_DIR);
        if(!file.exists())
            return;

        File[] files = file.listFiles();
        if(files == null)
            return;

        List<File> tobeDel = new ArrayList<>();
        for(int i=0;i<files.length;++i){
            File f = files[i];
            if(!f.exists())
                continue;
            f.getTotalSpace();
            if(!isContains(f.getName())){
                TvLog.d("songcache uncache", f.getName());
                tobeDel.add(f);
            }else{
                TvLog.d("songcache cache", f.getName());
            }
        }

        for (File file1 : tobeDel) {
            file1.delete();
        }
    }

    /**
     * Linear scan over the records by fileName; iterating entrySet does not change access order.
     */
    private boolean isContains(String fileName){
        if(TextUtils.isEmpty(fileName))
            return false;

        Set<Map.Entry<String, SongDownloadInfo>> entries = mCachedSong.entrySet();
        for (Map.Entry<String, SongDownloadInfo> entry : entries) {
            if(fileName.equals(entry.getValue().fileName))
                return true;
        }
        return false;
    }

    /**
     * A record counts only if it finished and its file is still on disk; null gives false.
     */
    private boolean isValidCache(SongDownloadInfo info){
        if(info != null && info.state == SongDownloadInfo.STATE_DONE && FileUtils.exists(info.filePath)){
            return true;
        }
        return false;
    }

    private void print(){
        Iterator<Map.Entry<String, SongDownloadInfo>> iterator = mCachedSong.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        while(iterator.hasNext()){
            Map.Entry<String, SongDownloadInfo> next = iterator.next();
            builder.append(next.getKey());
            builder.append(",");
        }
        TvLog.d(builder.toString());
    }
    
    /**
     * Simulates a download: emits 0 to 100, one step every 100 ms, on the io scheduler and
     * delivers on the main thread. Listeners are matched by song id rather than URL, and at the
     * end the record is marked done and an empty path is reported.
     */
    private void downloadTest(SongDownloadInfo info){
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        try{
                            for (int i = 0; i <= 100; ++i) {
                                Thread.sleep(100);
                                e.onNext(i);
                            }
                            e.onComplete();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                for (ProgressUpdateCallback mUpdateCallback : mUpdateCallbacks) {
                                    if(mUpdateCallback.song.id.equals(info.id))
                                        mUpdateCallback.inProgress(integer, 100);
                                }
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                info.state = SongDownloadInfo.STATE_DONE;
                                for (ProgressUpdateCallback mUpdateCallback : mUpdateCallbacks) {
                                    if(mUpdateCallback.song.id.equals(info.id))
                                        mUpdateCallback.onDone("");
                                }
                            }
                        }
                );
    }

    /**
     * Downloads into SONG_CACHE_DIR under the record's MD5 file name, the same location as
     * filePath, tagged with the URL so removeCache can cancel it.
     */
    private void download(SongDownloadInfo info){
        HttpUtils
                .get()
                .url(info.url)
                .tag(info.url)
                .build()
                .execute(new FileCallBack(GlobalConfig.DirExConfig.SONG_CACHE_DIR, info.fileName) {
                    public boolean onError(HttpCall call, Exception e, int tag) {
                        // Resetting to STATE_NONE lets the next put for this URL start a fresh
                        // download.
                        info.state = SongDownloadInfo.STATE_NONE;
                        MobclickAgent.reportError(TvApplication.getTVApplicationContext(), "cache song download fail");
                        fileError(info);
                        return true;
                    }

                    public void onResponse(File response, int tag) {
                        fileDone(info, response);
                    }

                    // percent and total pass straight through to listeners whose song URL equals
                    // this record's URL.
                    public void inProgress(float percent, long total, int tag) {
                        for (ProgressUpdateCallback mUpdateCallback : mUpdateCallbacks) {
                            if(mUpdateCallback.song.url.equals(info.url))
                                mUpdateCallback.inProgress(percent, total);
                        }
                    }
                });
    }

    /**
     * Marks the record done and persists it; since save is called only here, only finished
     * downloads are restored by init.
     */
    private void fileDone(SongDownloadInfo info, File response) {
        info.state = SongDownloadInfo.STATE_DONE;
        info.save();
        for (ProgressUpdateCallback mUpdateCallback : mUpdateCallbacks) {
            if(mUpdateCallback.song.url.equals(info.url))
                mUpdateCallback.onDone(response.getPath());
        }
    }

    private void fileError(SongDownloadInfo info) {
        TvLog.d(info.url + " download error");
        for (ProgressUpdateCallback mUpdateCallback : mUpdateCallbacks) {
            // Listeners with an empty song URL are skipped.
            if(!TextUtils.isEmpty(mUpdateCallback.song.url)
                    && mUpdateCallback.song.url.equals(info.url))
                mUpdateCallback.onError();
        }
    }

    /**
     * One cached download: the song id keys its stored JSON record, the URL keys the map, and the
     * file name is the MD5 of the URL.
     */
    private static class SongDownloadInfo{
        public String id, url, fileName, filePath;
        public int state;
        public static final String DIVEDER = ":";

        public static final int STATE_NONE = 0x01;
        public static final int STATE_DOWNLOADING = 0x02;
        public static final int STATE_DONE = 0x03;

        public SongDownloadInfo(){
            state = STATE_NONE;
        }

        public SongDownloadInfo(SongItemData song){
            this();
            id = song.id;
            url = song.getUrl();
            fileName = makeFileName(this);
            filePath = GlobalConfig.DirExConfig.SONG_CACHE_DIR + File.separator + fileName;
        }

        /**
         * The same URL always gives the same name, which lets removeDisk match files on disk to
         * records.
         */
        public String makeFileName(SongDownloadInfo info){
            return SecurityUtil.md5(info.url);
        }

        /**
         * Gson writes the instance fields, including state, so a record saved after completion
         * reloads as STATE_DONE.
         */
        private String makeStr(){
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public void save(){
            TvUtils.getSharePreferences(TvApplication.getTVApplicationContext(), "sp_song_cache")
                    .edit()
                    .putString(String.valueOf(id), makeStr())
                    .apply();
        }

        /**
         * Reads every stored record. If one fails to parse, the whole preference file is cleared;
         * records already read stay in the list, while later keys now read as null and are
         * skipped.
         */
        public static List<SongDownloadInfo> create(){
            Gson gson = new Gson();
            SharedPreferences sp = TvUtils.getSharePreferences(TvApplication.getTVApplicationContext(), "sp_song_cache");
            Map<String, ?> all = sp.getAll();
            Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
            List<SongDownloadInfo> list = new ArrayList<>();
            for (Map.Entry<String, ?> entry : entries) {
                String readId = String.valueOf(entry.getKey());
                String value = sp.getString(readId, null);
                if(TextUtils.isEmpty(value))
                    continue;
                SongDownloadInfo songDownloadInfo = null;
                try{
                    songDownloadInfo = gson.fromJson(value, SongDownloadInfo.class);
                }catch (Exception ex){
                    ex.printStackTrace();
                    sp.edit().clear().commit();
                }
                if(songDownloadInfo != null){
                    list.add(songDownloadInfo);
                }
            }
            return list;
        }

        /**
         * Deletes only the stored record by id, not the cached file.
         */
        public void remove() {
            TvUtils.getSharePreferences(TvApplication.getTVApplicationContext(), "sp_song_cache")
                    .edit()
                    .remove(id)
                    .apply();
        }
    }
}
