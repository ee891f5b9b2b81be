/*
 * Requests song, medley, limited-free song, work and chorus data over signed GET, and posts
 * playback failure reports. Most calls share REQUEST_TAG so that cancel reaches them together.
 * getSongChorus is tagged with its own path instead, so only cancelSongChorus reaches it.
 * getWorkInfo, checkWorkInfo and getSongChorus send only their own parameters, without
 * getDefaultParamsMap.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.app.Channel;

public class SongApi extends BaseAPI {

    private static final String REQUEST_TAG = "SongApi";


    private static final String GET_SONG_INFO = "/app/optimize/song/getsonginfo";
    private static final String GET_SONG_INFO_LIMIT = "/app/limitFree/song/getSongInfo";
    private static final String GET_SONG_INFO_NEW = "/app/optimize/song/getsonginfo-newmode-v2/1";
    private static final String GET_WORK_INFO = "/app/optimize/userwork/userWorkInfo";
    private static final String CHECK_WORK_INFO = "/app/optimize/song/checkedStatus";

    private static final String GET_SONG_CHORUS = "/app/optimize/song/getsongchorus";
    private static final String GET_MEDLEY_SONG_DETAIL = "/app/funsing/medleySongDetail";
    private static final String REPORT_PLAYBACK_FAILURE = "/app/common/playbackfailure";

    public <T> void getGetSongInfo(String songId,  boolean isFixSongVersion, Callback<T> callback) {
        // The URL normally comes from makeTVUrlWithChannelChange; when the channel id equals
        // Channel.XIAOMI_ID, it is replaced by makeTVUrl on the v3 path.
        String url = makeTVUrlWithChannelChange(GET_SONG_INFO);
        if (Channel.getChannelId() == Channel.XIAOMI_ID) {
            url = makeTVUrl("/app/optimize/song/getsonginfo-v3");
        }
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        // is_checked is the inverse of the flag: isFixSongVersion true sends "0", false sends "1".
        getBuilder.params(getDefaultParamsMap())
                .addParams("channel_id", String.valueOf((Channel.getChannelId())))
                .addParams("songid", songId)
                .addParams("is_checked", (isFixSongVersion ? "0" : "1"))
                .build()
                .execute(callback);
    }

    public <T> void getMedleySongDetail(String id, Callback<T> callback) {
        String url = makeTVUrl(GET_MEDLEY_SONG_DETAIL);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap())
                .addParams("channel_id", String.valueOf((Channel.getChannelId())))
                .addParams("id", id)
                .build()
                .execute(callback);
    }

    public <T> void getSongDetailInfo(String songId, Callback<T> callback) {
        // Uses the newmode-v2 path and sends the id as song_id, not songid as the other song calls
        // do.
        String url = makeTVUrl(GET_SONG_INFO_NEW);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        getBuilder.params(getDefaultParamsMap())
                .addParams("song_id", songId)
                .build()
                .execute(callback);
    }

    public <T> void getLimitSongInfo(String songId, boolean isFixSongVersion, Callback<T> callback) {
        String url = makeTVUrl(GET_SONG_INFO_LIMIT);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG);
        // Unlike getGetSongInfo, the same kind of flag is not inverted here: isFixSongVersion true
        // sends is_funsing=1.
        getBuilder.params(getDefaultParamsMap())
                .addParams("songid", songId)
                .addParams("is_funsing", (isFixSongVersion ? "1" : "0"))
                .build()
                .execute(callback);
    }

    //获取作品详情
    public <T> void getWorkInfo(String workId, int source, boolean isNewOldWork, Callback<T> callback) {
        String url = makeTVUrl(GET_WORK_INFO);
        // source is sent as type, and isNewOldWork as offline, either "1" or "0".
        HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG)
                .addParams("id", workId)
                .addParams("type", String.valueOf(source))
                .addParams("offline", (isNewOldWork ? "1" : "0"))
                .build()
                .execute(callback);
    }

    //检查作品是否已审核
    public <T> void checkWorkInfo(String workId, Callback<T> callback) {
        String url = makeTVUrl(CHECK_WORK_INFO);
        // The work id is sent under the parameter name songid.
        HttpUtils.get().url(url).isSign(true).tag(REQUEST_TAG)
                .addParams("songid", workId)
                .build()
                .execute(callback);
    }

    public <T> void getSongChorus(String songId, Callback<T> callback) {
        String url = makeTVUrl(GET_SONG_CHORUS);
        // Tagged with the endpoint path, so cancel leaves it running and cancelSongChorus is the
        // call that targets it.
        HttpUtils.get().url(url).isSign(true).tag(GET_SONG_CHORUS)
                .addParams("songid", songId)
                .build()
                .execute(callback);
    }

    /**
     * Posts a playback failure report, a JSON object, to the API server.
     */
    public <T> void reportPlaybackFailure(String payload, Callback<T> callback) {
        // The payload string is sent as the request body as given, and it shares REQUEST_TAG with
        // the GET calls.
        HttpUtils.postString()
                .url(makeTVUrl(REPORT_PLAYBACK_FAILURE))
                .isSign(true)
                .tag(REQUEST_TAG)
                .content(payload)
                .build()
                .execute(callback);
    }

    public void cancel() {
        HttpUtils.getInstance().cancelTag(REQUEST_TAG);
    }

    public void cancelSongChorus() {
        // Uses GET_SONG_CHORUS as the tag, matching the tag that getSongChorus sets.
        HttpUtils.getInstance().cancelTag(GET_SONG_CHORUS);
    }
}
