/*
 * Requests the hot-singing list from a separate host through a proxy script. gethottestwork builds
 * the whole query by string concatenation, tags the request with the caller's object and hands the
 * response to the callback as a HotResult.
 */
package com.tortavio.tv.api;

import android.net.Uri;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.api.util.UrlBuilder;
import com.tortavio.tv.module.teaching.model.HotResult;

/**
 * 排行榜API
 */
public class BoardAPI extends BaseAPI {

    private static final int ID_BOARD_API = 2;

    private static final String VAPI_HOST = "http://vapi.songs.example";
    private static final String VAPI_PROXY = "/ktvbox_apiproxy.php";

    /**
     * Joins VAPI_HOST, the proxy script and the path through UrlBuilder.
     */
    protected String getUrlBuilder(String path) {
        return UrlBuilder.create(VAPI_HOST, VAPI_PROXY, path);
    }

    /**
     * 热门演唱
     */
    public void gethottestwork(Object obj, int start, int num, String area, Callback<HotResult> callback) {
        // The request applies the start, num and area arguments to the query.
        String host = VAPI_HOST + VAPI_PROXY + "?ac=gethottestwork&area=" + Uri.encode(area) + "&start=" + start + "&num=" + num + "&channelsrc=songapp&deviceid=00%3A00%3A5e%3A00%3A53%3A01&bless=1&macaddress=00%3A00%3A5e%3A00%3A53%3A01&version=8.4.0&seret=YOUR_SECRET&_userinfo=YOUR_USERINFO";
        // The url already carries area, encoded with Uri.encode, and start and num as decimals;
        // for example area "x y", start 0 and num 20 give area=x%20y&start=0&num=20.
        GetBuilder builder = HttpUtils.get().url(host).tag(obj).id(ID_BOARD_API);
		// Adds the default map, which BaseAPI returns empty.
		builder.params(BaseAPI.getDefaultParamsMap());
        builder.build().execute(callback);
    }

}
