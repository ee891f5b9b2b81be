/*
 * Holds a dongle's vendor id, product id and name and moves them between processes as a
 * Parcelable.
 */
package com.garlelin.lib.usbcomm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mic dongle as the Puremic app describes it in its dongle_device_changed broadcast.
 */
public class UsbInfo implements Parcelable {
    public int vendorId;
    public int productId;
    public String productName;

    public UsbInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so reordering one side alone
     * garbles them; productName may come back null.
     */
    protected UsbInfo(Parcel in) {
        vendorId = in.readInt();
        productId = in.readInt();
        productName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vendorId);
        dest.writeInt(productId);
        dest.writeString(productName);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<UsbInfo> CREATOR = new Creator<UsbInfo>() {
        @Override
        public UsbInfo createFromParcel(Parcel in) {
            return new UsbInfo(in);
        }

        @Override
        public UsbInfo[] newArray(int size) {
            return new UsbInfo[size];
        }
    };
}
