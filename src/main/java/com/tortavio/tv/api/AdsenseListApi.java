/*
 * Requests ad placement lists by id string. Each request is tagged with ADSENSE_TAG plus that
 * string, so a request for the same ids still running is skipped. The same tag lets the record
 * placement request be cancelled.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.common.log.TvLog;

public class AdsenseListApi extends BaseAPI {

    private static final String AD_SENSE_LIST_API = "/app/adsense/adsenselist";
    private static final String RECORD_AD_ADSENSE_ID = "12";

    private static String ADSENSE_TAG = "adsenseTag";

    /**
     * 获取录音广告宣传位数据
     */
    public <T> void getRecordAdSense(Callback<T> callback) {
        getAdSense(RECORD_AD_ADSENSE_ID, callback);
    }

    /**
     * 获取广告宣传位列表
     */
    public <T> void getAdSense(String adsenseIds, Callback<T> callback) {
        final String url = makeTVUrl(AD_SENSE_LIST_API);
        //防止同一时间多次请求
        if (HttpUtils.isCalling(getAdsenseTag(adsenseIds))) {
            // When skipped, the callback is never invoked, so this call yields no result.
            TvLog.e(url + " " + adsenseIds + " is calling");
            return;
        }

        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getAdsenseTag(adsenseIds));

        getBuilder.params(getDefaultParamsMap())
                .addParams("adsense_ids", adsenseIds)
                .build().execute(callback);
    }

    /**
     * Example: "12" gives "adsenseTag12", the same tag getRecordAdsenseTag returns.
     */
    public static String getAdsenseTag(String adsenseId) {
        return ADSENSE_TAG + adsenseId;
    }


    public static String getRecordAdsenseTag() {
        return ADSENSE_TAG + RECORD_AD_ADSENSE_ID;
    }

    public void cancelRecordAdsense() {
        // Uses the inherited cancel with the record placement's tag, matching requests started by
        // getRecordAdSense.
        cancel(getRecordAdsenseTag());
    }
}
