/*
 * Converts a queued song to and from a JSONObject under the same five keys, so fromJson restores
 * what toJson wrote; PMSongService sends toJson output to the player and builds the playing song
 * with fromJson.
 */
package com.garlelin.puremic.aidl.client.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A queued song as the Puremic player asks for it; crosses PMSongService as JSON.
 */
public class SongInfo {
    public int orderId;
    public String songId;
    public String songName;
    public String singerName;
    public String url;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // orderId is written with put, while the string fields use putOpt, which skips null
            // values, so an absent key reads back as null in fromJson.
            json.put("orderId", orderId);
            json.putOpt("songId", songId);
            json.putOpt("songName", songName);
            json.putOpt("singerName", singerName);
            json.putOpt("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static SongInfo fromJson(JSONObject json) {
        SongInfo info = new SongInfo();
        // A missing or non-numeric orderId reads as 0; the null fallback keeps absent strings null
        // instead of empty.
        info.orderId = json.optInt("orderId");
        info.songId = json.optString("songId", null);
        info.songName = json.optString("songName", null);
        info.singerName = json.optString("singerName", null);
        info.url = json.optString("url", null);
        return info;
    }
}
