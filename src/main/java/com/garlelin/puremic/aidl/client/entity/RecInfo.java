package com.garlelin.puremic.aidl.client.entity;

import org.json.JSONObject;

/**
 * A recording the Puremic player made of a song: the song and the recorded file; crosses
 * PMSongService as JSON.
 */
public class RecInfo {
    public String songId;
    public String filePath;
    public int score;

    public static RecInfo fromJson(JSONObject json) {
        RecInfo info = new RecInfo();
        info.songId = json.optString("songId", null);
        info.filePath = json.optString("filePath", null);
        info.score = json.optInt("score");
        return info;
    }
}
