/*
 * Fetches microphone support data as a signed GET request with no parameters, tagged MIC_TAG so
 * that cancelRequest can pass that tag to cancel.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class MicApi extends BaseAPI {

    private static final String MIC_TAG = "mic_support_tag";
    private static final String MIC_API = "/app/common/micsupport";

    public <T> void getMicSupport(Callback<T> callback) {
        String url = makeTVUrl(MIC_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(MIC_TAG)
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        cancel(MIC_TAG);
    }

}
