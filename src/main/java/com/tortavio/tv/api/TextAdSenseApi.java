/*
 * Requests text ad content for one ad position, using a tag built from the position id. The
 * isCalling check on that tag suppresses a second request for the same position while one is
 * running.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.common.log.TvLog;

public class TextAdSenseApi extends BaseAPI {

    private static String TEXTADSENSE_TAG = "TextAdSense";

    private static final String CONFFIG_GETTEXTADSENSE_API = "/app/common/gettextadsense";

    public <T> void getTextAdSense(String channelid, Callback<T> callback) {
        String url = makeTVUrl(CONFFIG_GETTEXTADSENSE_API);
        // If this position is already being called, this call only logs and never invokes the callback.
        if (HttpUtils.isCalling(getTextAdSenseTag(channelid))) {
            TvLog.e(url + " " + channelid + " is calling");
        } else {
            GetBuilder getBuilder = HttpUtils
                    .get()
                    .url(url)
                    .isSign(true)
                    .tag(getTextAdSenseTag(channelid));
            // channelid is sent as adsense_id and also forms the tag, so the isCalling check is
            // per position.
            getBuilder.params(getDefaultParamsMap())
                    .addParams("adsense_id", channelid)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Concatenates the fixed prefix with the id: "TextAdSense" + "12" gives "TextAdSense12".
     * Distinct ids therefore get distinct tags.
     */
    public static String getTextAdSenseTag(String channelid) {
        return TEXTADSENSE_TAG + channelid;
    }
}
