package com.tortavio.tv.module.funplay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of /app/other/teachsingclass: the teach-sing categories. */
public class TeachSingModel {

    @SerializedName("result")
    public List<TeachSingLeftItem> result;

    /** One category of the left list. */
    public static class TeachSingLeftItem {
        /** Category id, sent as "type" when its videos are loaded. */
        @SerializedName("id")
        private String id;

        /** Name shown in the list. */
        @SerializedName("tag")
        private String tag;

        /** Tip shown above the video grid. */
        @SerializedName("desc")
        private String desc;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getDesc() {
            return desc;
        }
    }
}
