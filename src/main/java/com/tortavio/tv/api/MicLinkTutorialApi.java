/*
 * Fetches the microphone-link tutorial with a signed GET request built from the default parameters
 * and tagged MICLINKTUTORIAL_TAG, the tag that cancelRequest passes to cancel.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.common.log.TvLog;

public class MicLinkTutorialApi extends BaseAPI {

    private static final String CONFFIG_GETTEXTADSENSE_API = "/app/common/mictutorial";

    private static String MICLINKTUTORIAL_TAG = "MicLinkTutorial";

    public MicLinkTutorialApi() {
    }

    public <T> void getMicLinkTutorial(Callback<T> callback) {
        String url = makeTVUrl(CONFFIG_GETTEXTADSENSE_API);
        // If HttpUtils reports that a call for this URL is already running, the method logs an
        // error and returns without invoking the callback, so the caller gets no reply from this
        // attempt.
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(MICLINKTUTORIAL_TAG)
                .params(getDefaultParamsMap())
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        cancel(MICLINKTUTORIAL_TAG);
    }

}
