/*
 * Holds one MV stream of a song, a definition label and a url, as a row ObjectBox can store and as
 * an object that crosses Parcel and Java serialization. The Parcel constructor and writeToParcel
 * must keep the same field order, obId then definition then url, or every read after the first
 * field comes out wrong.
 */
package com.tortavio.tv.module.songlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * One MV stream of a song: its definition ("sd", "hd") and url. Stored in ObjectBox as the target
 * of SongItemData.mvUrlList; obId is the box key.
 */
@Entity
public class MVModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * ObjectBox treats an obId of 0 as not yet stored and assigns the key when the object is put.
     */
    @Id
    public long obId;
    public String definition;
    public String url;

    public MVModel() {
    }

    public MVModel(String definition, String url) {
        this.definition = definition;
        this.url = url;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, so a new field must go at the
     * same place in both.
     */
    protected MVModel(Parcel in) {
        obId = in.readLong();
        definition = in.readString();
        url = in.readString();
    }

    public long getObId() {
        return obId;
    }

    public void setObId(long obId) {
        this.obId = obId;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(obId);
        dest.writeString(definition);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MVModel> CREATOR = new Creator<MVModel>() {
        @Override
        public MVModel createFromParcel(Parcel in) {
            return new MVModel(in);
        }

        @Override
        public MVModel[] newArray(int size) {
            return new MVModel[size];
        }
    };

    @Override
    public String toString() {
        // obId is left out, so two rows holding the same stream print alike.
        return "MVModel{definition=" + definition + ", url=" + url + "}";
    }
}
