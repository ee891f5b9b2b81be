/*
 * Fetches the live-stream URL for one play id as a signed GET request tagged by the caller; the
 * response goes only to the callback.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class LiveVideoApi extends BaseAPI {
    public static String REQUEST_TAG;

    private final static String GET_URL = "/app/adsense/directseeding";

    public LiveVideoApi() {
    }

    /**
     * directId is sent unchanged as play_id, with no default parameters.
     */
    public <T> void getLiveUrl(String tag, String directId, Callback<T> callback) {
        String url = makeTVUrl(GET_URL);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .addParams("play_id", directId)
                .build()
                .execute(callback);
    }
}
