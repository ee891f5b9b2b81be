package com.tortavio.tv.config.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The user's collected songs held in memory: song id to (song list id to collect id). Built from
 * a CollectModel and kept by ConfigManager until logout.
 */
public class CollectSongValue {

    private final Map<String, Map<String, String>> songs = new HashMap<>();

    public CollectSongValue() {
    }

    public CollectSongValue(CollectModel model) {
        if (model == null || model.result == null) {
            return;
        }
        List<CollectModel.CollectSong> list = model.result;
        for (CollectModel.CollectSong song : list) {
            if (song != null) {
                add(song.song_id, song.collection_id, song.csid);
            }
        }
    }

    public synchronized void add(String songId, String collectionId, String csid) {
        if (songId == null || collectionId == null) {
            return;
        }
        Map<String, String> lists = songs.get(songId);
        if (lists == null) {
            lists = new HashMap<>();
            songs.put(songId, lists);
        }
        lists.put(collectionId, csid);
    }

    /** Removes the entry with this collect id from the song. */
    public synchronized void remove(String songId, String csid) {
        Map<String, String> lists = songs.get(songId);
        if (lists == null) {
            return;
        }
        Iterator<Map.Entry<String, String>> it = lists.entrySet().iterator();
        while (it.hasNext()) {
            String value = it.next().getValue();
            if (value != null && value.equals(csid)) {
                it.remove();
            }
        }
        if (lists.isEmpty()) {
            songs.remove(songId);
        }
    }

    /** The collect id of the song in that song list, or null when it is not in the list. */
    public synchronized String getCollectId(String songId, String collectionId) {
        Map<String, String> lists = songs.get(songId);
        return lists == null ? null : lists.get(collectionId);
    }

    public synchronized boolean contains(String songId, String collectionId) {
        Map<String, String> lists = songs.get(songId);
        return lists != null && lists.containsKey(collectionId);
    }
}
