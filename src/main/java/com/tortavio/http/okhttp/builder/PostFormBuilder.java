/*
 * Builds a form-encoded POST from the collected params.
 */
package com.tortavio.http.okhttp.builder;

import com.tortavio.http.okhttp.callback.HttpCall;

import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Form POST; the params go in the body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    @Override
    public PostFormBuilder params(Map<String, String> params) {
        return putParams(params);
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        return putParam(key, val);
    }

    @Override
    public HttpCall build() {
        FormBody.Builder form = new FormBody.Builder();
        // The LinkedHashMap keeps the fields in the order they were added.
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        // An empty query map plus the body's names keeps any default URL param already sent as a
        // form field, such as x, out of the query.
        return buildCall("POST", form.build(), Collections.<String, String>emptyMap(), params.keySet());
    }
}
