/*
 * Mutable holder for a datetime string and a songbm string, with plain accessors and a toString
 * that quotes both values.
 */
package com.calvilix.tdemo;

public class NewVersion {

    private String datetime;
    private String songbm;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSongbm() {
        return songbm;
    }

    public void setSongbm(String songbm) {
        this.songbm = songbm;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. NewVersion{datetime='null', songbm='null'}.
        return "NewVersion{" +
                "datetime='" + datetime + '\'' +
                ", songbm='" + songbm + '\'' +
                '}';
    }
}
