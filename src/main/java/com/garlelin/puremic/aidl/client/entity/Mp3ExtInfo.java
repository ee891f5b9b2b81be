package com.garlelin.puremic.aidl.client.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra data of the playing mp3 song handed to the FlowUI player: its name, singer and the
 * lyric file it shows. Null fields are left out of the JSON.
 */
public class Mp3ExtInfo {
    public String songName;
    public String singerName;
    public String lyricUrl;

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("songName", songName);
            json.putOpt("singerName", singerName);
            json.putOpt("lyricUrl", lyricUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
