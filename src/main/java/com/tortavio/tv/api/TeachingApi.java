/*
 * Fetches teach-singing video info for one song, tagged so that cancelRequest can target it.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class TeachingApi extends BaseAPI {

    private static final String TEACH_INFO_TAG = "teach_info_tag";


    private static final String TEACH_INFO_API = "/app/other/teachsingvideo";

    /**
     * 获取教唱信息
     */
    public <T> void getSongInfo(String songId, Callback<T> callback) {
        String url = makeTVUrl(TEACH_INFO_API);
        // songId is sent as id, with no default parameter map.
        HttpUtils.get().url(url).isSign(true).tag(TEACH_INFO_TAG)
                .addParams("id", songId)
                .build()
                .execute(callback);
    }

    public void cancelRequest(){
        cancel(TEACH_INFO_TAG);
    }

}
