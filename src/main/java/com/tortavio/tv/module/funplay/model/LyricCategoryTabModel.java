package com.tortavio.tv.module.funplay.model;

import androidx.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of category tabs ({"result": [...]}). The dance screens build their three tabs locally,
 * each with an image resource instead of a name.
 */
public class LyricCategoryTabModel {

    @SerializedName("result")
    public List<LyricCategoryTagItem> result;

    /** One tab: its name, its id (the dance tabs use 1 to 3) and, for local tabs, its image. */
    public static class LyricCategoryTagItem {
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private int id;
        private transient int imgId;

        public LyricCategoryTagItem(String name, int id, @DrawableRes int imgId) {
            this.name = name;
            this.id = id;
            this.imgId = imgId;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        @DrawableRes
        public int getImgId() {
            return imgId;
        }
    }
}
