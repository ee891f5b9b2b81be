/*
 * Wraps one Qiniu UploadManager and offers three ways to send local files: a single file, a batch
 * whose uploads all start at once, and a queue sent one file after another. Each job is tracked by
 * its OnUploadListener in two shared structures, uploadListeners and the cancels flag map, and
 * both are guarded by lock. Upload callbacks, the cancellation signals the SDK polls, and the
 * cancel methods all read and write these structures under that monitor. A cancel call sets the
 * listener's flag to true, and each job's cancellation signal reports that flag back to the SDK,
 * treating a missing entry as cancelled. Completion handlers untrack the listener once its work
 * ends.
 */
package com.tortavio.tv.utils;

import android.content.Context;
import android.util.Log;

import com.tortavio.tv.common.log.TvLog;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛上传管理类
 */
public class QiuNiuUploadManager {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile QiuNiuUploadManager manager;
    private UploadManager uploadManager;
    private final String TAG = getClass().getSimpleName();
    /**
     * This monitor guards cancels and uploadListeners. It is separate from the instance monitor
     * taken by the synchronized upload methods, so cancel can run while an upload call is in
     * progress.
     */
    private final Object lock = new Object();
    /**
     * Holds a flag per listener: false when its job starts and true after cancel. The cancellation
     * signals treat an absent key as cancelled, and a HashMap also accepts a null listener as a
     * key.
     */
    private HashMap<OnUploadListener, Boolean> cancels = new HashMap<>();
    private List<OnUploadListener> uploadListeners = new ArrayList<>();

    private QiuNiuUploadManager(Context context) {
        initManager(context.getApplicationContext());
    }

