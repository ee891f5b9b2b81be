/*
 * Reads the whole response body into one String, which becomes this callback's parsed result.
 */
package com.tortavio.http.okhttp.callback;

import okhttp3.Response;

/**
 * Hands over the body text.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
