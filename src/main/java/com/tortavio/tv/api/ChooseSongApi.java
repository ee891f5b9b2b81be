/*
 * Builds and sends signed GET requests for the song-choosing screens: search, recommended song
 * sheets and their songs, singers, categories, VIP ranks, chorus and medley lists. Each public
 * method resolves an endpoint path through makeTVUrl or makeTVUrlWithChannelChange and starts a
 * builder from HttpUtils.get() marked isSign(true). It then sets a cancel tag and usually a
 * request id, adds query parameters and executes with the caller's callback. Shorter overloads
 * only forward to a fuller variant, passing false for the flags they omit. Apart from the TAG
 * field, no state is kept between calls.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;

public class ChooseSongApi extends BaseAPI {
    /**
     * Tag used only by searchEx, which ignores caller tags, and by cancelRequest; requests that
     * get a caller-supplied cancelTag are not reached by cancelRequest.
     */
    private String TAG = "ChooseSongApi";

    private static final String RECOMMEND_API = "/app/songsheet/getSongSheetList";
    private static final String RECOMMEND_DETAIL_API = "/app/optimize/songsheet/getSongList";

    private static final String SONG_LIST_SEARCH_API = "/app/other/search";
    private static final String SONG_LIST_SEARCH_VOICE_API = "/app/other/songsearch";

    private static final String SINGER_LIST_API = "/app/other/artistsearch";
    private static final String SONG_LIST_BY_SINGER_API = "/app/optimize/artist/getArtistSongList";
    private static final String SONG_LIST_BY_CATEGORY_API = "/app/song/tagsonglist";
    private static final String SONG_LIST_MEDLEYSONG_API = "/app/funsing/medleySongList";
    // 搜索新
    private static final String SONG_LIST_SEARCHNEW_API = "/app/optimize/other/searchNew";
    private static final String SONG_LIST_ALL_API = "/app/songsheet/allList";

    private static final String REFRAIN_LIST_API = "/app/song/chorussonglist";

    private static final String SINGER_LIST_SEARCH_API = "/app/other/artistsearch";

    private static final String SEARCH_API = "/app/optimize/song/search";

    private static final String STAR_CHORUS_API = "/app/other/chorus";
    private static final String STAR_LABLE_LIST_API = "/app/song/taglist";
    private static final String VIP_RANK_LIST_API = "/app/ranking/viprankingsonglist";

    /**
     * Request ids passed to the builder's id(). One id can cover several endpoints, for example
     * ID_RECOMMEND_API for recommend detail, singer, category and singer-song requests, so an id
     * alone does not tell which endpoint answered.
     */
    private static final int ID_SEARCH_API = 1;
    private static final int ID_RECOMMEND_API = 2;
    private static final int ID_STAR_CHORUS_API = 3;
    private static final int ID_STAR_LABLE_LIST_API = 4;
    private static final int ID_VIP_RANK_LIST_API = 5;

    /**
     * Keyword search with optional artist filters; page and pageSize are sent as decimal strings.
     */
    public <T> void search(String cancelTag, String songname, String artistId, String artist, int page, int pageSize, Callback<T> callback) {
        // Null becomes "" so the keyword parameter is always sent, and the keyword is lowercased,
        // so "Hello" is sent as "hello".
        songname = songname == null ? "" : songname.toLowerCase();
        final String url = makeTVUrlWithChannelChange(SEARCH_API);

        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag).id(ID_SEARCH_API);
        // Default parameters go in first; the search-specific keys are added after them.
        getBuilder.params(getDefaultParamsMap())
                .addParams("keyword", songname)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize));

        // TextUtils.isEmpty treats null and "" alike, so either filter is left out entirely rather
        // than sent as an empty value.
        if (!TextUtils.isEmpty(artistId)) {
            getBuilder.addParams("artist_id", artistId);
        }
        if (!TextUtils.isEmpty(artist)) {
            getBuilder.addParams("artist", artist);
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Recommend sheet list: no parameters beyond the default map.
     */
    public <T> void getRecommondList(String cancelTag, Callback<T> callback) {
        final String url = makeTVUrl(RECOMMEND_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag).id(ID_RECOMMEND_API);
        getBuilder.params(getDefaultParamsMap()).build().execute(callback);
    }

    /**
     * Overload chain: this variant forwards with isMyCollection false, that one forwards with
     * playlist false, and all reach the six-flag variant below.
     */
    public <T> void getRecommondDetail(String cancelTag, String ssid, int page, int pageSize, Callback<T> callback) {
        getRecommondDetail(cancelTag, ssid, page, pageSize, false, callback);
    }

    public <T> void getRecommondDetail(String cancelTag, String ssid, int page, int pageSize, boolean isMyCollection, Callback<T> callback) {
        getRecommondDetail(false, cancelTag, ssid, page, pageSize, isMyCollection, callback);
    }

    public <T> void getRecommondDetail(boolean playlist, String cancelTag, String ssid, int page, int pageSize, Callback<T> callback) {
        getRecommondDetail(playlist, cancelTag, ssid, page, pageSize, false, callback);
    }

    /**
     * Loads the songs of sheet ssid on the channel-change URL; the two flags only add extra keys.
     */
    public <T> void getRecommondDetail(boolean playlist, String cancelTag, String ssid, int page, int pageSize, boolean isMyCollection, Callback<T> callback) {
        final String url = makeTVUrlWithChannelChange(RECOMMEND_DETAIL_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag).id(ID_RECOMMEND_API);
        getBuilder.params(getDefaultParamsMap()).addParams("ssid", ssid).addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize));
        // With isMyCollection true the request carries source=my_collection; with false no source
        // key is sent.
        if (isMyCollection) {
            getBuilder.addParams("source", "my_collection");
        }
        // The playlist flag becomes playlist=1 and is omitted when false, the same mapping used by
        // the medley variants below.
        if (playlist) {
            getBuilder.addParams("playlist", "1");
        }
        getBuilder.build().execute(callback);
    }

    /**
     * 获取Vip排行榜列表
     */
    public <T> void getVipRankListDetail(boolean isMedley, String cancelTag, String rankId, int page, int pageSize, Callback<T> callback) {
        // isMedley maps to playlist=1; rankId is sent as rank_id together with the paging values.
        final String url = makeTVUrl(VIP_RANK_LIST_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag).id(ID_VIP_RANK_LIST_API);
        getBuilder.params(getDefaultParamsMap()).addParams("rank_id", rankId).addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize));
        if (isMedley) {
            getBuilder.addParams("playlist", "1");
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Non-medley shortcut that forwards with isMedley false.
     */
    public <T> void getVipRankListDetail(String cancelTag, String rankId, int page, int pageSize, Callback<T> callback) {
        getVipRankListDetail(false, cancelTag, rankId, page, pageSize, callback);
    }

    /**
     * Cancels only requests tagged with TAG, which here means searchEx calls.
     */
    public void cancelRequest() {
        cancel(TAG);
    }

    /**
     * The sort argument is sent under the key "type". The name is lowercased and added only when
     * non-empty, so an empty artistName lists singers without a name filter.
     */
    public <T> void getSingerList(String cancelTag, String artistName, String sort, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(SINGER_LIST_API);
        // The request id is set at the end of the parameter chain below instead of here; the
        // effect on the builder is the same.
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag);
        getBuilder.params(getDefaultParamsMap()).addParams("type", sort).addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize)).id(ID_RECOMMEND_API);
        if (!TextUtils.isEmpty(artistName)) {
            if (artistName != null) {
                artistName = artistName.toLowerCase();
            }
            getBuilder.addParams("name", artistName);
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Chorus song list with paging only and no request id.
     */
    public <T> void getRefrainList(String cancelTag, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(REFRAIN_LIST_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag);
        getBuilder.params(getDefaultParamsMap()).addParams("page", String.valueOf(page)).addParams("pagesize", String.valueOf(pageSize));
        getBuilder.build().execute(callback);
    }

    /**
     * SINGER_LIST_SEARCH_API holds the same path as SINGER_LIST_API, and the body matches
     * getSingerList, so both methods send the same request.
     */
    public <T> void getSingerListForSearch(String cancelTag, String artistName, String sort, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(SINGER_LIST_SEARCH_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag);
        getBuilder.params(getDefaultParamsMap()).addParams("type", sort).addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize)).id(ID_RECOMMEND_API);
        if (!TextUtils.isEmpty(artistName)) {
            if (artistName != null) {
                artistName = artistName.toLowerCase();
            }
            getBuilder.addParams("name", artistName);
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Artist name is always sent as "artist"; artistId is added only when non-empty, under
     * "artistid" (search() uses "artist_id").
     */
    public <T> void getSongLsitBySinger(boolean isMedley, String cancelTag, String artistId, String artistName, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrlWithChannelChange(SONG_LIST_BY_SINGER_API);

        GetBuilder builder = HttpUtils.get();
        GetBuilder getBuilder = builder.url(url).isSign(true).tag(cancelTag).id(ID_RECOMMEND_API);
        getBuilder.params(getDefaultParamsMap()).addParams("artist", artistName).addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize));
        if (isMedley) {
            getBuilder.addParams("playlist", "1");
        }
        if (!TextUtils.isEmpty(artistId)) {
            getBuilder.addParams("artistid", artistId);
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Non-medley shortcut with isMedley false.
     */
    public <T> void getSongLsitBySinger(String cancelTag, String artistId, String artistName, int page, int pageSize, Callback<T> callback) {
        getSongLsitBySinger(false, cancelTag, artistId, artistName, page, pageSize, callback);
    }

    /**
     * Non-medley shortcut with isMedley false.
     */
    public <T> void getSongLsitByCategory(String cancelTag, String id, int page, int pageSize, Callback<T> callback) {
        getSongLsitByCategory(false, cancelTag, id, page, pageSize, callback);
    }

    /**
     * The category id is sent as tag_id; isMedley adds playlist=1.
     */
    public <T> void getSongLsitByCategory(boolean isMedley, String cancelTag, String id, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrlWithChannelChange(SONG_LIST_BY_CATEGORY_API);

        GetBuilder builder = HttpUtils.get();
        GetBuilder getBuilder = builder.url(url).isSign(true).tag(cancelTag).id(ID_RECOMMEND_API);
        getBuilder.params(getDefaultParamsMap()).addParams("tag_id", id).addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize));
        if (isMedley) {
            getBuilder.addParams("playlist", "1");
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Field search tagged with TAG, so cancelRequest can abort it. It uses makeTVUrl rather than
     * the channel-change variant.
     */
    public <T> void searchEx(String original, String songname, String artist, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(SONG_LIST_SEARCH_API);

        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(TAG).id(ID_SEARCH_API);
        getBuilder.params(getDefaultParamsMap()).addParams("page", String.valueOf(page)).addParams("pagesize", String.valueOf(pageSize));

        // type ends up as whichever non-empty field was checked last: remix sets 2, artist or
        // songname set 1. For example original="Live" alone sends remix=live&type=2, while
        // original="Live" with artist="Ann" sends type=1.
        int type = -1;
        if (!TextUtils.isEmpty(original)) {
            if (original != null) {
                original = original.toLowerCase();
            }
            getBuilder.addParams("remix", original);
            type = 2;
        }
        if (!TextUtils.isEmpty(artist)) {
            if (artist != null) {
                artist = artist.toLowerCase();
            }
            getBuilder.addParams("artist", artist);
            type = 1;
        }
        if (!TextUtils.isEmpty(songname)) {
            if (songname != null) {
                songname = songname.toLowerCase();
            }
            getBuilder.addParams("songname", songname);
            type = 1;
        }
        // When all three fields are empty, type stays -1 and no type key is sent.
        if (type > 0) {
            getBuilder.addParams("type", String.valueOf(type));
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Same field and type rules as searchEx, but on the searchNew channel-change endpoint and
     * tagged with the caller's cancelTag.
     */
    public <T> void searchExNew(String cancelTag, String original, String songname, String artist, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrlWithChannelChange(SONG_LIST_SEARCHNEW_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag).id(ID_SEARCH_API);
        getBuilder.params(getDefaultParamsMap()).addParams("page", String.valueOf(page)).addParams("pagesize", String.valueOf(pageSize));

        int type = -1;
        if (!TextUtils.isEmpty(original)) {
            if (original != null) {
                original = original.toLowerCase();
            }
            getBuilder.addParams("remix", original);
            type = 2;
        }
        if (!TextUtils.isEmpty(artist)) {
            if (artist != null) {
                artist = artist.toLowerCase();
            }
            getBuilder.addParams("artist", artist);
            type = 1;
        }
        if (!TextUtils.isEmpty(songname)) {
            if (songname != null) {
                songname = songname.toLowerCase();
            }
            getBuilder.addParams("songname", songname);
            type = 1;
        }
        // Checked after the lowercasing above, which keeps emptiness unchanged; when all three are
        // empty this sends type=3 instead of leaving type out as searchEx does.
        if (TextUtils.isEmpty(original) && TextUtils.isEmpty(artist) && TextUtils.isEmpty(songname)) {
            type = 3;
        }
        if (type > 0) {
            getBuilder.addParams("type", String.valueOf(type));
        }
        getBuilder.build().execute(callback);
    }

    /**
     * Voice search: the artist goes under artist_name and the song under name, each lowercased and
     * each omitted when empty; no type key is sent.
     */
    public <T> void searchVoice(String cancelTag, String songname, String artistName, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(SONG_LIST_SEARCH_VOICE_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag).id(ID_SEARCH_API);
        getBuilder.params(getDefaultParamsMap()).addParams("page", String.valueOf(page)).addParams("pagesize", String.valueOf(pageSize));

        if (!TextUtils.isEmpty(artistName)) {
            if (artistName != null) {
                artistName = artistName.toLowerCase();
            }
            getBuilder.addParams("artist_name", artistName);
        }

        if (!TextUtils.isEmpty(songname)) {
            if (songname != null) {
                songname = songname.toLowerCase();
            }
            getBuilder.addParams("name", songname);
        }

        getBuilder.build().execute(callback);
    }

    /**
     * Unlike most requests here, no getDefaultParamsMap() parameters are added; only page and
     * pagesize are sent.
     */
    public <T> void getStarChorusList(String tag, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(STAR_CHORUS_API);

        HttpUtils.get().url(url).isSign(true).tag(tag).id(ID_STAR_CHORUS_API)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .build().execute(callback);
    }

    /**
     * Medley list, also without default parameters, and it shares ID_STAR_CHORUS_API with the
     * chorus list.
     */
    public <T> void getMedleySongList(String tag, int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(SONG_LIST_MEDLEYSONG_API);

        HttpUtils.get().url(url).isSign(true).tag(tag).id(ID_STAR_CHORUS_API)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .build().execute(callback);
    }

    /**
     * @param page           第几页
     * @param pageSize       每页显示数量
     */
    public <T> void getStarChorusList(Lifecycle lifecycle, int page, int pageSize, Callback<T> stringCallback) {
        // Same request as the tag-based getStarChorusList, but tagged with getTag() and executed
        // through the overload that also takes the Lifecycle.
        final String url = makeTVUrl(STAR_CHORUS_API);
        HttpUtils.get().url(url).isSign(true).tag(getTag()).id(ID_STAR_CHORUS_API)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .build().execute(lifecycle, stringCallback);
    }

    /**
     * sortId is sent as the "type" key and no paging or default parameters are added.
     */
    public <T> void getCategoryLableList(String tag, int sortId, Callback<T> callback) {
        final String url = makeTVUrl(STAR_LABLE_LIST_API);

        HttpUtils.get().url(url).isSign(true).tag(tag).addParams("type", String.valueOf(sortId)).id(ID_STAR_LABLE_LIST_API)
                .build().execute(callback);
    }

    /**
     * Tagged with getTag(), with no request id and no default parameters.
     */
    public <T> void getSongListAll(int page, int pageSize, Callback<T> callback) {
        final String url = makeTVUrl(SONG_LIST_ALL_API);

        HttpUtils.get().url(url).isSign(true).tag(getTag())
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .build().execute(callback);
    }

}
