/*
 * Fetches app configuration and related data: cover image, cache switch, activation state, QR
 * short codes, device id upload, server time, ad-change checks and collected songs or sheets. Each
 * method builds a signed request on a path resolved through makeTVUrl or makeTVUrl2 and runs the
 * caller's callback. Most methods first check HttpUtils.isCalling on their URL and return early,
 * logging only, when it reports that URL busy. In that case the callback is never invoked.
 * Requests are tagged with getTag() except the QR and song-sheet calls, which take a caller tag.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.UuidUtils;

public class ConfigApi extends BaseAPI {
    private static final String CONFFIG_IMAGE_API = "/app/common/getCoverPic";
    private static final String CONFFIG_CACHE_API = "/app/common/cacheswitch";
    private static final String CONFFIG_QR_API = "/app/common/qrcode";

    private static final String CONFFIG_DEVICE_UPLOAD_API = "/app/common/devicecodeupload";
    private static final String CONFFIG_TIME_API = "/app/common/getcurrenttime";
    private static final String CONFFIG_CHECK_AD_CHANGE_API = "/app/common/checkadsensechange";
    private static final String CONFFIG_ACTIVE_API = "/app/common/activeconfig-v2/1";

    //未激活
    private static final String CONFFIG_INACTIVE_API = "/app/common/inactiveconfig";

    private static final String CONFIG_COLLECT_API = "/app/collection/allsongs";
    private static final String CONFIG_COLLECT_SONG_SHEET_API = "/app/collection/collectsongsheet";
    //获取收藏的歌单
    private static final String CONFIG_COLLECT_SONG_SHEETS_API = "/app/collection/collectedsongsheets";

    /**
     * Ids passed to the builder's id(); some calls reuse another endpoint's id, such as
     * ID_CONFFIG_QR_API for the device upload and collected-songs requests.
     */
    private static final int ID_CONFIG_API = 2;
    private static final int ID_CONFIG_IMAGE_API = 1;
    private static final int ID_CONFFIG_QR_API = 3;
    private static final int ID_CONFFIG_CACHE_API = 4;
    private static final int ID_CONFFIG_ACTIVE_API = 5;
    private static final int ID_CONFFIG_INACTIVE_API = 6;
    private static final int ID_CONFFIG_TIME_API = 7;
    private static final int ID_CONFFIG_CHECK_AD_CHANGE_API = 8;
    private static final int ID_CONFIG_COLLECT_API = 9;
    private static final int ID_CONFIG_COLLECT_SONG_SHEET_API = 10;
    private static final int ID_CONFIG_COLLECT_SONG_SHEETS_API = 11;

    /**
     * 获取配置图
     */
    public <T> void getConfigImage(Callback<T> callback) {
        // Only method here without the isCalling guard that still sends the default parameters.
        final String url = makeTVUrl(CONFFIG_IMAGE_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(getTag()).id(ID_CONFIG_IMAGE_API);
        getBuilder.params(getDefaultParamsMap()).build().execute(callback);
    }

    /**
     * 获取缓存配置
     */
    public <T> void getConfigCache(Callback<T> callback) {
        final String url = makeTVUrl(CONFFIG_CACHE_API);
        // Busy-URL guard: a second call while the first is pending is dropped, so only the first
        // caller's callback fires.
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(getTag()).id(ID_CONFFIG_CACHE_API);
        getBuilder.params(getDefaultParamsMap()).build().execute(callback);
    }

    /**
     * Active-state configuration: default parameters only, behind the busy-URL guard.
     */
    public <T> void getConfigActive(Callback<T> callback) {
        final String url = makeTVUrl(CONFFIG_ACTIVE_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true)
                .tag(getTag()).id(ID_CONFFIG_ACTIVE_API);
        getBuilder.params(getDefaultParamsMap()).build().execute(callback);
    }

    public <T> void getConfigInactive(Callback<T> callback) {
        final String url = makeTVUrl(CONFFIG_INACTIVE_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true)
                .tag(getTag()).id(ID_CONFFIG_INACTIVE_API);
        // Adds the channel id from Channel.getChannelId() as default_channelid, concatenated onto
        // "" to make a string.
        getBuilder.params(getDefaultParamsMap())
                .addParams("default_channelid", "" + Channel.getChannelId()).build().execute(callback);
    }

    /**
     * The url argument is the address to shorten and is sent as a parameter. The busy guard checks
     * the endpoint qrcodeUrl, so two different addresses requested back to back leave the second
     * dropped.
     */
    public <T> void getShortQr(String cancelTag, String url, Callback<T> callback) {
        final String qrcodeUrl = makeTVUrl2(CONFFIG_QR_API);
        if (HttpUtils.isCalling(qrcodeUrl)) {
            TvLog.e(qrcodeUrl + " is calling");
            return;
        }
        HttpUtils.get().url(qrcodeUrl).isSign(true)
                .tag(cancelTag).id(ID_CONFFIG_QR_API)
                .addParams("url", url).build().execute(callback);
    }

    /**
     * The only POST here; it sends the old-style pseudo id as deviceid and the device-info JSON as
     * newdeviceid.
     */
    public <T> void uploadDeviceId(Callback<T> callback) {
        final String url = makeTVUrl2(CONFFIG_DEVICE_UPLOAD_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        String oldId = UuidUtils.getUniquePsuedoID();
        String newId = UuidUtils.getDeviceInformJson();

        // If either id is empty nothing is sent and the callback is never invoked.
        if (!TextUtils.isEmpty(oldId) && !TextUtils.isEmpty(newId)) {
            HttpUtils.post().url(url).isSign(true).tag(getTag()).id(ID_CONFFIG_QR_API)
                    .addParams("deviceid", oldId).addParams("newdeviceid", newId).build().execute(callback);
        }
    }

    /**
     * Server time on a makeTVUrl2 path with no parameters.
     */
    public <T> void getServerTime(Callback<T> callback) {
        final String url = makeTVUrl2(CONFFIG_TIME_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        HttpUtils.get().url(url).isSign(true).tag(getTag()).id(ID_CONFFIG_TIME_API)
                .build().execute(callback);
    }

    /**
     * 查询广告是否已改变
     */
    public <T> void getCheckAdChange(Callback<T> callback) {
        // Ad-change check with no parameters, behind the busy-URL guard.
        final String url = makeTVUrl(CONFFIG_CHECK_AD_CHANGE_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        HttpUtils.get().url(url).isSign(true).tag(getTag()).id(ID_CONFFIG_CHECK_AD_CHANGE_API).build().execute(callback);
    }

    /**
     * 获取收藏的歌曲
     */
    public <T> void getCollectSongs(Callback<T> callback) {
        // All collected songs, fetched with no parameters; it carries ID_CONFFIG_QR_API rather
        // than ID_CONFIG_COLLECT_API.
        final String url = makeTVUrl(CONFIG_COLLECT_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        HttpUtils.get().url(url).isSign(true).tag(getTag()).id(ID_CONFFIG_QR_API).build().execute(callback);
    }

    /**
     * 收藏或取消收藏歌单
     */
    public <T> void getCollectSongList(String cancelTag, String ssid, boolean del, Callback<T> callback) {
        // One call handles both directions: del=true sends del=1 to remove sheet ssid, false sends
        // del=0 to add it. It has no busy guard.
        final String url = makeTVUrl(CONFIG_COLLECT_SONG_SHEET_API);
        GetBuilder builder = HttpUtils.get().url(url)
                .isSign(true).tag(cancelTag)
                .addParams("ssid", ssid)
                .addParams("del", del ? "1" : "0")
                .id(ID_CONFIG_COLLECT_SONG_SHEET_API);
        builder.build().execute(callback);
    }

    /**
     * 获取收藏的歌单列表
     */
    public <T> void getCollectSheets(String cancelTag, int page, int pagesize, Callback<T> callback) {
        // Collected sheets by page number, with the values concatenated onto "" as strings and no
        // busy guard.
        final String url = makeTVUrl(CONFIG_COLLECT_SONG_SHEETS_API);
        GetBuilder builder = HttpUtils.get().url(url)
                .isSign(true).tag(cancelTag)
                .addParams("page", "" + page)
                .addParams("pagesize", "" + pagesize)
                .id(ID_CONFIG_COLLECT_SONG_SHEETS_API);
        builder.build().execute(callback);
    }
}
