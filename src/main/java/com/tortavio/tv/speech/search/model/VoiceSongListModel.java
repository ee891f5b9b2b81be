package com.tortavio.tv.speech.search.model;

import com.tortavio.tv.module.songlist.model.SongItemData;

import java.util.List;

/**
 * Answer of /app/other/songsearch (ChooseSongApi.searchVoice): one page of the songs found,
 * {"result": {"total": N, "songs": [song, ...]}}.
 */
public class VoiceSongListModel {

    public Data result;

    public static class Data {
        public int total;
        public List<SongItemData> songs;
    }
}
