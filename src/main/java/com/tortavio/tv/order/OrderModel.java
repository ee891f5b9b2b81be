package com.tortavio.tv.order;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order from a voice assistant or another app (see DefaultOrderProcesser). order is the order
 * code: 1 open app, 2 close app, 3 search, 4 play by index, 5 play, 6 pause, 7 stop, 8 next,
 * 9 sing again, 10 original/accompaniment, 11 scoring, 12 music volume, 13 mic volume, 14 tone,
 * 15 effect, 16 open page, 17 back, 18 next page, 19 previous page, 20 delete song, 21 top song.
 * The other fields carry the order's extras; errorflag marks an order that cannot be served.
 */
public class OrderModel implements Parcelable {

    /** The Bundle key pack() stores the order under. */
    public static final String KEY_ORDERMODEL = "key_order_model";

    public int order;
    public boolean flag;
    public int value;
    public String page;
    public String song;
    public String artist;
    public String url;
    public String sort;
    public int index = -1;
    public String id;
    public long time;
    /** The sub id of the page to open. */
    public String extra;
    /** The statistics source the order came from. */
    public int refrom;
    public boolean isMv;
    public boolean errorflag;

    public OrderModel(int order) {
        this.order = order;
    }

    protected OrderModel(Parcel in) {
        order = in.readInt();
        flag = in.readInt() != 0;
        value = in.readInt();
        page = in.readString();
        song = in.readString();
        artist = in.readString();
        url = in.readString();
        sort = in.readString();
        index = in.readInt();
        id = in.readString();
        time = in.readLong();
        extra = in.readString();
        refrom = in.readInt();
        isMv = in.readInt() != 0;
        errorflag = in.readInt() != 0;
    }

    /** A Bundle holding this order under KEY_ORDERMODEL, as the order processers read it. */
    public Bundle pack() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORDERMODEL, this);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order);
        dest.writeInt(flag ? 1 : 0);
        dest.writeInt(value);
        dest.writeString(page);
        dest.writeString(song);
        dest.writeString(artist);
        dest.writeString(url);
        dest.writeString(sort);
        dest.writeInt(index);
        dest.writeString(id);
        dest.writeLong(time);
        dest.writeString(extra);
        dest.writeInt(refrom);
        dest.writeInt(isMv ? 1 : 0);
        dest.writeInt(errorflag ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
