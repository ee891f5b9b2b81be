package com.tortavio.http.okhttp;

import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.builder.PostFormBuilder;
import com.tortavio.http.okhttp.builder.PostStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP client: builders for GET, form POST and JSON POST, all sent on one
 * shared OkHttpClient with callbacks on the main thread.
 */
public class HttpUtils {
    /**
     * How long, in ms, a GET body stays in the in-memory response cache.
     */
    public static final long DEFAULT_EXPIRE = 5000;

    private static volatile Map<String, String> defaultUrlParams = Collections.emptyMap();

    private final OkHttpClient client = new OkHttpClient();
    private volatile boolean forceNetwork;

    private HttpUtils() {
    }

    private static class Holder {
        static final HttpUtils INSTANCE = new HttpUtils();
    }

    public static HttpUtils getInstance() {
        return Holder.INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Form POST: the builder params go in the body.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * POST of a JSON string given with content(); the builder params go in the query.
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Params added to the query of every request built from now on, for names the request does
     * not already carry. The map is copied; null clears them.
     */
    public static void setDefaultUrlParams(Map<String, String> params) {
        defaultUrlParams = params == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    /**
     * The params set by setDefaultUrlParams, read by the builders.
     */
    public static Map<String, String> getDefaultUrlParams() {
        return defaultUrlParams;
    }

    /**
     * True while a call whose URL, query and fragment left out, equals url's, or whose tag is url,
     * is queued or running.
     */
    public static boolean isCalling(String url) {
        if (url == null) {
            return false;
        }
        String wanted = withoutQuery(url);
        Dispatcher dispatcher = getInstance().client.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (url.equals(call.request().tag())
                    || wanted.equals(withoutQuery(call.request().url().toString()))) {
                return true;
            }
        }
        return false;
    }

    private static String withoutQuery(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            return parsed.newBuilder().query(null).fragment(null).build().toString();
        }
        int end = url.indexOf('?');
        return end < 0 ? url : url.substring(0, end);
    }

    /**
     * Cancels the queued and running calls with this tag; their callbacks get onError.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = client.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * When true, the response cache is never read (it is still written).
     */
    public void setForceNetwork(boolean forceNetwork) {
        this.forceNetwork = forceNetwork;
    }

    public boolean isForceNetwork() {
        return forceNetwork;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
