/*
 * Sends signed GET requests that manage the user's song collections: adding or removing a song,
 * listing the user's song lists and their songs, and creating, deleting and renaming lists. Song
 * add and remove calls use COLLECT_TAG; list create, delete, rename and the full list fetch use
 * COLLECT_LIST_TAG. cancelRequest and cancelListRequest therefore abort each group as a whole.
 * Both list-fetching methods first ask HttpUtils.isCalling for the list URL and return early,
 * logging only, when it reports that URL busy. No method here adds the default parameter map.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.songlist.model.SongList;

public class CollectApi extends BaseAPI {
    private static final String COLLECT_SONG_API = "/app/collection/song";
    private static final String SONG_LIST_LIST_API = "/app/collection/menusonglist";
    private static final String SONG_LIST_DETAIL_API = "/app/collection/songlist";
    private static final String SONG_LIST_CANCEL_COLLECT_API = "/app/collection/delsong";
    private static final String CREATE_SONG_LIST_API = "/app/collection/createsong";
    private static final String SONG_LIST_DEL_API = "/app/collection/delmenusong";
    private static final String SONG_LIST_RENAME_API = "/app/collection/renamemenusong";

    /**
     * Fixed cancel tags that let the two cancel methods below abort whole groups of collection
     * requests.
     */
    private static final String COLLECT_TAG = "collect_tag";
    private static final String COLLECT_LIST_TAG = "collect_list_tag";

    /**
     * 收藏单曲
     */
    public <T> void collectSong(String collectionId, String songId, Callback<T> callback) {
        // Adds songId to collection collectionId; tagged COLLECT_TAG.
        final String url = makeTVUrl(COLLECT_SONG_API);
        HttpUtils.get().url(url).isSign(true).tag(COLLECT_TAG).addParams("collection_id", collectionId)
                .addParams("song_id", songId).build().execute(callback);
    }

    /**
     * 取消收藏单曲
     */
    public <T> void delCollectSong(String csId, Callback<T> callback) {
        // Removes a collected entry by its csid, which is passed as given rather than as a song
        // id.
        final String url = makeTVUrl(SONG_LIST_CANCEL_COLLECT_API);
        HttpUtils.get().url(url).isSign(true).tag(COLLECT_TAG).addParams("csid", csId)
                .build().execute(callback);
    }

    /**
     * 获取用户创建的歌单列表
     */
    public void getSelfSongListList(String cancelTag, int page, int pageSize, Callback<SongList> callback) {
        // getSongListList uses the same URL, so a call to either method is skipped while
        // HttpUtils.isCalling reports it busy.
        final String url = makeTVUrl(SONG_LIST_LIST_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            // On this early return the callback is never invoked, so callers must not wait on it
            // to leave a loading state.
            return;
        }
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag);
        // type is fixed to "0" for this user-created listing.
        getBuilder.addParams("type", "0");
        getBuilder.addParams("page", page + "");
        getBuilder.addParams("pagesize", pageSize + "");
        getBuilder.build().execute(callback);
    }

    //获取歌单列表列表
    public void getSongListList(Callback<SongList> callback) {
        // Same guard as above on the shared list URL; this variant sends no paging or type
        // parameters.
        final String url = makeTVUrl(SONG_LIST_LIST_API);
        if (HttpUtils.isCalling(url)) {
            TvLog.e(url + " is calling");
            return;
        }
        HttpUtils.get().url(url).isSign(true).tag(COLLECT_LIST_TAG).build().execute(callback);
    }

    //获取歌单列表详情
    public <T> void getSongListDetail(String cancelTag, String collectionId, int skip, int pageSize, Callback<T> callback) {
        // Paging here uses a skip offset rather than a page number. The collection_id is added
        // only when non-empty, so null or "" requests the detail with no collection id.
        final String url = makeTVUrl(SONG_LIST_DETAIL_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(cancelTag)
                .addParams("skip", String.valueOf(skip))
                .addParams("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(collectionId)) {
            getBuilder.addParams("collection_id", collectionId);
        }
        getBuilder.build().execute(callback);
    }

    //创建歌单
    public <T> void createSongSheet(String name, Callback<T> callback) {
        final String url = makeTVUrl(CREATE_SONG_LIST_API);
        // Creating, deleting and renaming all use COLLECT_LIST_TAG, so cancelListRequest also
        // aborts a pending create, delete or rename.
        HttpUtils.get().url(url).isSign(true).tag(COLLECT_LIST_TAG).addParams("collection_name", name).build().execute(callback);
    }

    //删除歌单
    public <T> void delSongSheet(String collectionId, Callback<T> callback) {
        final String url = makeTVUrl(SONG_LIST_DEL_API);
        HttpUtils.get().url(url).isSign(true).tag(COLLECT_LIST_TAG).addParams("collection_id", collectionId).build().execute(callback);
    }

    //重命名歌单
    public <T> void updateSongSheetName(String name, String collectionId, Callback<T> callback) {
        final String url = makeTVUrl(SONG_LIST_RENAME_API);
        HttpUtils.get().url(url).isSign(true).tag(COLLECT_LIST_TAG).addParams("collection_name", name)
                .addParams("collection_id", collectionId).build().execute(callback);
    }

    /**
     * Cancels song add and remove requests only.
     */
    public void cancelRequest() {
        cancel(COLLECT_TAG);
    }

    /**
     * Cancels list create, delete and rename requests and getSongListList; getSelfSongListList
     * uses the caller's tag instead.
     */
    public void cancelListRequest() {
        cancel(COLLECT_LIST_TAG);
    }

}
