/*
 * Issues the signed GET requests behind the home screen: the tab list, home and new-home content,
 * zone content by type, an ancient-song module and the exit recommendation sheet. Each request
 * starts from getDefaultParamsMap and then adds its own parameters; the content calls take
 * channel_id from Channel at call time. Some calls use a fixed tag (HOME_TAG, HOME_TAB_TAG) that a
 * matching cancel method targets, while others use getTag() or a tag from the caller. The
 * Lifecycle variants pass the Lifecycle to execute along with the callback.
 */
package com.tortavio.tv.api;

import androidx.lifecycle.Lifecycle;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.app.Channel;

public class HomeApi extends BaseAPI {

    private static final String HOME_TAG = "home_tag";
    private static final String TAB_LIST_API = "/app/tab/tablist";
    private static final String TAB_ANCIENT_API = "/app/songsheet/sheetsmodule-v2";
    private static final String ZONE_FRAGMENT_API = "/app/songsheet/sheetsmodule";
    private static final String HOME_FRAGMENT_API = "/app/common/getindexinfo";
    private static final String HOME_API = "/app/songsheet/maxSongSheet";
    private static final String EXITSHEET_API = "/app/other/logoutrecomm";
    /**
     * Values for the type parameter of requestZoneContent: 2 for the children's zone and 3 for the
     * elderly zone.
     */
    public static final int TYPE_CHILDREN_ZONE = 0x2;  // 少儿频道接口type
    public static final int TYPE_OLD_ZONE = 0x3; // 老年频道接口type

    /**
     * Ids attached with id(...); several requests reuse ID_HOME_API or ID_TAB_ANCIENT_API.
     */
    private static final int ID_TAB_LIST_API = 0x1;
    private static final int ID_TAB_ANCIENT_API = 0x2;
    private static final int ID_HOME_API = 0x6;
    private static final int ID_EXITSHEET_API = 0x7;

    private static final String HOME_TAB_TAG = "home_tab_tag";

    public <T> void requestHomeContent(Callback<T> callback) {
        String url = makeTVUrl(HOME_API);
        // params(...) is called before addParams, so channel_id is added after the default map is
        // set, as a decimal string; for example, channel id 7 becomes "7".
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_HOME_API)
                .params(getDefaultParamsMap())
                .addParams("channel_id", Channel.getChannelId()+"")
                .build()
                .execute(callback);
    }

    /**
     * network is passed to the builder's network(...) flag; this call is tagged HOME_TAG, so
     * cancelRequest() targets it, unlike requestHomeContent, which uses getTag().
     */
    public <T> void requestNewHomeContent(boolean network, Callback<T> callback) {
        String url = makeTVUrl(HOME_FRAGMENT_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(HOME_TAG)
                .network(network)
                .id(ID_HOME_API)
                .params(getDefaultParamsMap())
                .addParams("channel_id", Channel.getChannelId()+"")
                .build()
                .execute(callback);
    }

    /**
     * 获取分区内容
     *
     * @param tag      请求标识
     * @param lifecycle
     * @param type     分区id
     * @param callback 请求回调
     * @param <T>      数据类型
     */
    public <T> void requestZoneContent(String tag, Lifecycle lifecycle, int type, Callback<T> callback) {
        // type is sent as a decimal string, so TYPE_OLD_ZONE becomes type=3; the caller's tag and
        // Lifecycle both go to the request.
        String url = makeTVUrl(ZONE_FRAGMENT_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_HOME_API)
                .params(getDefaultParamsMap())
                .addParams("channel_id", Channel.getChannelId()+"")
                .addParams("type", String.valueOf(type))
                .build()
                .execute(lifecycle, callback);
    }

    public <T> void requestTabList(Callback<T> callback) {
        String url = makeTVUrl(TAB_LIST_API);
        // is_new and max_id are fixed values sent with every tab-list request, and the
        // HOME_TAB_TAG tag lets cancelTabRequest target this request.
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(HOME_TAB_TAG)
                .id(ID_TAB_LIST_API)
                .params(getDefaultParamsMap())
                .addParams("is_new", "2")
                .addParams("max_id", "33")
                .build()
                .execute(callback);
    }

    public <T> void requestAncientList(String tag, Lifecycle lifecycle, Callback<T> callback) {
        String url = makeTVUrl(TAB_ANCIENT_API);
        // type is fixed at "2", the same number as TYPE_CHILDREN_ZONE, but it goes to a different
        // endpoint.
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .id(ID_TAB_ANCIENT_API)
                .params(getDefaultParamsMap())
                .addParams("type", "2")
                .build()
                .execute(lifecycle, callback);
    }

    public <T> void requestExitSheetList(Callback<T> callback) {
        String url = makeTVUrl(EXITSHEET_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_TAB_ANCIENT_API)
                .params(getDefaultParamsMap())
                .addParams("is_new", "2")
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        cancel(HOME_TAG);
    }

    public void cancelRequest(String tag) {
        cancel(tag);
    }
    public void cancelTabRequest() {
        cancel(HOME_TAB_TAG);
    }

}
