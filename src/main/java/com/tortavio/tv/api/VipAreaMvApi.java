/*
 * Fetches a random song with its MV through a signed GET call. The tag is set lazily from the
 * class name.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;

public class VipAreaMvApi extends BaseAPI {

    public static String REQUEST_TAG;

    private static final String GET_RANDOM_SONG = "/app/optimize/song/getrandomsonginfowithmv";


    public <T> void getRandomSong( Callback<T> callback) {
        // REQUEST_TAG is static and starts null. The first call stores getClass().getName(), the
        // runtime class name, and every later call and instance reuses it.
        if(TextUtils.isEmpty(REQUEST_TAG)){
            REQUEST_TAG = getClass().getName();
        }
        String url = makeTVUrl(GET_RANDOM_SONG);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap())
                .build()
                .execute(callback);
    }


}
