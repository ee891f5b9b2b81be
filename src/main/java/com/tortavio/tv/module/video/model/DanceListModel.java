package com.tortavio.tv.module.video.model;

import com.google.gson.annotations.SerializedName;
import com.tortavio.tv.app.models.Video;

import java.util.List;

/**
 * The dance hall data of /app/other/square-v2:
 * {"result": {"title": ..., "tag": [three tab titles], "list": {"tag1": [videos], "tag2": [...], "tag3": [...]}}}.
 */
public class DanceListModel {

    @SerializedName("result")
    public DancePartModel result;

    public static class DancePartModel {
        /** Section title, shown when a tab has no title of its own. */
        @SerializedName("title")
        private String title;
        /** Titles of the three tabs, in tab order. */
        @SerializedName("tag")
        private String[] tag;
        @SerializedName("list")
        private DanceModel list;

        public String getTitle() {
            return title;
        }

        public String[] getTag() {
            return tag;
        }

        public DanceModel getList() {
            return list;
        }
    }

    /** The videos of each tab. */
    public static class DanceModel {
        @SerializedName("tag1")
        private List<Video> tag1;
        @SerializedName("tag2")
        private List<Video> tag2;
        @SerializedName("tag3")
        private List<Video> tag3;

        public List<Video> getTag1() {
            return tag1;
        }

        public List<Video> getTag2() {
            return tag2;
        }

        public List<Video> getTag3() {
            return tag3;
        }
    }
}
