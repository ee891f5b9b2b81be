/*
 * Lazily created singleton that sends work uploads through the Qiniu upload SDK. init builds an
 * UploadManager from a fixed chunked-upload configuration, plus a ProductEngine. Each upload call
 * wraps its request in a ProductUploadTask and submits it to that engine. Upload state (the
 * loading mark, which work URLs are in progress, the request type) lives in FileUploadList, which
 * this class queries and updates but does not hold. init has to run before any upload, because the
 * task takes mUploadManager and submit is called on engine.
 */
package com.tortavio.tv.module.account.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.tortavio.tv.R;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.account.listener.UploadListener;
import com.tortavio.tv.module.account.service.FileUploadList;
import com.tortavio.tv.module.account.service.ProductEngine;
import com.tortavio.tv.module.account.service.task.ProductUploadTask;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.utils.ToastUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class UpLoader {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile UpLoader instance;

    public static UpLoader getInstance() {
        if (instance == null) {
            synchronized (UpLoader.class) {
                if (instance == null) {
                    instance = new UpLoader();
                }
            }
        }
        return instance;
    }

    private UploadManager mUploadManager = null;
    private ProductEngine engine;

    /**
     * Synchronized, and each object is built only while its field is null, so repeated or
     * concurrent calls keep the first manager and engine.
     */
    public synchronized void init() {
        if (mUploadManager == null) {
            mUploadManager = new UploadManager(overrideZone(getConfig()));
        }
        if (engine == null) {
            engine = new ProductEngine();
        }
    }

    private Configuration getConfig() {

        // With these settings, files up to putThreshhold (1 MiB) go as one put and larger ones go
        // in 512 KiB chunks; for example, a 3 MiB file becomes 6 chunks.
        return new Configuration.Builder()
                .chunkSize(512 * 1024)           // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)      // 启用分片上传阀值
                .connectTimeout(10)         // 链接超时（秒）
                .useHttps(true)             // 是否使用https上传域名
                .responseTimeout(60)        // 服务器响应超时（秒）
                .zone(FixedZone.zone0)         //设置区域
                .build();
    }

    /**
     * With the API server overridden (BaseAPI.sHost, e.g. the stand-in server), works go to that
     * host's /qiniu/upload over http through the SDK's zone setting instead of Qiniu's zone 0.
     */
    private static Configuration overrideZone(Configuration config) {
        if (!TextUtils.isEmpty(BaseAPI.sHost)) {
            config.zone = new FixedZone(new String[]{BaseAPI.sHost.replaceFirst("^https?://", "") + "/qiniu/upload"});
            config.useHttps = false;
        }
        return config;
    }

    /**
     * Shows a toast and returns while FileUploadList reports any loading mark. Returns silently
     * when the work URL is empty or that URL is already in progress. Otherwise it submits one
     * task.
     */
    public void upload(String filePath, String videoPath, SongItemData songItemData, UploadListener listener) {
        //判断当前是否有正在上传的任务
        if (isHasLoadingMark()) {
            ToastUtil.showToast(R.string.uploading_tip, Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(songItemData.getWorkurl()) || isDownloading(songItemData.getWorkurl()))
            return;

        // The key is filePath, "-", a random UUID, then "_mv" only when the work URL ends in
        // "_mv"; for example, "/a.mp4" with "x_mv" gives "/a.mp4-<uuid>_mv".
        String tag = songItemData.getWorkurl().endsWith("_mv") ? "_mv" : "";
        String key = randomKey(filePath)+tag;
        upload(key, filePath, videoPath, songItemData, "", false, listener);//单次上传
    }

    public void cancelUploadingList() {
        FileUploadList.getImpl().cancelUpload();
    }

    /**
     * Shared by single uploads (empty token, isSliceUpload false) and slice uploads. The task is
     * stamped with the type last passed to setCurrentRequestType.
     */
    public void upload(String key, String filePath, String videoPath, SongItemData songItemData, String token, boolean isSliceUpload, UploadListener listener) {
        ProductUploadTask task = new ProductUploadTask(mUploadManager, key, filePath, videoPath, songItemData, token, isSliceUpload, listener);
        task.setType(mType);
        engine.submit(task);
    }

    private String randomKey(String filePath) {
        return filePath + "-" + UuidUtils.getRandomUUID();
    }

    private boolean isDownloading(String saveDir) {
        return FileUploadList.getImpl().isDownloading(saveDir);
    }

    /**
     * Stays 0 until setCurrentRequestType runs. It is copied into every task built by the
     * seven-argument upload.
     */
    private long mType;

    /**
     * Stores the type locally for later tasks and also pushes it to FileUploadList, so both hold
     * the same value.
     */
    public void setCurrentRequestType(long type) {
        this.mType = type;
        FileUploadList.getImpl().setCurrentRequestType(this.mType);
    }

    public boolean isHasLoadingMark() {
        return FileUploadList.getImpl().isHasLoadingMark();
    }
    public void clearLoadingMark() {
        FileUploadList.getImpl().clearMap();
    }
}
