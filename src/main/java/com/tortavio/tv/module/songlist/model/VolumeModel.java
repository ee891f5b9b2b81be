package com.tortavio.tv.module.songlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Map;

/**
 * The sound settings of the singing screen: music and mic volume (0 to 100) and the tone shift
 * (-5 to 5). It travels to and from the phone as the body of websocket messages of type 3, with
 * the field names as JSON keys, and to SongSelectedUpdateService as a Parcelable extra.
 */
public class VolumeModel implements Parcelable, Cloneable {

    public int music_volumn;
    public int mic_volumn;
    public int tone;

    public VolumeModel(int music_volumn, int mic_volumn, int tone) {
        this.music_volumn = music_volumn;
        this.mic_volumn = mic_volumn;
        this.tone = tone;
    }

    /**
     * Reads a websocket message body (a map parsed by Gson, numbers as Double). Missing keys stay
     * 0; a value that is no number throws.
     */
    public VolumeModel(Map data) {
        if (data != null) {
            Gson gson = new Gson();
            VolumeModel parsed = gson.fromJson(gson.toJsonTree(data), VolumeModel.class);
            if (parsed != null) {
                music_volumn = parsed.music_volumn;
                mic_volumn = parsed.mic_volumn;
                tone = parsed.tone;
            }
        }
    }

    protected VolumeModel(Parcel in) {
        music_volumn = in.readInt();
        mic_volumn = in.readInt();
        tone = in.readInt();
    }

    public int getMusic_volumn() {
        return music_volumn;
    }

    public int getMic_volumn() {
        return mic_volumn;
    }

    public int getTone() {
        return tone;
    }

    @Override
    public VolumeModel clone() {
        return new VolumeModel(music_volumn, mic_volumn, tone);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(music_volumn);
        dest.writeInt(mic_volumn);
        dest.writeInt(tone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VolumeModel> CREATOR = new Creator<VolumeModel>() {
        @Override
        public VolumeModel createFromParcel(Parcel in) {
            return new VolumeModel(in);
        }

        @Override
        public VolumeModel[] newArray(int size) {
            return new VolumeModel[size];
        }
    };
}
