/*
 * Requests karaoke data for the TV: hot songs, a paged sing-platform list, operation slots by id,
 * a guess-you-like list and a free-song list, all as signed GET requests that finish in the given
 * Callback. Each call hands its Lifecycle to execute together with the callback, and several also
 * accept a network flag that is passed to the builder. The overloads fill in defaults: sing_mode
 * "0" for the platform list and getTag() as the tag for the guess list.
 */
package com.tortavio.tv.api;

import androidx.lifecycle.Lifecycle;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;

public class KaraokeApi extends BaseAPI {

    private static final String KARAOKE_TAG = "karaoke_tag";
    private static final String HOT_SONG_LIST_API = "/app/optimize/song/hotsongs";
    private static final String HOT_SONG_LIST_190_API = "/app/optimize/song/hotsongs-v190";
    private static final String SONG_PLATFORM_INFO_API_V3 = "/app/common/songplatform-v3";
    private static final String SONG_OPERATION_INFO_API = "/app/adsense/adsenselist";
    private static final String SONG_GUESS_FAVORITE_INFO_API = "/app/song/recommendlist";
    private static final String SONG_FREE_LIST_INFO_API = "/app/song/freesonglistwithdetail";

    private static final int ID_HOT_SONG_API = 0x1; // 歌曲接口
    private static final int ID_KARAOKE_INFO_API = 0x2; // 全民k歌列表
    private static final int ID_OPERATION_INFO_API = 0x3; // 运营位接口
    private static final int ID_GUESS_FAVORITE_INFO_API = 0x4; // 你可能喜欢接口

    public <T> void getHotSongList(Lifecycle lifecycle, Callback<T> callback) {
        // Requests the -v190 hot-song endpoint with only the default parameters, tagged by
        // getTag().
        String url = makeTVUrl(HOT_SONG_LIST_190_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_HOT_SONG_API)
                .params(getDefaultParamsMap())
                .build()
                .execute(lifecycle, callback);
    }

    /**
     * Shortcut that sends sing_mode "0"; use the five-argument form to choose another mode.
     */
    public <T> void getSongPlatformInfo(Lifecycle lifecycle, int page, int pageSize, Callback<T> callback) {
        getSongPlatformInfo(lifecycle, page, pageSize, "0", callback);
    }

    public <T> void getSongPlatformInfo(Lifecycle lifecycle, int page, int pageSize, String mode, Callback<T> callback) {
        String url = makeTVUrl(SONG_PLATFORM_INFO_API_V3);
        // show_funsing is always "1" here, and page and pageSize are sent as decimal strings; for
        // example, page 1 and pageSize 30 give page=1 and pagesize=30.
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_KARAOKE_INFO_API)
                .params(getDefaultParamsMap())
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .addParams("show_funsing", "1")
                .addParams("sing_mode", mode)
                .build()
                .execute(lifecycle, callback);
    }

    /**
     * ids is sent unchanged as adsense_ids, so any list format is up to the caller; network goes
     * to the builder's network flag.
     */
    public <T> void getOperationInfo(boolean network, Lifecycle lifecycle, Callback<T> callback, String ids) {
        String url = makeTVUrl(SONG_OPERATION_INFO_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .network(network)
                .id(ID_OPERATION_INFO_API)
                .params(getDefaultParamsMap())
                .addParams("adsense_ids", ids)
                .build()
                .execute(lifecycle, callback);
    }

    public <T> void getGuessInfo(boolean network, int pageSize, Lifecycle lifecycle, Callback<T> callback) {
        getGuessInfo(getTag(), network, pageSize, lifecycle, callback);
    }

    public <T> void getGuessInfo(String tag, boolean network, int pageSize, Lifecycle lifecycle, Callback<T> callback) {
        String url = makeTVUrl(SONG_GUESS_FAVORITE_INFO_API);
        // Held in a GetBuilder variable so that the pagesize parameter can be added conditionally
        // before build().
        GetBuilder getBuilder = HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(tag)
                .network(network)
                .id(ID_GUESS_FAVORITE_INFO_API);
        // A pageSize of zero or less leaves out pagesize entirely; for example, 0 sends no
        // pagesize and 12 sends pagesize=12. No default parameter map is added in this call.
        if (pageSize > 0) {
            getBuilder.addParams("pagesize", String.valueOf(pageSize));
        }
        getBuilder
                .build()
                .execute(lifecycle, callback);
    }

    public <T> void getFreeSongData(boolean network, Lifecycle lifecycle, Callback<T> callback) {
        String url = makeTVUrl(SONG_FREE_LIST_INFO_API);
        // Tagged with the endpoint path string itself rather than getTag() or KARAOKE_TAG, and it
        // shares ID_GUESS_FAVORITE_INFO_API with getGuessInfo.
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(SONG_FREE_LIST_INFO_API)
                .network(network)
                .id(ID_GUESS_FAVORITE_INFO_API)
                .build()
                .execute(lifecycle, callback);
    }

    public void cancelRequest() {
        cancel(KARAOKE_TAG);
    }


}
