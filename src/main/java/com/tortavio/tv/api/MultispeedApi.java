/*
 * Requests fun-singing data, each as a signed GET request: the multispeed tab list, a paged song
 * list for one tab, and the fun-play list. The tab and song-list calls use a tag from the caller,
 * while the fun-play list uses FUNPLAY_TAG, which cancelFunplayRequest passes to cancel. None of
 * these requests adds the default parameter map.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class MultispeedApi extends BaseAPI {

    private static final String MULTISPEED_TAB_API = "/app/funsing/funsinglist";
    private static final String FUNPLAY_LIST_API = "/app/funsing/fungameplay";
    private static final String FUNPLAY_TAG = "funplay_tag";
    private static final String MULTISPEED_LIST_API = "/app/funsing/funsonglist";
    private static final String MULTISPEED_TAG = "multispeed_tag";

    public <T> void getMultispeedTab(String tag, Callback<T> callback) {
        String url = makeTVUrl(MULTISPEED_TAB_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * id is sent as double_id, and page and size become decimal strings; for example, page 3 and
     * size 24 add page=3 and pagesize=24.
     */
    public <T> void getMultispeedList(String tag, String id, int page, int size, Callback<T> callback) {
        String url = makeTVUrl(MULTISPEED_LIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(size))
                .addParams("double_id", id)
                .build()
                .execute(callback);
    }

    //get funplay list
    public <T> void getFunplayList(Callback<T> callback) {
        String url = makeTVUrl(FUNPLAY_LIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(FUNPLAY_TAG)
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        cancel(MULTISPEED_TAG);
    }

    public void cancelFunplayRequest() {
        cancel(FUNPLAY_TAG);
    }
}
