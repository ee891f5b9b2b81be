/*
 * Builds signed GET requests for the dance-hall feed and for the sing-teaching category and
 * song-list endpoints, making each URL with makeTVUrl from a relative path. Results reach the
 * caller only through the supplied Callback, and the paged song-list call also hands a Lifecycle
 * to execute. Each request carries a tag that the cancelRequest overloads pass to cancel, and
 * DANCE_TAG is the default on both sides.
 */
package com.tortavio.tv.api;

import androidx.lifecycle.Lifecycle;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class DanceApi extends BaseAPI {
    private static final String DANCE_TAG = "dance_tag";
    private static final String DANCE_API = "/app/other/square-v2";  // 舞厅数据接口
    private static final String TEACH_SING_CATEGORY_API = "/app/other/teachsingclass";  // 歌曲教唱请求数据接口
    private static final String TEACH_SING_LIST_API = "/app/other/teachsingdetail";  // 歌曲教唱指定分类歌曲列表接口

    /**
     * Delegates with DANCE_TAG so that the no-argument cancelRequest passes the same tag to
     * cancel.
     */
    public <T> void getDanceList(Callback<T> callback) {
        getDanceList(DANCE_TAG, callback);
    }

    public <T> void getDanceList(String tag, Callback<T> callback) {
        String url = makeTVUrl(DANCE_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public <T> void getTeachSingTabList(Callback<T> callback, String tag) {
        String url = makeTVUrl(TEACH_SING_CATEGORY_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * labelId is sent as "type", and page and pageSize are added as decimal strings under "page"
     * and "pagesize"; for example, page 2 and pageSize 20 add page=2 and pagesize=20.
     */
    public <T> void getTeachSingDetailSongList(Lifecycle lifecycle, String labelId, int page, int pageSize, Callback<T> callback, String tag) {
        String url = makeTVUrl(TEACH_SING_LIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .addParams("type", labelId)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .build()
                .execute(lifecycle, callback);
    }

    public void cancelRequest() {
        cancel(DANCE_TAG);
    }

    public void cancelRequest(String tag) {
        cancel(tag);
    }

}
