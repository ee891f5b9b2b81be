/*
 * Resolves the hosts and URLs that the API classes call, and turns parameter maps into query
 * strings. Each host getter first returns its public static override when that is non-empty.
 * Otherwise it picks a release or test constant from GlobalConfig.getEnv(), and for the API and
 * websocket hosts also by whether LicenseHelper reports the Gitv partner. Subclasses build request
 * URLs through the protected make helpers, which join a resolved host and a path with
 * TvUrlBuilder. An instance tag names requests so that cancel can stop them through HttpUtils.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.tv.api.util.TvUrlBuilder;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.license.LicenseHelper;
import com.tortavio.tv.common.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseAPI {

    /**
     * Label that subclasses read through getTag and attach to their requests; passing the same
     * string to cancel stops those requests.
     */
    private String tag;
    /**
     * Instance expiry of 20000 ms, which is 20 seconds, in the same millisecond unit as the
     * constants below.
     */
    public long expire = 20000L;
    /**
     * The durations below are in milliseconds built from this unit: PER_MINUTE is 60000,
     * PER_DAY_EXPIRE is 24 * 60 * 60000 = 86400000, PRE_THIRTY_MINUTE is 1800000 and
     * DEFAULT_EXPIRE is 5000.
     */
    public static final long PER_SECOND = 1000;
    public static final long PER_MINUTE = 60 * PER_SECOND;
    public static final long PER_DAY_EXPIRE = 24 * 60 * PER_MINUTE;
    public static final long PRE_THIRTY_MINUTE = 30 * PER_MINUTE;
    public static final long DEFAULT_EXPIRE = PER_SECOND * 5;
    public static final long DEFAULT_EXPIRE_BOARD = PER_MINUTE;
    public static final long DEFAULT_EXPIRE_SEARCH = PER_MINUTE * 10;
    public static final long NO_CACHE = -1;

    /**
     * Constants come in release and TEST_ pairs, and the getters choose one of each pair by
     * environment.
     */
    public static final String HOST_SHARE = "https://web.karaoke.example";
    public static final String TEST_HOST_SHARE = "https://t-html.karaoke.example";
    public static final String SUBSCRIBE_URL = "https://web.karaoke.example/html/agreement.html";
    public static final String SUBSCRIBE_DALSARIA_URL = "https://web.karaoke.example/html/agreement/dalsaria.html";
    public static final String TEST_SUBSCRIBE_URL = "https://t-html.karaoke.example/html/agreement.html";
    public static final String TEST_SUBSCRIBE_DALSARIA_URL = "https://t-html.karaoke.example/html/agreement/dalsaria.html";
    public static final String HOST = "https://api.karaoke.example";
    public static final String TEST_HOST = "http://t-api.karaoke.example";

    /**
     * Partner hosts that replace HOST, TEST_HOST and the websocket hosts when
     * LicenseHelper.INSTANCE.isGitv() is true.
     */
    public static final String HOST_GITV = "https://api.partner-tv.example";
    public static final String TEST_HOST_GITV = "https://t-api.partner-tv.example";

    public static final String WEBSOCKET_HOST = "ws://ws.karaoke.example";
    public static final String TEST_WEBSOCKET_HOST = "ws://t-ws.karaoke.example";
    public static final String WEBSOCKET_GITV_HOST = "ws://ws.partner-tv.example";
    public static final String TEST_WEBSOCKET_GITV_HOST = "ws://t-ws.partner-tv.example";

    public static final String HTML_HOST = "https://web.karaoke.example";
    public static final String TEST_HTML_HOST = "https://t-html.karaoke.example";

    public static final String HOST2 = "https://pub.karaoke.example";
    public static final String TEST_HOST2 = "http://t-pub.karaoke.example";

    public static final String SHOST = "https://secure.songs.example";

    public static final String UNKNOWN_JUMP_PAGE_URL = "/html/appJumpPage/index.html";
    public static final String ACCOUNT_LOGOUT_URL = "https://html.karaoke.example/html/logoff/channel_index.html";
    public static final String ACCOUNT_LOGOUT_URL_TEST = "https://t-html.karaoke.example/html/logoff/channel_index.html";

    public static final String WECHAT_QRCODE_HOST = "https://api.weixin.qq.com";

    public static final String WOCHANGBA_PROXY_URL = "proxy.songs.example";
    public static final String WOCHANGBA_NJ_PROXY_URL = "nj-proxy.songs.example";

    public static final String G_HOST = "http://gapi.songs.example";
    public static final String G_PATH = "/ktvboxg.php";
    public static final String L_HOST = "http://live.api.songs.example";
    public static final String L_PATH = "/ktvboxroom.php";
    public static final String PATH = "/ktvbox.php";
    public static final String PATHS = "/ktvboxs.php";
    public static final String MS_PATH = "/ktvboxpay.php";
    /**
     * Suffix that makeTVUrlWithChannelChange appends to a path.
     */
    public static final String API_EXTRA_STR = "-v2";

    public static final String BLESS = "bless";

    /**
     * Query parameter names for request parameter maps; getDeviceParamsMap fills VERSION_KEY.
     */
    public static final String CHANNRL_SRC_KEY = "channelsrc";
    public static final String DEVICEID_KEY = "deviceid";
    public static final String MACADDRESS = "macaddress";
    public static final String VERSION_KEY = "version";
    public static final String CURRENT_ID_KEY = "curuserid";
    public static final String ACTION_KEY = "ac";

    public static final String IS_MEMBER = "ismember";
    public static final String TOKEN = "token";

    /**
     * Websocket query template with four %s slots, in the order id, tvid, token and is_mv;
     * getWebsocketUrl returns it unfilled, so callers must still format it.
     */
    public static final String WEBSOCKET_URL = "/ws?type=1&id=%s&tvid=%s&token=%s&is_mv=%s";

    /**
     * This field and the s-prefixed fields below are overrides: when non-empty, each one wins over
     * the environment and licence choice in its getter, and an empty or null value falls back to
     * the constants.
     */
    public static String sWebsocketHost;

    public static String sSubscribeUrl;
    public static String sHostShare;
    public static String sHost;
    public static String sHost2;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Static, so any caller can cancel requests by tag without an instance.
     */
    public static void cancel(String tag) {
        HttpUtils.getInstance().cancelTag(tag);
    }

    // Environment 2 selects the release hosts, any other value the test hosts.
    public static String getWebsocketHost() {
        String host = sWebsocketHost;
        if (TextUtils.isEmpty(host)) {
            host = getLicenseWSHost(GlobalConfig.getEnv() == 2);
        }
        return host;
    }

    public static String getWebsocketUrl() {
        String host = sWebsocketHost;
        if (TextUtils.isEmpty(host)) {
            host = getLicenseWSHost(GlobalConfig.getEnv() == 2);
        }
        return host + WEBSOCKET_URL;
    }

    public static String getSubscribeUrl() {
        String url = sSubscribeUrl;
        if (TextUtils.isEmpty(url)) {
            // A non-empty sSubscribeUrl bypasses the channel check, so the Dalsaria page applies
            // only without an override.
            if (GlobalConfig.isDalsaRiaChannel()) {
                url = GlobalConfig.getEnv() == 2 ? SUBSCRIBE_DALSARIA_URL : TEST_SUBSCRIBE_DALSARIA_URL;
            } else {
                url = GlobalConfig.getEnv() == 2 ? SUBSCRIBE_URL : TEST_SUBSCRIBE_URL;
            }
        }
        return url;
    }

    public static String getShareHost() {
        String host = sHostShare;
        if (TextUtils.isEmpty(host)) {
            host = GlobalConfig.getEnv() == 2 ? HOST_SHARE : TEST_HOST_SHARE;
        }
        return host;
    }

    public static String getAccountLogoutUrl() {
        // Has no override field: only the environment picks the page, and the channel id from
        // Channel is appended as default_channelid.
        String url = GlobalConfig.getEnv() == 2 ? ACCOUNT_LOGOUT_URL : ACCOUNT_LOGOUT_URL_TEST;
        return url + "?default_channelid=" + Channel.getChannelId();
    }

    /**
     * Resolution order is sHost if non-empty, else getLicenseHost; for example env 2 without the
     * Gitv licence gives HOST, and env 1 with it gives TEST_HOST_GITV.
     */
    public static String getHost() {

        String host = sHost;
        if (TextUtils.isEmpty(host)) {
            boolean isReleaseEnv = GlobalConfig.getEnv() == 2;
            host = getLicenseHost(isReleaseEnv);
        }
        return host;
    }

    // Picks the API host by licence partner and environment.
    private static String getLicenseHost(boolean isReleaseEnv) {
        String host;
        if (isReleaseEnv) {
            host = LicenseHelper.INSTANCE.isGitv() ? HOST_GITV : HOST;
        } else {
            host = LicenseHelper.INSTANCE.isGitv() ? TEST_HOST_GITV : TEST_HOST;
        }
        return host;
    }

    /**
     * Makes the same choice as getLicenseHost, over the four websocket hosts.
     */
    private static String getLicenseWSHost(boolean isReleaseEnv) {
        String host;
        if (isReleaseEnv) {
            host = LicenseHelper.INSTANCE.isGitv() ? WEBSOCKET_GITV_HOST : WEBSOCKET_HOST;
        } else {
            host = LicenseHelper.INSTANCE.isGitv() ? TEST_WEBSOCKET_GITV_HOST : TEST_WEBSOCKET_HOST;
        }
        return host;
    }

    /**
     * Makes no licence check: only sHost2 or the environment decide the host.
     */
    public static String getHost2() {
        String host = sHost2;
        if (TextUtils.isEmpty(host)) {
            boolean isReleaseEnv = GlobalConfig.getEnv() == 2;
            host = isReleaseEnv ? HOST2 : TEST_HOST2;
        }
        return host;
    }

    protected String makeWechatQrcodeUrl(String path) {
        return TvUrlBuilder.create(getWechatQrcodeHost(), path);
    }

    /**
     * Appends -v2 to the path before joining it to the main host, so /app/list is requested as
     * /app/list-v2.
     */
    protected String makeTVUrlWithChannelChange(String path) {
        return makeTVUrl(path + API_EXTRA_STR);
    }

    protected String makeTVUrl(String path) {
        return TvUrlBuilder.create(getHost(), path);
    }

    protected String makeTVUrl2(String path) {
        return TvUrlBuilder.create(getHost2(), path);
    }

    /**
     * Static and without an override, unlike the other getters; env 2 gives HTML_HOST and any
     * other value TEST_HTML_HOST.
     */
    public static String makeHtmlUrl(String path) {
        String host = GlobalConfig.getEnv() == 2 ? HTML_HOST : TEST_HTML_HOST;
        return TvUrlBuilder.create(host, path);
    }

    /**
     * Starts from getUserParamsMap, which returns a new empty HashMap on each call, so a caller
     * may add entries without affecting other callers.
     */
    public static Map<String, String> getDefaultParamsMap() {
        Map<String, String> defaultParams = getUserParamsMap();

        return defaultParams;
    }

    /**
     * Holds only VERSION_KEY, set to the app version code as a decimal string.
     */
    public static Map<String, String> getDeviceParamsMap() {
        Map<String, String> defaultParams = new HashMap<>();

        defaultParams.put(VERSION_KEY, String.valueOf(AppUtils.getVersionCode()));

        return defaultParams;
    }

    public static Map<String, String> getUserParamsMap() {
        Map<String, String> defaultParams = new HashMap<>();

        return defaultParams;
    }

    /**
     * With the empty default map this yields an empty string.
     */
    public static String getBaseParams() {
        return mapToString(getDefaultParamsMap());
    }

    /**
     * Each entry becomes &key=value, with the value URL-encoded as UTF-8 and a null value sent as
     * empty, so {q: "a b"} gives &q=a+b. The leading & means the text is meant to follow existing
     * parameters. Entry order follows the map's iteration order, which a HashMap leaves
     * unspecified. A null map gives an empty string.
     */
    public static String mapToString(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        if (param == null) {
            return sb.toString();
        }
        for (Map.Entry<String, String> entry : param.entrySet()) {
            try {
                sb.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for an empty url and an empty string for a null map. Otherwise the first entry
     * starts with ?, and once the builder holds a ? each later entry starts with &, so {a:1, b:2}
     * iterated in that order gives ?a=1&b=2.
     */
    public static String mapToString(String url, Map<String, String> param) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (param == null) {
            return sb.toString();
        }
        for (Map.Entry<String, String> entry : param.entrySet()) {
            try {
                if (sb.toString().contains("?")) {
                    sb.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                } else {
                    sb.append("?").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String getWechatQrcodeHost() {
        return WECHAT_QRCODE_HOST;
    }
}
