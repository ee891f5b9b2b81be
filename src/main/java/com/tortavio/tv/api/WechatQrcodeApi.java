/*
 * Builds the requests behind WeChat QR-code login. makeWechatQrcodeUrl targets the WeChat token,
 * ticket and OAuth endpoints. makeTVUrl targets the app server, which stores and returns the token
 * and ticket, checks an account by openid, and returns user info. Every request shares getTag()
 * and has its own id from 1 to 7. The token from requestWechatSdkToken must be passed into
 * requestWechatSdkTicket, and both values are handed to setWechatTokenAndTicket; nothing here
 * enforces that order.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.utils.StringUtil;

public class WechatQrcodeApi extends BaseAPI {

    private static final int ID_WECHAT_SCAN_QRCODE_TOKEN = 1;
    private static final String WECHAT_SCAN_QRCODE_TOKEN_API = "/cgi-bin/token";


    private static final int ID_WECHAT_SCAN_QRCODE_TICKET = 2;
    private static final String WECHAT_SCAN_QRCODE_TICKET_API = "/cgi-bin/ticket/getticket";

    private static final int ID_WECHAT_GET_TOKEN_AND_TICKET = 3;
    private static final String WECHAT_GET_TOKEN_AND_TICKET = "/app/common/setWeixinInfo";

    private static final int ID_WECHAT_REQUEST_TOKEN_AND_TICKET = 4;
    private static final String WECHAT_REQUEST_TOKEN_AND_TICKET = "/wechat/signature";

    private static final int ID_LOGIN_CHECK_WECHAT_ID = 5;
    private static final String LOGIN_CHECK_WECHAT_ID = "/api/checkaccountbyopenid";


    private static final int ID_WECHAT_GET_OPENID_TOKEN = 6;
    private static final String WECHAT_GET_OPENID_TOKEN = "/sns/oauth2/access_token";

    private static final int ID_WECHAT_GET_USER_INFO = 7;
    private static final String WECHAT_GET_USER_INFO = "/wechat/userinfo";

    //微信扫码登录:获取 token
    public <T> void requestWechatSdkToken(String token,String appid,String secret, Callback<T> callback) {
        // Sends grant_type client_credential with the appid and secret; these three are the only
        // parameters.
        String url = makeWechatQrcodeUrl(WECHAT_SCAN_QRCODE_TOKEN_API);
        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_WECHAT_SCAN_QRCODE_TOKEN)
                .addParams("grant_type", "client_credential")
                .addParams("appid", appid)
                .addParams("secret", secret)
                .build()
                .execute(callback);
    }

    //微信扫码登录:获取 ticket
    public <T> void requestWechatSdkTicket( String token, Callback<T> callback) {
        String url = makeWechatQrcodeUrl(WECHAT_SCAN_QRCODE_TICKET_API);
        // access_token carries the token obtained earlier. type is fixed at "2", the same value
        // requestWechatTokenAndTicket sends as ticket_type.
        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_WECHAT_SCAN_QRCODE_TICKET)
                .addParams("access_token", token)
                .addParams("type", "2")
                .build()
                .execute(callback);
    }

    //把 token 和 ticket 提交给服务器
    public <T> void setWechatTokenAndTicket(String token, String ticket, Callback<T> callback) {
        String url = makeTVUrl(WECHAT_GET_TOKEN_AND_TICKET);
        // Goes to the app server, not the WeChat host, and passes both values unchanged.
        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_WECHAT_GET_TOKEN_AND_TICKET)
                .addParams("token", token)
                .addParams("ticket", ticket)
                .build()
                .execute(callback);
    }

    //跟服务器查询最新的token和ticket
    public <T> void requestWechatTokenAndTicket(Callback<T> callback) {
        String url = makeTVUrl(WECHAT_REQUEST_TOKEN_AND_TICKET);
        // Sends only ticket_type "2" and leaves it to the server to return the latest stored pair.
        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_WECHAT_REQUEST_TOKEN_AND_TICKET)
                .addParams("ticket_type", "2")
                .build()
                .execute(callback);
    }

    //按openid校验账号
    public <T> void checkAccountByWeChatId(String id, Callback<T> callback) {
        String url = makeTVUrl(LOGIN_CHECK_WECHAT_ID);
        // Combines the openid with the channel id, a device id from UuidUtils.getUniquePsuedoID,
        // and the current user id. The user id is run through StringUtil.nullToEmpty before being
        // sent as tvid.
        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_LOGIN_CHECK_WECHAT_ID)
                .addParams("openid", id)
                .addParams("channel_id", Channel.getChannelId()+ "")
                .addParams("equipment_ID", UuidUtils.getUniquePsuedoID())
                .addParams("tvid", StringUtil.nullToEmpty(LoginManager.getInstance().getUserInfo().getUserid()))
                .build()
                .execute(callback);
    }

    /**
     * 从微信服务器获取OpenId信息
     */
    public <T> void getWechatOpenIdToken(String code,String appId,String secret, Callback<T> callback) {
        String url = makeWechatQrcodeUrl(WECHAT_GET_OPENID_TOKEN);
        // Sends the caller's code with grant_type authorization_code, so each code obtained from
        // the user's authorisation feeds this single exchange.
        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_WECHAT_GET_OPENID_TOKEN)
                .addParams("appid", appId)
                .addParams("secret", secret)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(callback);
    }

    /**
     * 获取微信用户数据
     */
    public <T> void getWechatUserInfo( String token,
                                      Callback<T> callback) {
        String url = makeTVUrl(WECHAT_GET_USER_INFO);
        // Goes to the app server rather than WeChat, and it is the only call in this class that
        // starts from getDefaultParamsMap.
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_WECHAT_GET_USER_INFO);
        // The token argument is sent under the parameter name code.
        getBuilder.params(getDefaultParamsMap())
                .addParams("code", token)
                .build()
                .execute(callback);
    }


}
