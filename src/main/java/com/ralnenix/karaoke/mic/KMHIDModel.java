/*
 * Carries one device's state: an id, a switch value, battery level, effect mode, and microphone
 * and accompaniment volumes. It lets Android pass that state through a Parcel. writeToParcel, the
 * Parcel constructor and readFromParcel all use the same field order, and that shared order is
 * what keeps a round trip intact.
 */
package com.ralnenix.karaoke.mic;

import android.os.Parcel;
import android.os.Parcelable;

public class KMHIDModel implements Parcelable {

    private String ID;//设备id

    private int switchOff;//开关状态


    private int electricity;//电量

    private int effectMode;//效果模式

    private int micVolume;//麦音量

    private int accVolume;//伴奏音量

    /**
     * Leaves ID null and every int at 0, to be filled by the setters or by readFromParcel.
     */
    public KMHIDModel(){}

    /**
     * The power argument is stored in switchOff.
     */
    public KMHIDModel(String ID, int power, int electricity, int effectMode, int micVolume, int accVolume) {
        this.ID = ID;
        this.switchOff = power;
        this.electricity = electricity;
        this.effectMode = effectMode;
        this.micVolume = micVolume;
        this.accVolume = accVolume;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getSwitchOff() {
        return switchOff;
    }

    public void setSwitchOff(int switchOff) {
        this.switchOff = switchOff;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public int getEffectMode() {
        return effectMode;
    }

    public void setEffectMode(int effectMode) {
        this.effectMode = effectMode;
    }

    public int getMicVolume() {
        return micVolume;
    }

    public void setMicVolume(int micVolume) {
        this.micVolume = micVolume;
    }

    public int getAccVolume() {
        return accVolume;
    }

    public void setAccVolume(int accVolume) {
        this.accVolume = accVolume;
    }

    @Override
    public String toString() {
        return "KMHIDModel{" +
                "ID='" + ID + '\'' +
                ", switchOff=" + switchOff +
                ", electricity=" + electricity +
                ", effectMode=" + effectMode +
                ", micVolume=" + micVolume +
                ", accVolume=" + accVolume +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order ID, switchOff, electricity, effectMode, micVolume, accVolume must match both
        // readers below. A new field has to be added at the same position in all three, or later
        // values are read into the wrong fields.
        dest.writeString(this.ID);
        dest.writeInt(this.switchOff);
        dest.writeInt(this.electricity);
        dest.writeInt(this.effectMode);
        dest.writeInt(this.micVolume);
        dest.writeInt(this.accVolume);
    }

    /**
     * Overwrites this existing object from a parcel, in writeToParcel order, so an instance can be
     * reused.
     */
    public void readFromParcel(Parcel source) {
        this.ID = source.readString();
        this.switchOff = source.readInt();
        this.electricity = source.readInt();
        this.effectMode = source.readInt();
        this.micVolume = source.readInt();
        this.accVolume = source.readInt();
    }

    protected KMHIDModel(Parcel in) {
        this.ID = in.readString();
        this.switchOff = in.readInt();
        this.electricity = in.readInt();
        this.effectMode = in.readInt();
        this.micVolume = in.readInt();
        this.accVolume = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; createFromParcel
     * defers to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<KMHIDModel> CREATOR = new Parcelable.Creator<KMHIDModel>() {
        @Override
        public KMHIDModel createFromParcel(Parcel source) {
            return new KMHIDModel(source);
        }

        @Override
        public KMHIDModel[] newArray(int size) {
            return new KMHIDModel[size];
        }
    };
}
