/*
 * Builds a GET that puts its params in the URL query and sends no body.
 */
package com.tortavio.http.okhttp.builder;

import com.tortavio.http.okhttp.callback.HttpCall;

import java.util.Map;

/**
 * GET; the params go in the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public GetBuilder params(Map<String, String> params) {
        return putParams(params);
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        return putParam(key, val);
    }

    @Override
    public HttpCall build() {
        // With a null body and no body names, default URL params are left out only for names the
        // query already holds.
        return buildCall("GET", null, params);
    }
}
