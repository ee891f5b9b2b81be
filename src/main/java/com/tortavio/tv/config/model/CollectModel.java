package com.tortavio.tv.config.model;

import java.util.List;

/**
 * Answer of /app/collection/allsongs, every song the logged-in user has collected:
 * {"result": [{"song_id": "...", "collection_id": "...", "csid": "..."}]}. collection_id is the
 * song list holding the song, csid the collect entry.
 */
public class CollectModel {

    public List<CollectSong> result;

    public static class CollectSong {
        public String song_id;
        public String collection_id;
        public String csid;
    }
}
