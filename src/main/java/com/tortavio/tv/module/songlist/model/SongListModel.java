package com.tortavio.tv.module.songlist.model;

import com.google.gson.annotations.SerializedName;
import com.tortavio.tv.common.base.BaseModel;

import java.util.List;

/**
 * One page of a song list as the server sends it: {"result": {"total": N, "page": P, "songs":
 * [SongItemData...], "title", "pic", "desc"}}. The list pages (a singer's songs, a category, a rank
 * list, a song sheet, a search, chorus songs, a collected list) and the hot-song search all answer
 * in this shape; "list" is accepted for "songs".
 */
public class SongListModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public SongListData result;

    public static class SongListData extends BaseModel {
        private static final long serialVersionUID = 1L;

        /** Number of songs in the whole list (all pages). */
        public int total;
        public int page;
        @SerializedName(value = "songs", alternate = {"list", "song_list"})
        public List<SongItemData> songs;
        /** Heading, cover picture and description of the list, when the server knows them. */
        public String title;
        public String pic;
        public String desc;
    }

    /** The page's songs, never null. */
    public List<SongItemData> getSongs() {
        return result == null || result.songs == null ? new java.util.ArrayList<>() : result.songs;
    }

    /** The whole list's size: the server's total, or at least the songs of this page. */
    public int getTotal() {
        return result == null ? 0 : Math.max(result.total, getSongs().size());
    }
}
