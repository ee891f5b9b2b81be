/*
 * Uploads one recorded work to Qiniu storage and serves as its progress and completion handler.
 * run gathers custom parameters about the song, score and device and registers a false cancel flag
 * for the file path. Unless the task was built cancelled, it then asks the API for a fresh upload
 * token. With a token, it marks the path in FileUploadList and passes the file to
 * UploadManager.put. Progress and errors reach the UploadListener only when mType equals the
 * current request type, while success is reported unconditionally. The upload mark is removed on
 * cancel, on a missing file, and on completion.
 */
package com.tortavio.tv.module.account.service.task;

import android.text.TextUtils;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.http.okhttp.utils.NetWorkUtils;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.AppUtils;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.account.listener.UploadListener;
import com.tortavio.tv.module.account.model.UploadModel;
import com.tortavio.tv.module.account.service.FileUploadList;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 作品上传任务
 **/

public class ProductUploadTask implements Runnable, UpCompletionHandler, UpProgressHandler {
    /**
     * mToken starts as the constructor value but is replaced by the token fetched in run before
     * any upload.
     */
    private String mSongId,//歌曲id
            mArtist,//歌手名称
            mSongName,//歌曲名称
            mTime,//歌曲录制日期
            mFilePath,//文件的声音部分文件地址
            mAccountId,//当前账号id
            mToken,//七牛token
            mKey,//七牛上传key
            mUserToken;//歌房token
    private UploadManager mUploadManager;//七牛上传管理器
    /**
     * When true, run builds the options but requests no token, so nothing is uploaded and the
     * listener hears nothing.
     */
    private boolean mCancelled;
    private int mScore, mSumScore, isScore;//比赛得分
    /**
     * Stays 0 until setType is called; compared against FileUploadList's current request type to
     * decide whether callbacks reach the listener.
     */
    private long mType;
    public static final int WORK_TYPE_MP3 = 1;
    public static final int WORK_TYPE_CHORUS = 2;
    private UploadOptions options;

    private SongItemData songItemData;
    private UploadListener mUploadListener;

    public ProductUploadTask(UploadManager uploadManager, String key, String userId, String usertoken, SongItemData songData,
                             String token, boolean isCancelled, UploadListener uploadListener) {
        this.songItemData = songData;
        mAccountId = userId;
        mUserToken = usertoken;
        this.mFilePath = songData.getWorkurl();
        this.mSongId = songData.getId();
        this.mSongName = songData.getSongname();
        this.mArtist = songData.getArtist();
        this.mTime = songData.getWorktime();
        this.mToken = token;
        this.mSumScore = songData.getScoreSum();
        this.mScore = songData.getScore();
        this.mUploadListener = uploadListener;
        this.mCancelled = isCancelled;
        this.isScore = songData.isScore;
        this.mKey = key;
        this.mUploadManager = uploadManager;
    }

    public void setType(long type) {
        this.mType = type;
    }

