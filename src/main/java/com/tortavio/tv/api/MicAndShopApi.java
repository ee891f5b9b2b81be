/*
 * Fetches the microphone shop guide with one signed GET request that has no parameters, tagged
 * MIC_GUID_TAG so that cancelRequest can pass that tag to cancel.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class MicAndShopApi  extends BaseAPI {
    private static final String MIC_GUID_TAG = "mic_shop_tag";
    private static final String MIC_GUID_API ="/app/common/shopguide";


    public <T> void getShopGuide(Callback<T> callback) {
        String url = makeTVUrl(MIC_GUID_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(MIC_GUID_TAG)
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        cancel(MIC_GUID_TAG);
    }

}