    /**
     * Only the context passed on the first call is used, through its application context; later
     * calls ignore their argument.
     */
    public static QiuNiuUploadManager getInstance(Context context) {
        if (manager == null) {
            synchronized (QiuNiuUploadManager.class) {
                if (manager == null) {
                    manager = new QiuNiuUploadManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Builds the SDK configuration with connect timeout 10, response timeout 60 and a fixed zone,
     * then creates the single UploadManager used by every upload method.
     */
    private void initManager(Context context) {
        //recorder配置
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        String recordDir = cacheDir.getPath() + File.separator + "Log";
        //设置记录的文件夹
        Log.d(TAG, recordDir);
        FileRecorder fileRecorder;
        try {
            fileRecorder = new FileRecorder(recordDir);

        } catch (Exception e) {
            e.printStackTrace();
            fileRecorder = null;
        }

        //配置key生成器
        KeyGenerator keyGenerator = (key, file) -> {
            // 默认用文件路径反转作为新key
            return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
        };
        Configuration.Builder builder = new Configuration.Builder();
        builder.connectTimeout(10)
                .responseTimeout(60).zone(FixedZone.zone2);
        Configuration cfg = builder.build();
        uploadManager = new UploadManager(cfg);
    }

    /**
     * 上传单个文件
     *
     * @param qiuNiuFile
     * @param uploadListener
     */
    public synchronized boolean upload(final QiniuUploadFile qiuNiuFile, final OnUploadListener uploadListener) {
        // Returns false without any callback when the descriptor is null or its path is missing or
        // a directory. Otherwise it calls onStartUpload, registers the listener with a false flag
        // and starts an asynchronous put, returning true before the outcome is known.
        if (qiuNiuFile == null) {
            return false;
        }
        File file = new File(qiuNiuFile.getFilePath());
        if (!file.exists() || file.isDirectory()) {
            return false;
        }

        if (uploadListener != null) {
            uploadListener.onStartUpload();
        }
        synchronized (lock) {
            uploadListeners.add(uploadListener);
            cancels.put(uploadListener, false);
        }
        Map<String, String> params = new HashMap<>();
        // Progress is ignored for single uploads; the cancellation signal below is the only live
        // hook into the transfer.
        UploadOptions opts = new UploadOptions(params, qiuNiuFile.getMimeType(), true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Without a listener the upload is never reported cancelled, even after cancel().
                if (uploadListener == null) {
                    return false;
                }
                synchronized (lock) {
                    Boolean cancel = cancels.get(uploadListener);
                    TvLog.e(TAG, "isCancelled result: " + cancel);
                    // A true flag is consumed here: the entry is removed, so later polls see null,
                    // which also returns true, and the upload stays cancelled.
                    if (cancel != null && cancel) {
                        cancels.remove(uploadListener);
                    }
                    if (cancel == null) {
                        return true;
                    }
                    return cancel;
                }
            }
        });
        // An OK response still counts as failed when its JSON code is -1, when result is null, or
        // when parsing throws; in those cases the error text comes from responseInfo.error.
        uploadManager.put(file, qiuNiuFile.getKey(), qiuNiuFile.getToken(), (key, responseInfo, response) -> {
            synchronized (lock) {
                if (uploadListener == null) {
                    return;
                }
                if (responseInfo.isOK()) {
                    try {
                        TvLog.e("==response==" + response.toString());
                        int code = response.getInt("code");
                        JSONObject result = response.getJSONObject("result");
                        if (code == -1 || result == null) {
                            TvLog.e("==上传失败==");
                            uploadListener.onUploadFailed(key, responseInfo.error);
                        } else {
                            uploadListener.onUploadCompleted();
                        }
                    } catch (JSONException e) {
                        uploadListener.onUploadFailed(key, responseInfo.error);
                    }
                } else {
                    TvLog.e("上传失败" + responseInfo.error);
                    uploadListener.onUploadFailed(key, responseInfo.error);
                }
                // The listener is untracked whatever the outcome.
                uploadListeners.remove(uploadListener);
                cancels.remove(uploadListener);
            }
        }, opts);
        return true;
    }

    /**
     * 上传文件列表
     *
     * @param uploadList
     * @param uploadListener
     */
    public synchronized boolean upload(List<QiniuUploadFile> uploadList, final OnUploadListener uploadListener) {
        // Missing files and directories are skipped, and the method returns false if none remain.
        // Example: of three paths where one is a directory, two uploads start and
        // onUploadCompleted fires after the second one finishes.
        if (uploadList == null || uploadList.size() == 0) {
            return false;
        }
        // Counts every finished file, whether it succeeded or failed, and is shared by all the
        // completion handlers of this batch.
        final AtomicInteger total = new AtomicInteger();
        final List<QiniuUploadFile> bl = new ArrayList<>();
        for (QiniuUploadFile qiuNiuFile : uploadList) {
            File file = new File(qiuNiuFile.getFilePath());
            if (!file.exists() || file.isDirectory()) {
                continue;
            }
            bl.add(qiuNiuFile);
        }
        if (bl.size() == 0) {
            return false;
        }

        if (uploadListener != null) {
            TvLog.e(TAG, "开始上传(size=" + bl.size() + ")");
            uploadListener.onStartUpload();
        }
        synchronized (lock) {
            uploadListeners.add(uploadListener);
            cancels.put(uploadListener, false);
        }
        for (final QiniuUploadFile qiuNiuFile : bl) {
            File file = new File(qiuNiuFile.getFilePath());
            uploadManager.put(file, qiuNiuFile.getKey(), qiuNiuFile.getToken(), (key, responseInfo, response) -> {
                synchronized (lock) {
                    total.getAndIncrement();
                    if (uploadListener == null) {
                        return;
                    }
                    if (responseInfo.isOK()) {
                        uploadListener.onUploadBlockComplete(key);
                    } else {
                        TvLog.e(TAG, "上传失败(" + key + "): " + responseInfo.error);
                        uploadListener.onUploadFailed(key, responseInfo.error);
                    }
                    // onUploadCompleted fires once, when the count reaches the number of started
                    // files, even if some of them failed; only then is the listener untracked.
                    if (total.get() == bl.size()) {
                        TvLog.e(TAG, "上传完成(" + bl.size() + ")");
                        uploadListener.onUploadCompleted();
                        uploadListeners.remove(uploadListener);
                        cancels.remove(uploadListener);
                    }
                }
            }, new UploadOptions(null, qiuNiuFile.getMimeType(), false, (key, percent)  -> {
                // Progress for each file is forwarded under lock together with that file's key.
                synchronized (lock) {
                    TvLog.e(TAG, "progress(" + key + "):" + percent);
                    if (uploadListener != null) {
                        uploadListener.onUploadProgress(key, percent);
                    }
                }}, () -> {
                // Uses the same flag rule as the single upload. The first file to see true removes
                // the entry, and the remaining files then see null and also report cancelled.
                if (uploadListener == null) {
                    return false;
                }
                synchronized (lock) {
                    Boolean cancel = cancels.get(uploadListener);
                    TvLog.e(TAG, "检查取消标识(" + qiuNiuFile.getKey() + "): " + cancel);
                    if (cancel != null && cancel) {
                        cancels.remove(uploadListener);
                    }
                    if (cancel == null) {
                        return true;
                    }
                    return cancel;
                }
            }));
        }
        return true;
    }

    /**
     * 队列上传
     *
     * @param uploadList
     * @param uploadListener
     */
    public synchronized void queueUpload(Queue<QiniuUploadFile> uploadList, final OnUploadListener uploadListener) {
        // Sends files one at a time. Each round filters out missing files and directories into a
        // new queue, takes its head and uploads it, and the completion handler calls queueUpload
        // again with the rest, so the queue shrinks by one per round.
        if (uploadList == null || uploadList.size() == 0) {
            return;
        }
        final Queue<QiniuUploadFile> bl = new LinkedList<>();
        for (QiniuUploadFile qiuNiuFile : uploadList) {
            File file = new File(qiuNiuFile.getFilePath());
            if (!file.exists() || file.isDirectory()) {
                continue;
            }
            bl.add(qiuNiuFile);
        }

        // Polling changes only the filtered copy, so the caller's queue is never modified.
        final QiniuUploadFile qiuNiuFile = bl.poll();
        if (qiuNiuFile == null) {
            return;
        }
        File file = new File(qiuNiuFile.getFilePath());
        synchronized (lock) {
            // On later rounds the listener is already tracked, so it is not added twice.
            if (!uploadListeners.contains(uploadListener)) {
                uploadListeners.add(uploadListener);
            }
            Boolean cancel = cancels.get(uploadListener);
            // A pending cancel ends the chain before the next file starts: the flag is dropped and
            // no further put is issued.
            if (cancel != null && cancel) {
                cancels.remove(uploadListener);
                return;
            }
            cancels.put(uploadListener, false);
        }
        uploadManager.put(file, qiuNiuFile.getKey(), qiuNiuFile.getToken(), (key, responseInfo, response) -> {
            synchronized (lock) {
                if (responseInfo.isOK()) {
                    if (uploadListener != null) {
                        uploadListener.onUploadBlockComplete(key);
                    }
                } else {
                    TvLog.d(TAG, "上传失败(" + key + "): " + responseInfo.error);
                    if (uploadListener != null) {
                        uploadListener.onUploadFailed(key, responseInfo.error);
                    }
                }

                // When nothing is left, the listener is untracked and the chain stops here; queue
                // mode never calls onUploadCompleted.
                if (bl.size() == 0) {
                    if (uploadListener != null) {
                        uploadListeners.remove(uploadListener);
                        cancels.remove(uploadListener);
                    }
                    return;
                }
            }
            // This is called after lock is released. queueUpload synchronizes on this, which
            // is a different monitor.
            queueUpload(bl, uploadListener);
        }, new UploadOptions(null, null, false, (key, percent)  -> {
            synchronized (lock) {
                TvLog.d(TAG, "progress(" + key + "):" + percent);
                if (uploadListener != null) {
                    uploadListener.onUploadProgress(key, percent);
                }
            }
        }, () -> {
            // Unlike the other signals, this one leaves a true flag in place; the next round's
            // check or the final completion removes it.
            synchronized (lock) {
                if (uploadListener == null) {
                    return false;
                }
                Boolean cancel1 = cancels.get(uploadListener);
                if (cancel1 == null) {
                    return true;
                }
                return cancel1;
            }
        }));
    }

    /**
     * 取消上传
     */
    public void cancel(OnUploadListener uploadListener) {
        // Sets the flag even when the listener is not tracked, calls onUploadCancel on the first
        // matching entry, and untracks the listener. The flag stays in cancels so that running
        // signals still see it.
        synchronized (lock) {
            cancels.put(uploadListener, true);
            for (OnUploadListener onUploadListener : uploadListeners) {
                if (onUploadListener != uploadListener) {
                    continue;
                }
                try {
                    onUploadListener.onUploadCancel();
                    TvLog.d(TAG, "取消上传");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            uploadListeners.remove(uploadListener);
        }
    }

    /**
     * Flags every listener that has a cancel entry and notifies every tracked one. Exceptions are
     * caught per listener, so the rest are still notified.
     */
    public void cancel() {
        synchronized (lock) {
            Set<OnUploadListener> keys = cancels.keySet();
            for (OnUploadListener key : keys) {
                cancels.put(key, true);
            }
            for (OnUploadListener listener : uploadListeners) {
                try {
                    listener.onUploadCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            uploadListeners.clear();
            TvLog.d(TAG, "取消所有上传任务");
        }
    }

    /**
     * Every callback except onStartUpload and the optional failure notice from the single upload
     * is invoked while lock is held.
     */
    public interface OnUploadListener {
        void onStartUpload();

        void onUploadBlockComplete(String key);

        void onUploadProgress(String key, double percent);

        void onUploadFailed(String key, String errorMsg);

        void onUploadCompleted();

        void onUploadCancel();
    }

    /**
     * Describes one upload: local path, remote key, MIME type and upload token, all passed as
     * given to the SDK put.
     */
    public static class QiniuUploadFile {
        private String filePath;
        private String key;
        private String mimeType;
        private String token;

        public QiniuUploadFile(String filePath, String key, String mimeType, String token) {
            this.filePath = filePath;
            this.key = key;
            this.mimeType = mimeType;
            this.token = token;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getKey() {
            return key;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getToken() {
            return token;
        }
    }
}
