package com.tortavio.tv.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video as the server sends it (dance, teach and car-life lists, works and duets). It travels
 * to VideoPlayActivity as a Parcelable under "key_video", and is Serializable because the
 * Serializable UserWork and ChorusSong hold it.
 *
 * <p>The list screens also use it for non-video rows: {@link #textType} other than 0 marks such a
 * row (for example 3 for a header or blank cell, 2 for the tip text), built with
 * {@link #Video(int)}.
 */
public class Video implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /** Server id of the video, also set alone by the order and concert jump screens. */
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** Picture (poster) URL. */
    @SerializedName("pic")
    public String pic;

    /** Play URL. */
    @SerializedName("url")
    public String url;

    /** 1 when only VIP members may play it. */
    @SerializedName("is_vip")
    public int is_vip;

    /** 1 for a live stream (set by the order processor for the play-control page). */
    @SerializedName("isLive")
    public int isLive;

    /** 0 for a real video; otherwise the kind of text row a list shows in its place. */
    public int textType;

    public Video() {
    }

    public Video(int textType) {
        this.textType = textType;
    }

    protected Video(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
        url = in.readString();
        is_vip = in.readInt();
        isLive = in.readInt();
        textType = in.readInt();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(url);
        dest.writeInt(is_vip);
        dest.writeInt(isLive);
        dest.writeInt(textType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    @Override
    public String toString() {
        return "Video{id='" + id + "', name='" + name + "', url='" + url + "', is_vip=" + is_vip
                + ", isLive=" + isLive + ", textType=" + textType + '}';
    }
}
