/*
 * Fetches channel information with one signed GET to the main API host. The request uses the
 * instance tag and id 1, and carries BaseAPI's default parameters.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;

/**
 * 获取渠道相关信息API
 */
public class ChannelApi extends BaseAPI {

    private static final String GET_CHANNEL_API = "/api/payaccount/modversionlistdb";

    private static final int ID_GET_CHANNEL_API = 1;

    public <T> void getChannelInfo(Callback<T> callback) {
        String host = makeTVUrl(GET_CHANNEL_API);
        // The tag comes from getTag, so passing the same string to BaseAPI.cancel stops this
        // request.
        GetBuilder builder = HttpUtils.get().url(host).isSign(true).tag(getTag()).id(ID_GET_CHANNEL_API);
        builder.params(BaseAPI.getDefaultParamsMap());
        builder.build().execute(callback);
    }
}
