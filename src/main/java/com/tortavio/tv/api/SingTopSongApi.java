/*
 * Issues two signed GET requests, one for a VIP enjoy statistic and one that clears the sing
 * record. Each kind has its own tag, so cancel and cancelClear can stop one without touching the
 * other.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;

public class SingTopSongApi extends BaseAPI {

    public final static String REQUEST_TAG = "SingTopSongApi";

    /**
     * A separate tag keeps a pending clear request out of reach of cancel, which only targets
     * REQUEST_TAG.
     */
    public static final String REQUEST_TAG_CLEAR = "SingTopSongApiClear";

    private static final String GET_VIP_ENJOY_STAT = "/app/common/getVipEnjoyStat";
    private static final String CLEAR_SING_RECORD = "/app/common/clearSingRecord";

    public <T> void getGetVipEnjoyStat(Callback<T> callback) {
        String url = makeTVUrl(GET_VIP_ENJOY_STAT);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap())
                .build()
                .execute(callback);
    }

    public <T> void clearSingRecord(Callback<T> callback) {
        String url = makeTVUrl(CLEAR_SING_RECORD);
        // The tag is REQUEST_TAG_CLEAR, so only cancelClear reaches this request.
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(
                REQUEST_TAG_CLEAR);
        getBuilder.params(getDefaultParamsMap())
                .build()
                .execute(callback);
    }

    public void cancel() {
        HttpUtils.getInstance().cancelTag(REQUEST_TAG);
    }

    public void cancelClear() {
        HttpUtils.getInstance().cancelTag(REQUEST_TAG_CLEAR);
    }
}