    @Override
    public void run() {
        //作品类型 1mp3 2合唱
        int songType = songItemData.getWorktype();
        //上传歌曲片段
        String soundPart = "" + songItemData.workStartTime + "," + songItemData.getWorkEndTime();
        //为后台提供作品的详细数据--begin
        Map<String, String> params = new HashMap<>();
        // Keys with the x: prefix are Qiniu custom variables sent along with the upload.
        params.put("x:userid", mAccountId);
        params.put("x:songid", mSongId);
        params.put("x:songname", mSongName);
        params.put("x:type", String.valueOf(songType));
        params.put("x:artist", mArtist);
        params.put("x:is_score", isScore + "");
        params.put("x:score", mScore + "");
        params.put("x:score_sum", mSumScore + "");
        params.put("x:created_at", mTime);
        params.put("x:sound_part", soundPart);
        params.put("x:mv_id", String.valueOf(songItemData.getMvId()));
        //设备相关的信息
        params.put("x:default_version", AppUtils.getVersionNameByApp(TvApplication.getInstance().getPackageName()));// 版本
        params.put("x:default_channelid", Channel.getChannelId() + "");// 渠道
        params.put("x:default_imei", UuidUtils.getIMEI(TvApplication.getInstance()));
        params.put("x:default_deviceid", UuidUtils.getUniquePsuedoID());
        params.put("x:default_mac", NetWorkUtils.getMacAddress(TvApplication.getInstance()));
        params.put("x:default_touch", TvApplication.getInstance().hasTouchScreen() ? "1" : "2");
        //为后台提供作品的详细数据--end
        FileUploadList.getImpl().setCancelTag(mFilePath, false);
        UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Polled by the uploader; returning true also removes this path's upload mark as a
                // side effect.
                return getCancelTag(mFilePath);
            }
        };
        // Arguments are the custom params, no MIME type, CRC check off, this task as progress
        // handler, and the cancel signal.
        options = new UploadOptions(params, null, false, this, cancellationSignal);
        if (!mCancelled) {
            API.getInstance().getUploadAPI().getToken(songType, soundPart, String.valueOf(songItemData.mvId), new ObjectCallback<UploadModel>(UploadModel.class) {
                @Override
                public void onResponse(UploadModel uploadModel, int id) {
                    // A response with an empty token falls through with no mark, no upload and no
                    // listener call.
                    if (uploadModel != null && !TextUtils.isEmpty(uploadModel.getResult().getUploadToken())) {
                        mToken = uploadModel.getResult().getUploadToken();
                        if (!TextUtils.isEmpty(mFilePath) && !TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mToken)) {
                            // The mark is added before put so that complete finds isHasLoadingMark
                            // true.
                            FileUploadList.getImpl().addUploadMark(mFilePath, mKey, mToken, songItemData);
                            //对文件进行操作
                            handleFile(mFilePath, mKey, mToken, ProductUploadTask.this, options);
                        }
                    }
                }

                @Override
                public boolean onError(HttpCall call, Exception e, int id) {
                    // Token errors are reported to the listener; no upload mark is added.
                    if (null != mUploadListener && mType == FileUploadList.getImpl().getCurrentRequestType()) {
                        mUploadListener.onUploadingError();
                    }
                    return false;
                }
            });
        }

    }

    /**
     * The parameter shadows the field: the flag is read for the argument, but the mark removed is
     * this.mFilePath. In run both are the same path.
     */
    private boolean getCancelTag(String mFilePath) {
        if (FileUploadList.getImpl().getCancelTag(mFilePath)) {
            //已被取消
            FileUploadList.getImpl().removeUploadMark(this.mFilePath);
            return true;
        }
        return false;
    }

    /**
     * 进度回调接口
     *
     * @param s  文件完整的路径
     * @param v 进度
     */
    @Override
    public void progress(String s, double v) {
        if (null != mUploadListener && mType == FileUploadList.getImpl().getCurrentRequestType()) {

            mUploadListener.onUploadingProgress(s, v);
        }

    }

    /**
     * 完成的回调接口
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // If every mark was cleared before the result arrives, for instance by clearMap, the
        // result is dropped without notifying the listener.
        if (FileUploadList.getImpl().isHasLoadingMark()) {
            // Success needs an HTTP OK and a body code of "0"; an OK response whose code is "1"
            // takes the error branch.
            if (info.isOK() && !TextUtils.isEmpty(mFilePath) && response != null && "0".equals(response.optString("code"))) {

                TvLog.e("------->上传完成" + (mType == FileUploadList.getImpl().getCurrentRequestType()) + "--" + (!FileUploadList.getImpl().getCancelTag(mFilePath)));
                if (null != mUploadListener) {
                    // Unlike progress and errors, success is not gated by the request type.
                    mUploadListener.onUploadingComplete();
                }

                File file = new File(mFilePath);
                if (file.exists() && file.isFile()) {
                    // Integer division: 5,500,000 bytes gives 5371 KB, which prints as 5 M.
                    TvLog.e("------->文件大小:" + file.length() / 1024 / 1024 + "M");
                }
            } else if (null != songItemData) {
                if (null != mUploadListener && mType == FileUploadList.getImpl().getCurrentRequestType()) {
                    mUploadListener.onUploadingError();
                }
                TvLog.e("------->上传失败");
            }
            // Cleared for both success and failure.
            FileUploadList.getImpl().removeUploadMark(mFilePath);
        }
    }

    /**
     * 提交服务器操作
     *
     * @param path    文件路径
     * @param key     上传key
     * @param token   七牛token ，唱吧返回
     * @param handler 完成的回调接口
     */
    private void handleFile(String path, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        File file = new File(path);
        // When the file is missing, the upload mark is removed and the listener is told.
        if (file.exists() && file.isFile()) {
            // put returns at once; the outcome arrives later through handler.complete, and the
            // handler here is this task.
            mUploadManager.put(path, key, token, handler, options);
        } else {
            TvLog.e("------->录音文件不存在");
            FileUploadList.getImpl().removeUploadMark(path);
            if (null != mUploadListener && mType == FileUploadList.getImpl().getCurrentRequestType()) {
                mUploadListener.onUploadingError();
            }
        }
    }

}
