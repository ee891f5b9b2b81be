package com.tortavio.http.okhttp.builder;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.HttpCall;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Common part of the request builders. Setters return the concrete builder so calls chain.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected int id;
    /**
     * Kept for a request signer. The project holds no signing key, so nothing is signed.
     */
    protected boolean sign;
    /**
     * Only a request that sets network(false) reads the response cache.
     */
    protected boolean network = true;
    protected boolean noStore;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * Tag for HttpUtils.cancelTag.
     */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Passed back as the id of every callback.
     */
    public T id(int id) {
        this.id = id;
        return self();
    }

    public T isSign(boolean sign) {
        this.sign = sign;
        return self();
    }

    /**
     * False lets the request read the response cache; the answer is stored either way.
     */
    public T network(boolean network) {
        this.network = network;
        return self();
    }

    /**
     * The response cache is neither read nor written for this request.
     */
    public T noStore() {
        this.noStore = true;
        return self();
    }

    /**
     * Throws IllegalArgumentException when the url is null or not an http or https URL.
     */
    public abstract HttpCall build();

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected T putParams(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                putParam(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    /**
     * A null key is ignored, a null value is sent empty.
     */
    protected T putParam(String key, String val) {
        if (key != null) {
            params.put(key, val == null ? "" : val);
        }
        return self();
    }

    /**
     * The call for url with query set in its query string, then the default URL params whose
     * names are neither in that query nor in bodyNames.
     */
    protected HttpCall buildCall(String method, RequestBody body, Map<String, String> query, Set<String> bodyNames) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http or https url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            builder.setQueryParameter(e.getKey(), e.getValue());
        }
        Set<String> taken = builder.build().queryParameterNames();
        for (Map.Entry<String, String> e : HttpUtils.getDefaultUrlParams().entrySet()) {
            if (e.getKey() != null && !taken.contains(e.getKey()) && !bodyNames.contains(e.getKey())) {
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).method(method, body).tag(tag).build();
        return new HttpCall(request, id, network, noStore);
    }

    protected HttpCall buildCall(String method, RequestBody body, Map<String, String> query) {
        return buildCall(method, body, query, Collections.<String>emptySet());
    }
}
