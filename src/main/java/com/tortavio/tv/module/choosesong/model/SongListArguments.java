package com.tortavio.tv.module.choosesong.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * What a song-list screen (SongListDetailActivity, SingerCategoryDetailActivity, the pinyin list)
 * is asked to show, handed over as one Parcelable under {@link #KEY} by {@link #pack()}.
 *
 * <p>type names the list: 1 a singer's songs, 2 a song category, 3 a rank list, 4 a song sheet,
 * 5 the pinyin search, 7 a search result, 12 a VIP song sheet, 13 the VIP rank list, 14 guess
 * you like, 15 chorus songs, 16 all sheets, 17 a tag's detail. id is that list's id (a singer,
 * category, rank, sheet or tag; "0" for all), title the heading, imgUrl its picture, source the
 * statistics source, tag and tagName a label, and extras further named strings (for example
 * "index", "key_name", "extra_song", "extra_singer").
 */
public class SongListArguments implements Parcelable {
    /** Bundle key under which {@link #pack()} stores the arguments. */
    public static final String KEY = "bundle_arguments_songlist";

    public int type;
    public String id;
    public String title;
    public String imgUrl;
    public String source;
    public String tag;
    public String tagName;
    public HashMap<String, String> extras = new HashMap<>();

    public SongListArguments() {
    }

    protected SongListArguments(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        imgUrl = in.readString();
        source = in.readString();
        tag = in.readString();
        tagName = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            extras.put(in.readString(), in.readString());
        }
    }

    /** A new Bundle holding these arguments under {@link #KEY}. */
    public Bundle pack() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, this);
        return bundle;
    }

    /** The arguments a bundle made by {@link #pack()} holds, or null. */
    public static SongListArguments unpack(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(SongListArguments.class.getClassLoader());
        return bundle.getParcelable(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(source);
        dest.writeString(tag);
        dest.writeString(tagName);
        dest.writeInt(extras.size());
        for (java.util.Map.Entry<String, String> entry : extras.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongListArguments> CREATOR = new Creator<SongListArguments>() {
        @Override
        public SongListArguments createFromParcel(Parcel in) {
            return new SongListArguments(in);
        }

        @Override
        public SongListArguments[] newArray(int size) {
            return new SongListArguments[size];
        }
    };

    @Override
    public String toString() {
        return "SongListArguments{type=" + type + ", id=" + id + ", title=" + title + ", source=" + source
                + ", tag=" + tag + ", tagName=" + tagName + ", extras=" + extras + "}";
    }
}
