package com.tortavio.tv.module.choosesong.model;

/**
 * A category label (tab): its id and name, as /app/song/taglist lists them.
 */
public class LableModel {
    private long id;
    private String name;

    public LableModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
