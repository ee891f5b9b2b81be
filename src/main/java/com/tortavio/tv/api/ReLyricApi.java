/*
 * Fetches relyric data: the tag categories, the songs under one tag, and the full list for a song
 * within a tag, all as signed GET requests. The two category calls add the default parameters and
 * use getTag() with their own ids, while the full-list call is tagged RELYRIC_TAG, the tag that
 * cancelRequest passes to cancel. getLyricListBean instead fetches a URL exactly as given,
 * unsigned and without makeTVUrl.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class ReLyricApi extends BaseAPI {

    private static final String RELYRIC_TAG = "relyric_tag";
    private static final String RELYRIC_SONG_FUNLL_RElYRIC_LIST_API = "/app/funsing/funsongzrcelist";
    private static final String RELYRIC_TAG_LIST_API = "/app/funsing/funtaglist";
    private static final String RELYRIC_SONG_LYRIC_LIST_API = "/app/funsing/funtagsonglist";

    private static final int ID_Get_Category_Tab_API = 0x1;
    private static final int ID_Get_Category_SONG_Detail_API = 0x2;


    /**
     * tagId and songId are sent as tag_id and song_id, and no default parameters are added.
     */
    public <T> void getReLyricFullList(Callback<T> callback, String tagId, String songId) {
        String url = makeTVUrl(RELYRIC_SONG_FUNLL_RElYRIC_LIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(RELYRIC_TAG)
                .addParams("tag_id", tagId)
                .addParams("song_id", songId)
                .build()
                .execute(callback);
    }

    public <T> void getReLyricCategoryTabList(Callback<T> callback) {
        String url = makeTVUrl(RELYRIC_TAG_LIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_Get_Category_Tab_API)
                .params(getDefaultParamsMap())
                .build()
                .execute(callback);
    }

    /**
     * tagID is sent as tag_id on top of the default parameters.
     */
    public <T> void getReLyricCategorySongListDetail(Callback<T> callback, String tagID) {
        String url = makeTVUrl(RELYRIC_SONG_LYRIC_LIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_Get_Category_SONG_Detail_API)
                .params(getDefaultParamsMap())
                .addParams("tag_id", tagID)
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        cancel(RELYRIC_TAG);
    }


    /**
     * url is used as given: no makeTVUrl, no isSign, no tag and no id are applied.
     */
    public <T> void getLyricListBean( String url, Callback<T> callback) {
        HttpUtils.get()
                .url(url)
                .build()
                .execute(callback);
    }
}
