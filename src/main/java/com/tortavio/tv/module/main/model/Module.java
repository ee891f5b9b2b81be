package com.tortavio.tv.module.main.model;

import com.tortavio.tv.common.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the recommend tab: an optional title over the song sheets of the module
 * ({"title": ..., "songsheet": [...]} in getindexinfo's result.module).
 */
public class Module extends BaseModel {

    private String title;
    private List<Songsheet> songsheet;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Never null: a module without sheets gives an empty list. */
    public List<Songsheet> getSongsheet() {
        if (songsheet == null) {
            songsheet = new ArrayList<>();
        }
        return songsheet;
    }

    public void setSongsheet(List<Songsheet> songsheet) {
        this.songsheet = songsheet;
    }
}
