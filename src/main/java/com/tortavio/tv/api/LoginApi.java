/*
 * Sends the signed login request, built from the default parameter map plus a device id, and
 * delivers the response to the caller's Callback.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.common.utils.UuidUtils;

public class LoginApi extends BaseAPI {

    private static final String LOGIN_API = "/account/Login";
    private static final int ID_LOGIN_API = 0x1;
    public <T> void login(Callback<T> callback) {
        String url = makeTVUrl(LOGIN_API);
        // The device id is computed by UuidUtils.getUniquePsuedoID() on each call and added after
        // the defaults.
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_LOGIN_API)
                .params(getDefaultParamsMap())
                .addParams("deviceid", UuidUtils.getUniquePsuedoID())
                .build()
                .execute(callback);
    }
}
