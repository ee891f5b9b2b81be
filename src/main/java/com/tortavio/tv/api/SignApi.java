/*
 * Builds signed GET requests for a daily sign-in activity: reading its info, signing in for a
 * batch, and converting a sign-in for a song. Each method resolves its path with makeTVUrl, starts
 * from getDefaultParamsMap and then adds its own parameters. All three share the tag "Sign", so
 * one cancel call covers them.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.login.LoginManager;

public class SignApi extends BaseAPI {

    private static final String REQUEST_TAG = "Sign";

    private static final String GET_ACTIVITY_SIGN_INFO = "/api/activity/dailysigninfo";

    private static final String GET_ACTIVITY_SIGN_IN = "/api/activity/dailysignin";

    private static final String GET_ACTIVITY_CONVER_SIGN = "/api/activity/dailyconvertsign";

    public <T> void getGetSignActivityInfo(Callback<T> callback) {
        String url = makeTVUrl(GET_ACTIVITY_SIGN_INFO);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap()).build().execute(callback);
    }

    /**
     * re goes out as the string batch_id; for example, re = 3 adds batch_id=3 next to the default
     * parameters.
     */
    public <T> void getGetSignIn(int re, Callback<T> callback) {
        String url = makeTVUrl(GET_ACTIVITY_SIGN_IN);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap())
                .addParams("batch_id", String.valueOf(re))
                .build()
                .execute(callback);
    }

    public <T> void exchangeSignNote(String phone, int re, String songId, Callback<T> callback) {
        String url = makeTVUrl(GET_ACTIVITY_CONVER_SIGN);
        // getUserInfo is reached only after isLogin returns true; when logged out, tvid is still
        // sent, as an empty string.
        String tvId = LoginManager.getInstance().isLogin() ? LoginManager.getInstance().getUserInfo().getUserid() : "";
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        // The phone argument is sent under the name token, and re under type.
        getBuilder.params(getDefaultParamsMap())
                .addParams("type", String.valueOf(re))
                .addParams("token", phone)
                .addParams("song_id", songId)
                .addParams("tvid", tvId)
                .build()
                .execute(callback);
    }

    /**
     * Passes the shared tag to cancelTag, so it targets every request this class started.
     */
    public void cancel() {
        HttpUtils.getInstance().cancelTag(REQUEST_TAG);
    }
}
