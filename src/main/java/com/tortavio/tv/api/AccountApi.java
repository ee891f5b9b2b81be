/*
 * Builds signed HTTP GET requests for account, membership, product and payment endpoints and sends
 * them to the caller's Callback through execute; no method returns a result. Each request method
 * passes a path constant to makeTVUrl, starts from getDefaultParamsMap, then adds its own query
 * parameters. Requests carry REQUEST_TAG, a caller-supplied tag or a path string as their tag, and
 * that tag is what cancel and cancelTag match against later. Several methods read shared state:
 * Channel.getChannelId(), the device id from UuidUtils, and the current user from MemberManager.
 * Methods that take a Member return silently when it is null.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.channels.ChannelManager;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.utils.StringUtil;
import com.tortavio.tv.utils.TclPayParamsUtil;

public class AccountApi extends BaseAPI {
    /**
     * Default tag for most requests here. Requests given a caller tag or a path tag are only
     * reached through cancelTag with that same string.
     */
    public static final String REQUEST_TAG = "AccountApi";

    /**
     * Values passed to the builder's id(). Both getMemberInfo forms share ID_MEMBER_INFO_API, and
     * getLimitFree, getBuyVipHistory and cancelAutoBuyVip set no id at all.
     */
    private static final int ID_LOGIN_API = 1;
    private static final int ID_LOGOUT_API = 2;
    private static final int ID_SEND_CODE_API = 3;
    private static final int ID_MEMBER_INFO_API = 4;
    private static final int ID_PRODUCT_INFO_API = 5;
    private static final int ID_QRCODE_INFO_API = 6;
    private static final int ID_ORDER_TYPE_API = 7;
    private static final int ID_BOUND_ACCOUNT_TYPE_API = 8;
    private static final int ID_PRODUCT_INFO_NEW_API = 9;
    private static final int ID_PREPAY_ORDER_NEW_API = 10;
    private static final int ID_SEND_CD_KEY_API = 11;
    private static final int ID_DALSARIA_LOGIN = 12;
    private static final int ID_GET_BUY_VIP_DATA = 13;

    /**
     * No method in this class reads these public codes or the ones below. login and boundAccount
     * forward whatever loginType or bindType string they receive, unchecked.
     */
    public static final String LOGIN_TYPE_WECHAT_LOGIN = "1";
    public static final String LOGIN_TYPE_PHONE_LOGIN = "2";
    public static final String LOGIN_TYPE_THIRD_LOGIN = "3";

    public static final String ACCOUNT_BOUND_TYPE_WECHAT = "1";
    public static final String ACCOUNT_BOUND_TYPE_PHONE = "2";

    public static final String BOUND_TYPE_CHECK      = "0";
    public static final String BOUND_TYPE_PHONE_BOUND = "1";
    public static final String BOUND_TYPE_NOT_BOUND  = "2";

    public static final String    PRODUCT_OLD = "1";
    public static final String    PRODUCT_NEW = "2";
    private static final String  LOGIN_API = "/api/payaccount/login";
    private static final String  LOGOUT_API = "/api/payaccount/logout";
    private static final String  SEND_CODE_API = "/api/payaccount/sendcode";
    private static final String ORDER_TYPE_LIST_API = "/pay/paylist";
    private static final String ORDER_TYPE_PAY_LIST_WITH_CODE_API = "/pay/paylistwithcode";
    private static final String ORDER_TYPE_PREPAY_ORDER_CODE_API = "/pay/prepayorder";//预支付订单
    private static final String MEMBER_INFO_API = "/api/payaccount/accountinfo";
    private static final String MEMBER_INFO_API_OS = "/api/payaccount/accountinfodb";

    private static final String MEMBER_INFO_MI_API = "/api/payaccount/getAccountInfo";
    private static final String MEMBER_INFO_GIMI_API = "/api/payaccount/gimi/userinfo";

    private static final String PRODUCT_INFO_API = "/pay/product";
    private static final String PRODUCT_INFO_NEW_API = "/pay/renewproductlist";
    private static final String QRCODE_INFO_API = "/pay/qrcode?";
    private static final String BOUND_ACCOUNT_API = "/api/payaccount/accountbind";
    private static final String SEND_CD_KEY = "/api/cdkey/exchangecode";
    private static final String DALSARIA_LOGIN = "/api/payaccount/logindb";
    private static final String GET_BUY_VIP_DATA_API = "/app/common/getbuyvipmoudle";
    private static final String CHECK_LIMIT_FREE = "/app/limitFree/song/checklimitFreeStat";
    /**
     * These two paths are public and also serve as the request tags for getBuyVipHistory and
     * cancelAutoBuyVip.
     */
    public static final String BUY_VIP_LIST = "/pay/listorder";
    public static final String CANCEL_AUTO_BUY_VIP = "/pay/cancelautomaticrenewal";


    public AccountApi() {
    }

    /**
     * Every value, including the channel id and device id, goes through StringUtil.nullToEmpty
     * before addParams. logout and sendCode skip that step.
     */
    public <T> void login(Callback<T> callback, String authCode, String phone, String code, String tvid, String loginType,String isbind) {
        String url = makeTVUrl(LOGIN_API);

        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_LOGIN_API);

        getBuilder.params(getDefaultParamsMap())
                .addParams("auth_code", StringUtil.nullToEmpty(authCode))
                .addParams("phone", StringUtil.nullToEmpty(phone))
                .addParams("code", StringUtil.nullToEmpty(code))
                .addParams("tvid", StringUtil.nullToEmpty(tvid))
                .addParams("login_type", StringUtil.nullToEmpty(loginType))
                .addParams("bind_type", StringUtil.nullToEmpty(isbind))
                .addParams("channel_id", StringUtil.nullToEmpty(String.valueOf(Channel.getChannelId())))
                .addParams("equipment_ID", StringUtil.nullToEmpty(UuidUtils.getUniquePsuedoID()))
                .build().execute(callback);
    }


    /**
     * 当贝登录
     */
    public <T> void login(Callback<T> callback, String tvid, String channelOpenId) {
        // This overload sends only tvid and channel_openid to DALSARIA_LOGIN under its own request
        // id. It adds no device id and no channel id.
        String url = makeTVUrl(DALSARIA_LOGIN);

        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_DALSARIA_LOGIN);

        getBuilder.params(getDefaultParamsMap())
                .addParams("tvid", StringUtil.nullToEmpty(tvid))
                .addParams("channel_openid", StringUtil.nullToEmpty(channelOpenId))
                .build().execute(callback);
    }


    /**
     * Same parameter set as the first login, except login_type is absent and bindType fills
     * bind_type. It goes to the bind endpoint under ID_BOUND_ACCOUNT_TYPE_API.
     */
    public <T> void boundAccount(Callback<T> callback, String authCode, String phone, String code, String tvid, String bindType) {
        String url = makeTVUrl(BOUND_ACCOUNT_API);

        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_BOUND_ACCOUNT_TYPE_API);

        getBuilder.params(getDefaultParamsMap())
                .addParams("auth_code", StringUtil.nullToEmpty(authCode))
                .addParams("phone", StringUtil.nullToEmpty(phone))
                .addParams("code", StringUtil.nullToEmpty(code))
                .addParams("tvid", StringUtil.nullToEmpty(tvid))
                .addParams("bind_type", StringUtil.nullToEmpty(bindType))
                .addParams("channel_id", StringUtil.nullToEmpty(String.valueOf(Channel.getChannelId())))
                .addParams("equipment_ID", StringUtil.nullToEmpty(UuidUtils.getUniquePsuedoID()))
                .build().execute(callback);
    }

    /**
     * Here channel_id comes from the caller as a string rather than from Channel.getChannelId().
     * token and channel_id are added without the nullToEmpty wrapping that login uses.
     */
    public <T> void logout(Callback<T> callback, String token, String channel_id) {
        String url = makeTVUrl(LOGOUT_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_LOGOUT_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("token", token)
                .addParams("channel_id", channel_id)
        .addParams("equipment_ID", UuidUtils.getUniquePsuedoID()).build().execute(callback);
    }

    /**
     * Like logout, it takes channel_id from the caller and adds phone and channel_id as given.
     */
    public <T> void sendCode(Callback<T> callback, String phone, String channel_id) {
        String url = makeTVUrl(SEND_CODE_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_SEND_CODE_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("phone", phone)
                .addParams("channel_id", channel_id)
                .addParams("equipment_ID", UuidUtils.getUniquePsuedoID()).build().execute(callback);
    }



    /**
     * Passes a null tag, which the full overload replaces with REQUEST_TAG.
     */
    public <T> void getMemberInfo(final Callback<T> callback, Member member) {
        getMemberInfo(null, callback, member);
    }
    /**
     * 获取会员信息
     */

    public <T> void getMemberInfo(String tag, final Callback<T> callback, Member member) {
        // A null member ends the call with no request and no callback invocation, so a caller
        // waiting on the callback gets nothing.
        if (member == null) {
            return;
        }
        String url;
        // Endpoints are checked in order. Channel 2 with a non-empty openId uses
        // MEMBER_INFO_MI_API; otherwise channel 65 uses MEMBER_INFO_GIMI_API; otherwise the
        // isDalsaRiaOSChannel check; otherwise the default. Example: channel 2 with an empty
        // openId skips the first branch and falls through to the OS check, then the default path.
        if(Channel.getChannelId() == 2 &&
                !TextUtils.isEmpty(member.openId)){
            url = makeTVUrl(MEMBER_INFO_MI_API);
        }else if(Channel.getChannelId() == 65){
            url = makeTVUrl(MEMBER_INFO_GIMI_API);
        }
        else if(ChannelManager.getInstance().isDalsaRiaOSChannel()){
            url = makeTVUrl(MEMBER_INFO_API_OS);
        }
        else {
            url = makeTVUrl(MEMBER_INFO_API);
        }
        // A null or empty tag falls back to REQUEST_TAG, which lets cancel() reach this request.
        if(TextUtils.isEmpty(tag)){
            tag = REQUEST_TAG;
        }
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_MEMBER_INFO_API);
        // channel_id here is the member's own channel id, not the Channel.getChannelId() used for
        // choosing the endpoint. openid is always gimiOpenId, whichever endpoint was picked.
        getBuilder.params(getDefaultParamsMap())
                .addParams("token", member.getToken())
                .addParams("channel_id", String.valueOf(member.getChannelId()))
                .addParams("equipment_ID", UuidUtils.getUniquePsuedoID())

                .addParams("openid",member.gimiOpenId)
                .build().execute(callback);
    }

    /**
     * This phone-based overload always targets MEMBER_INFO_API regardless of channel and sends no
     * token.
     */
    public <T> void getMemberInfo(Callback<T> callback, String phone, String channel_id) {
        String url = makeTVUrl(MEMBER_INFO_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_MEMBER_INFO_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("phone", phone)
                .addParams("channel_id", channel_id)
                .addParams("equipment_ID", UuidUtils.getUniquePsuedoID())
                .build().execute(callback);
    }

    /**
     * Tagged with the caller's tag, so cancel() without arguments does not match it. get_user is
     * always sent as 1.
     */
    public <T> void getProduct(Callback<T> callback, String is_new,String tag) {
        String url = makeTVUrl(PRODUCT_INFO_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_PRODUCT_INFO_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("is_new", is_new)
                .addParams("get_user","1")
                .build().execute(callback);
    }


    /**
     * Token-bearing variant against the renew product list. It is also caller-tagged and sends no
     * device id or channel id.
     */
    public <T> void getProductNew(Callback<T> callback, String token, String is_new,String tag) {

        String url = makeTVUrl(PRODUCT_INFO_NEW_API);

        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_PRODUCT_INFO_NEW_API);

        getBuilder.params(getDefaultParamsMap())
                .addParams("token", token)
                .addParams("is_new", is_new)
                .build()
                .execute(callback);

    }

    /**
     * 旧版获取支付方式列表
     */
    public <T> void getPayWay(Callback<T> callback, Member member, String product_id, String is_new,String tag) {
        // As in getMemberInfo, a null member makes this return with no request and no callback.
        if (member == null) {
            return;
        }
        String url = makeTVUrl(ORDER_TYPE_PAY_LIST_WITH_CODE_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_ORDER_TYPE_API);
        // product_id is already a String, so String.valueOf resolves to the Object overload and
        // turns a null into the text "null". getNewPayWay passes product_id as is.
        getBuilder.params(getDefaultParamsMap())
                .addParams("product_id", String.valueOf(product_id))
                .addParams("account_id", String.valueOf(member.getAccountId()))
                .addParams("token", member.getToken())
                .addParams("channel_id", String.valueOf(member.getChannelId()))
                .addParams("equipment_ID", UuidUtils.getUniquePsuedoID())
                .addParams("is_new",is_new);



        // Channel 30 gets three extra parameters. dnum is read through the application's
        // ContentResolver, so TvApplication.getInstance() must be available when this runs.
        if(Channel.getChannelId() == 30){//tcl
            getBuilder.addParams("is_tcl_new","2");
            getBuilder.addParams("dnum", TclPayParamsUtil.INSTANCE.getDum(TvApplication.getInstance().getContentResolver()));
            getBuilder.addParams("client_type", TclPayParamsUtil.INSTANCE.getClientType());
        }

        getBuilder.build().execute(callback);
    }

    /**
     * 新版获取支付方式列表
     */
    public <T> void getNewPayWay(Callback<T> callback, Member member, final String product_id, final String is_new,String tag ) {

        // A null member returns with no request and no callback.
        if(member==null){
            return;
        }
        String url = makeTVUrl(ORDER_TYPE_PREPAY_ORDER_CODE_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_PREPAY_ORDER_NEW_API);
        // Sends fewer identity fields than getPayWay: no account_id, channel_id or equipment_ID.
        // pay_version is fixed at 1.
        getBuilder.params(getDefaultParamsMap())
                .addParams("product_id", product_id)
                .addParams("token", member.getToken())
                .addParams("is_new", is_new)
                .addParams("pay_version","1");//支付版本号

        // Channel 30 adds dnum and client_type as in getPayWay, but not is_tcl_new.
        if(Channel.getChannelId() == 30){//tcl
            getBuilder.addParams("dnum", TclPayParamsUtil.INSTANCE.getDum(TvApplication.getInstance().getContentResolver()));
            getBuilder.addParams("client_type", TclPayParamsUtil.INSTANCE.getClientType());
        }

        getBuilder.build().execute(callback);

    }

    public <T> void getQRCode(final Callback<T> callback, final String product_id, final String pay_type, Member member) {
        // Null member returns silently. The request itself uses REQUEST_TAG, so cancel() matches
        // it.
        if (member == null) {
            return;
        }
        String url = makeTVUrl(QRCODE_INFO_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_QRCODE_INFO_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("product_id", product_id)
                .addParams("pay_type", pay_type)
                .addParams("token", member.getToken())
                .addParams("channel_id", String.valueOf(member.getChannelId()))
                .addParams("account_id", String.valueOf(member.getAccountId()))
                .addParams("equipment_ID", UuidUtils.getUniquePsuedoID())
                .build().execute(callback);
    }

    public <T> void sendRedeemCode(Callback<T> callback, String cdkey_no) {
        String url = makeTVUrl(SEND_CD_KEY);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(REQUEST_TAG)
                .id(ID_SEND_CD_KEY_API);
        // Only cdkey_no is added to the default parameters, with no token or channel id.
        getBuilder.params(getDefaultParamsMap())
                .addParams("cdkey_no", cdkey_no)
                .build().execute(callback);
    }
    public <T> void getVipData(Callback<T> callback,String tag) {
        String url = makeTVUrl(GET_BUY_VIP_DATA_API);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_GET_BUY_VIP_DATA);
        // Caller-tagged request that sends only the default parameters.
        getBuilder.params(getDefaultParamsMap())
                .build().execute(callback);
    }
    public <T> void getLimitFree(Callback<T> callback,String tag) {
        String url = makeTVUrl(CHECK_LIMIT_FREE);
        // Unlike the tagged requests above, no id() is set here. The tag comes from the caller.
        GetBuilder getBuilder = HttpUtils.get()
                .url(url).isSign(true).tag(tag);
        getBuilder.params(getDefaultParamsMap())
                .build().execute(callback);
    }

    public <T> void getBuyVipHistory(Callback<T> callback, int pagenum, int pagesize){
        // Invokes the inherited cancel with BUY_VIP_LIST, the same string used below as this
        // request's tag, before the new page request is issued.
        cancel(BUY_VIP_LIST);
        String url = makeTVUrl(BUY_VIP_LIST);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url).isSign(true).tag(BUY_VIP_LIST);
        // The token is read from MemberManager's current user, so a user must be set before
        // calling. The page numbers go out as decimal strings, e.g. 2 and 20 become "2" and "20".
        getBuilder.params(getDefaultParamsMap())
                .addParams("token", MemberManager.getInstance().getCurrentUser().token)
                .addParams("channel_id", Channel.getChannelId() + "")
                .addParams("page", pagenum + "")
                .addParams("pagesize", pagesize + "").build().execute(callback);
    }

    public <T>  void cancelAutoBuyVip(Callback<T> callback, String payRenewId){
        // Same pattern as getBuyVipHistory: the inherited cancel is invoked with the path string,
        // which then serves as the new request's tag.
        cancel(CANCEL_AUTO_BUY_VIP);
        String url = makeTVUrl(CANCEL_AUTO_BUY_VIP);
        GetBuilder getBuilder = HttpUtils.get()
                .url(url).isSign(true).tag(CANCEL_AUTO_BUY_VIP);
        getBuilder.params(getDefaultParamsMap())
                .addParams("token", MemberManager.getInstance().getCurrentUser().token)
                .addParams("channel_id", Channel.getChannelId() + "")
                .addParams("pay_renew_id", payRenewId).build().execute(callback);
    }

    public void cancel() {
        // Passes only REQUEST_TAG to HttpUtils.cancelTag. Requests carrying caller tags,
        // BUY_VIP_LIST or CANCEL_AUTO_BUY_VIP are not matched by it.
        HttpUtils.getInstance().cancelTag(REQUEST_TAG);
    }

    /**
     * Use this for requests issued with a caller-supplied tag, such as getProduct or getVipData.
     */
    public void cancelTag(String tag) {
        HttpUtils.getInstance().cancelTag(tag);
    }
}
