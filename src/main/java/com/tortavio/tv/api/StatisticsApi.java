package com.tortavio.tv.api;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.StringCallback;
import com.tortavio.tv.app.models.SongLog;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.ObjectBoxHelper;
import com.tortavio.tv.utils.ParseUtil;

import java.util.List;

import io.objectbox.Box;

/**
 * Server-side play statistics: each play of a song is kept as a SongLog in the local store and
 * sent to the server, and what the server has taken is removed.
 */
public class StatisticsApi extends BaseAPI {

    private static final String REQUEST_TAG = "StatisticsApi";
    private static final String SONG_LOG_API = "/app/statistics/songlog";

    /**
     * Puts the place a song was chosen from into the arguments that open it.
     */
    public static void addSourceFromArg(Bundle bundle, int source) {
        bundle.putInt(Statistics.SOURCE_FORM_ARG_NAME, source);
    }

    /**
     * Records one play of a song (type tells the moment: 7 at the start, 8 at the end) with its
     * progress in percent, and sends the pending logs.
     */
    public void repostSongPlay(SongItemData song, boolean playMV, long curTimeMs, int type, boolean isRecording, int progress) {
        SongLog log = new SongLog();
        log.userId = MemberManager.getInstance().getCurrentUser() == null ? 0 : MemberManager.getInstance().getCurrentUser().accountId;
        log.songId = ParseUtil.parseInt(song.getId());
        log.singTime = curTimeMs;
        log.source = song.getSourceFrom();
        log.singType = type;
        log.userVip = MemberManager.getInstance().isPayMember() ? 1 : 0;
        log.progress = progress;
        log.isWork = isRecording ? 1 : 0;
        log.isMV = playMV ? 1 : 0;
        log.songVip = song.getIsVip();
        log.time = System.currentTimeMillis();
        box().put(log);
        sendSongLog();
    }

    /**
     * Posts the pending play logs as a JSON array; those the server took are removed.
     */
    public void sendSongLog() {
        final List<SongLog> logs = box().getAll();
        if (logs.isEmpty() || HttpUtils.isCalling(makeTVUrl(SONG_LOG_API))) {
            return;
        }
        HttpUtils.postString()
                .url(makeTVUrl(SONG_LOG_API))
                .isSign(true)
                .tag(REQUEST_TAG)
                .content(new Gson().toJson(logs))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        box().remove(logs);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        return true;
                    }
                });
    }

    private static Box<SongLog> box() {
        return ObjectBoxHelper.getBoxStore().boxFor(SongLog.class);
    }
}
