package com.tortavio.tv.module.songlist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the song-list list endpoint (CollectApi.getSongListList / getSelfSongListList):
 * {"result": [{"id": ..., "name": "..."}, ...]}, the user's song lists.
 */
public class SongList implements Serializable {

    public List<SongListItem> result;

    /**
     * One song list. Its items are handed to SongListListDialogFragment in a Bundle, hence
     * Serializable. The id may come as a number or text; Gson reads either into the String.
     */
    public static class SongListItem implements Serializable {
        public String id;
        public String name;

        public String getId() {
            return id;
        }
    }
}
