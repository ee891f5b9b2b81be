package com.tortavio.tv.config.model;

import java.util.List;

/**
 * Cover pictures of /app/common/getCoverPic: one URL per song category tile and per singer
 * category tile, in the order the choose-song screens list their tiles.
 */
public class ConfigImageModel {

    private List<String> category;
    private List<String> singer;

    public List<String> getCategory() {
        return category;
    }

    public List<String> getSinger() {
        return singer;
    }
}
