package com.tortavio.tv.module.choosesong.model;

/**
 * A category tile of the singer or song category grid: its title and picture URL.
 */
public class SingerCategoryModel {
    public String title;
    public String pic;

    public SingerCategoryModel(String title, String pic) {
        this.title = title;
        this.pic = pic;
    }
}
