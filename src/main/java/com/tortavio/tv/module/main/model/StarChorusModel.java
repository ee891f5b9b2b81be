package com.tortavio.tv.module.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One star chorus: a song sung as a duet with a star. id is the song's id; an id of 0 marks an
 * empty placeholder cell.
 */
public class StarChorusModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    /** Song title. */
    @SerializedName("name")
    private String name;

    /** Poster URL. */
    @SerializedName("pic")
    private String pic;

    /** The star who sings the other part. */
    @SerializedName("artist_name")
    private String artistName;

    /** 1 for a VIP song. */
    @SerializedName("is_vip")
    private int isVip;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getIsVip() {
        return isVip;
    }

    /** The "result" of /app/other/chorus: one page and the total count. */
    public static class Page {
        @SerializedName("total")
        public int total;

        @SerializedName("list")
        public List<StarChorusModel> list;
    }
}
