package com.tortavio.tv.utils;

import com.tortavio.tv.common.log.TvLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fire-and-forget JSON posts to http:// or https:// URLs (certificates are checked as usual).
 * The request runs on OkHttp's dispatcher threads; failures are only logged.
 */
public class HttpsUtils {
    private static final String TAG = "HttpsUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile OkHttpClient sClient;

    private HttpsUtils() {
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (HttpsUtils.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }

    /** Posts json as the request body to url asynchronously. */
    public static void post(String url, String json) {
        final Request request;
        try {
            RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
            request = new Request.Builder().url(url).post(body).build();
        } catch (Exception e) {
            // an unparsable url (IllegalArgumentException) or null url
            TvLog.e(TAG, "post " + url + " failed: " + e);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TvLog.e(TAG, "post " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        TvLog.e(TAG, "post " + url + " failed: HTTP " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
