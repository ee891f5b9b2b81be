/*
 * Two steps reach the songs: getResult() and then getSongList(). Either step returns null when the
 * answer lacked that key.
 */
package com.tortavio.tv.module.account.model;

import java.util.List;

/**
 * Answer of /app/optimize/song/getrandomsonginfowithmv: {"result": {"songList": [...]}}.
 */
public class VipAreaSongModel {
    private VipAreaSongResultModel result;

    public VipAreaSongResultModel getResult() {
        return result;
    }

    public static class VipAreaSongResultModel {
        private List<VipAreaSong> songList;

        public List<VipAreaSong> getSongList() {
            return songList;
        }
    }
}
