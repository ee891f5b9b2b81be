/*
 * Sends the signed requests that bind, rebind, unbind and look up a Gimi payment account for this
 * TV user, all tagged GIMI_BOUND_TAG and each given a numeric id. The bind and rebind calls take
 * the login type, openid, phone, auth code and TV id from the caller. The unbind and user-info
 * calls instead read the current member or login user themselves, and send an empty string when
 * none is present. The public constants give callers the login-type values and result codes to
 * compare against.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.login.UserInfo;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.MemberModel;

public class GimiBoundApi extends BaseAPI {

    private static final String GIMI_BOUND_API = "/api/payaccount/gimi/userbind";
    private static final String GIMI_CHANGE_BOUND_API = "/api/payaccount/gimi/usersubbind";
    private static final String GIMI_UNBOUND_API = "/api/payaccount/gimi/userunbind";
    private static final String GIMI_USER_INFO_API = "/api/payaccount/gimi/userinfo";
    private static final String GIMI_BOUND_TAG = "gimi_bound";
    /**
     * Request ids attached with id(...), one for each bind operation.
     */
    private static final int GIMI_BOUND_ID = 0x1;
    private static final int GIMI_UNBOUND_ID = 0x2;
    private static final int GIMI_CHANGE_BOUND_ID = 0x3;
    /**
     * Negative result codes exposed for callers to compare against; the digits in each name match
     * its value with the sign dropped.
     */
    public static final int GIMI_BOUND_CODE_5004 = -5004;
    public static final int GIMI_BOUND_CODE_5005 = -5005;
    public static final int GIMI_BOUND_CODE_5008 = -5008;
    public static final int GIMI_BOUND_CODE_5009 = -5009;
    public static final int GIMI_BOUND_CODE_5010 = -5010;

    /**
     * Values for the login_type parameter of bound and changeBound.
     */
    public static final String LOGIN_TYPE_PHONE = "1";
    public static final String LOGIN_TYPE_WECHAT = "2";

    public <T> void bound(String loginType, String openId, String authCode, String tel, String tvId, Callback<T> callback) {
        String url = makeTVUrl(GIMI_BOUND_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(GIMI_BOUND_TAG)
                .id(GIMI_BOUND_ID)
                .addParams("auth_code", authCode)
                .addParams("login_type", loginType)
                .addParams("openid", openId)
                .addParams("phone", tel)
                .addParams("tvid", tvId)
                .build()
                .execute(callback);
    }

    //gimi解绑账号
    public <T> void unbound(String tvId, Callback<T> callback) {
        String url = makeTVUrl(GIMI_UNBOUND_API);
        // The token is read from MemberManager at call time rather than passed in; with no current
        // member, an empty token is sent instead of the call failing.
        Member member = MemberManager.getInstance().getCurrentUser();
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(GIMI_BOUND_TAG)
                .id(GIMI_UNBOUND_ID)
                .addParams("grant_type", "client_credential")
                .addParams("token", member == null ? "" : member.token)
                .build()
                .execute(callback);
    }

    /**
     * The parameter order differs from bound: tel comes before authCode here, so callers moving
     * between the two must not swap them.
     */
    public <T> void changeBound(String loginType, String openId, String tel, String authCode, String tvId, Callback<T> callback) {
        String url = makeTVUrl(GIMI_CHANGE_BOUND_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(GIMI_BOUND_TAG)
                .id(GIMI_CHANGE_BOUND_ID)
                .addParams("login_type", loginType)
                .addParams("openid", openId)
                .addParams("phone", tel)
                .addParams("auth_code", authCode)
                .addParams("tvid", tvId)
                .build()
                .execute(callback);
    }

    public void getUserInfo(String openId, ObjectCallback<MemberModel> callback) {
        String url = makeTVUrl(GIMI_USER_INFO_API);
        // tvid comes from the logged-in UserInfo's user id, or is an empty string when no user
        // info is available; the ObjectCallback receives the response typed as MemberModel.
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(GIMI_BOUND_TAG)
                .id(GIMI_CHANGE_BOUND_ID)
                .addParams("tvid", userInfo == null ? "" : userInfo.getUserid())
                .addParams("openid", openId)
                .build()
                .execute(callback);
    }

}
