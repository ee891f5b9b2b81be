/*
 * Keeps one process-wide record of which local files are being uploaded, storing each file's
 * storage key, token and song data under its path, plus a cancel flag per path. Upload tasks set a
 * false cancel flag and add a mark before sending. Their cancellation signal then reads the flag,
 * and the mark is removed on cancel or completion. cancelUpload turns every registered flag true,
 * so running uploads stop the next time they check. Both maps are created on their first write, so
 * the readers treat a null map as empty. currentRequestType is the value that tasks compare with
 * their own type before notifying their listener.
 */
package com.tortavio.tv.module.account.service;

import android.text.TextUtils;

import com.tortavio.tv.module.songlist.model.SongItemData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 待存储作品数据列表
 **/

public class FileUploadList {
    private Map<String, UploadInfo> uploadingMap;
    private Map<String, Boolean> mapCancel;
    /**
     * volatile, and also read and written under the instance lock, so a type set on one thread is
     * seen by upload callbacks running on another.
     */
    private volatile long currentRequestType;

    /**
     * Holder idiom: INSTANCE is built the first time getImpl touches this class, and class
     * initialisation guarantees that happens once.
     */
    private static final class FileUploadClass {
        private static final FileUploadList INSTANCE = new FileUploadList();
    }


    public static FileUploadList getImpl() {
        return FileUploadClass.INSTANCE;
    }

    public synchronized void removeUploadMark(String filePath) {
        if (uploadingMap != null && uploadingMap.size() > 0 && !TextUtils.isEmpty(filePath)) {
            uploadingMap.remove(filePath);
        }
    }


    /**
     * A second add for the same path replaces the earlier UploadInfo, so each path holds at most
     * one entry.
     */
    public synchronized void addUploadMark(String filePath, String key, String token, SongItemData songItemData) {
        if (uploadingMap == null) {
            uploadingMap = new HashMap<>();
        }
        UploadInfo uploadInfo = new UploadInfo(key, token, songItemData);
        uploadingMap.put(filePath, uploadInfo);
    }


    /**
     * Only paths already registered through setCancelTag are flagged; a path registered afterwards
     * keeps whatever value it is given.
     */
    public synchronized void cancelUpload() {
        if (mapCancel != null && mapCancel.size() > 0) {
            for (Map.Entry<String, Boolean> stringBooleanEntry : mapCancel.entrySet()) {
                mapCancel.put(stringBooleanEntry.getKey(), true);
            }
        }
    }


    public synchronized void setCancelTag(String filepath, boolean isCancel) {
        if (mapCancel == null) {
            mapCancel = new ConcurrentHashMap<>();
        }
        mapCancel.put(filepath, isCancel);
    }

    public synchronized boolean getCancelTag(String filepath) {
        // Expects setCancelTag to have registered filepath first, as ProductUploadTask.run does
        // before the uploader polls its signal.
        return mapCancel.get(filepath);
    }

    public boolean isDownloading(String filePath) {
        if (uploadingMap != null && uploadingMap.size() > 0) {
            return uploadingMap.containsKey(filePath);
        }
        return false;
    }

    public boolean isHasLoadingMark() {
        return uploadingMap != null && uploadingMap.size() > 0;
    }


    /**
     * Hands out the live map itself, and it is null until the first addUploadMark.
     */
    public Map<String, UploadInfo> getMap() {
        return uploadingMap;
    }


    public synchronized void clearMap() {
        if (uploadingMap != null && uploadingMap.size() > 0) {
            uploadingMap.clear();
        }
    }

    /**
     * Returns null both when no map exists yet and when the path has no mark.
     */
    public UploadInfo getUploadInfo(String filepath) {
        if (uploadingMap != null) {
            if (uploadingMap.containsKey(filepath)) {
                return uploadingMap.get(filepath);
            }
        }
        return null;
    }

    public static class UploadInfo {
        public String key;
        public String token;
        public SongItemData songItemData;

        public UploadInfo(String fileKey, String uploadToken, SongItemData songItem) {
            key = fileKey;
            token = uploadToken;
            songItemData = songItem;
        }
    }

    public synchronized long getCurrentRequestType() {
        return currentRequestType;
    }

    public synchronized void setCurrentRequestType(long requestType) {
        this.currentRequestType = requestType;
    }
}
