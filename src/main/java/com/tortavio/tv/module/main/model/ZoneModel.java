package com.tortavio.tv.module.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a zone channel (kids or elders) from /app/songsheet/sheetsmodule:
 * {"result": [{"title": ..., "itemModels": [{"itemTitle", "itemAuthor", "itemPic", "itemJumpUrl", "itemClickType"}]}]}.
 */
public class ZoneModel {

    @SerializedName("title")
    private String title;

    @SerializedName("itemModels")
    private List<SongSheet> itemModels;

    public String getTitle() {
        return title;
    }

    /** The section's items; never null. */
    public List<SongSheet> getItemModels() {
        if (itemModels == null) {
            itemModels = new ArrayList<>();
        }
        return itemModels;
    }

    /** One item: a song sheet opened through its jump URL (click type 1) or a video sung directly (2). */
    public static class SongSheet {
        @SerializedName("itemTitle")
        private String itemTitle;
        @SerializedName("itemAuthor")
        private String itemAuthor;
        @SerializedName("itemPic")
        private String itemPic;
        @SerializedName("itemJumpUrl")
        private String itemJumpUrl;
        @SerializedName("itemClickType")
        private int itemClickType;

        public String getItemTitle() {
            return itemTitle;
        }

        public String getItemAuthor() {
            return itemAuthor;
        }

        public String getItemPic() {
            return itemPic;
        }

        public String getItemJumpUrl() {
            return itemJumpUrl;
        }

        public int getItemClickType() {
            return itemClickType;
        }
    }
}
