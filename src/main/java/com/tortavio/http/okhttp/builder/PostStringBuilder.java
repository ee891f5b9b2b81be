package com.tortavio.http.okhttp.builder;

import com.tortavio.http.okhttp.callback.HttpCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of a JSON string; the params go in the query.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> implements HasParamsable {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String content;

    /**
     * The body text; null sends an empty body.
     */
    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public PostStringBuilder params(Map<String, String> params) {
        return putParams(params);
    }

    @Override
    public PostStringBuilder addParams(String key, String val) {
        return putParam(key, val);
    }

    @Override
    public HttpCall build() {
        return buildCall("POST", RequestBody.create(content == null ? "" : content, JSON), params);
    }
}
