package com.tortavio.tv.module.choosesong.model;

/**
 * A rank list tile: its rank id (the rank_id of /app/ranking/viprankingsonglist), title and
 * picture.
 */
public class RankingCategoryModel {
    private String id;
    private String title;
    private String pic;

    public RankingCategoryModel(String id, String title, String pic) {
        this.id = id;
        this.title = title;
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
