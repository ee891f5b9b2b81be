package com.tortavio.http.okhttp.builder;

import java.util.Map;

/**
 * A builder that takes request params.
 */
public interface HasParamsable {
    /**
     * Adds all of params, replacing values of names already added.
     */
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
