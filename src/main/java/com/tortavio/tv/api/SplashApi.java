/*
 * Requests splash ad data for the current channel. execute receives the caller's Lifecycle along
 * with the callback, unlike the other API classes here.
 */
package com.tortavio.tv.api;

import androidx.lifecycle.Lifecycle;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.app.Channel;

public class SplashApi extends BaseAPI {

    private static final String REQUEST_TAG = "SplashApi";
    private static final String SPLASH_AD ="/app/common/splash";

    public <T> void getSplashAd(Lifecycle lifecycle, Callback<T> callback) {
        String url = makeTVUrl(SPLASH_AD);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap())
                .addParams("channel_id", Channel.getChannelId()+"")
                .build()
                .execute(lifecycle,callback);
    }

    public void cancel() {
        HttpUtils.getInstance().cancelTag(REQUEST_TAG);
    }
}
