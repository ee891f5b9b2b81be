/*
 * Requests upgrade info with a signed GET call that carries both a tag and an id. cancel passes
 * that same tag to cancelTag.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class UpdateApi extends BaseAPI {

    private static final String TAG = "UpdateApi";

    private static final int ID_UPDATE_API = 1;

    private static final String UPDATE_API = "/app/common/upgrade";

    public <T> void getUpdateInfo(Callback<T> callback) {
        String url = makeTVUrl(UPDATE_API);
        // Attaches id 1 alongside the tag, and adds no default parameter map.
        HttpUtils.get().url(url).isSign(true).tag(TAG)
                .id(ID_UPDATE_API)
                .build()
                .execute(callback);
    }

    public void cancel() {
        HttpUtils.getInstance().cancelTag(TAG);
    }
}
