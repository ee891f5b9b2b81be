package com.tortavio.tv.module.funplay.model;

import com.google.gson.annotations.SerializedName;
import com.tortavio.tv.app.models.Video;

import java.util.List;

/** Answer of /app/other/teachsingdetail: one page of a category's teaching videos. */
public class TeachSingVideoModel {

    @SerializedName("result")
    public VideoItemModel result;

    public static class VideoItemModel {
        /** Number of videos in the category. */
        @SerializedName("video_count")
        public int video_count;

        @SerializedName("video_list")
        public List<Video> video_list;
    }
}
