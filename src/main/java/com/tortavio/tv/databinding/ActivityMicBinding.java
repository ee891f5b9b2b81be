/*
 * Holds typed references to the views of the activity_mic layout and one bindable SettingData
 * value, so screen code reaches each view through a field rather than looking it up by id. The
 * static inflate methods build the layout and return the binding in one step, while bind wraps a
 * view tree that already exists. Both paths resolve through ViewDataBinding to the concrete
 * subclass and cast it to this type. Views are fixed at construction, and only mData changes
 * afterwards, through the subclass's setData.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.setting.model.SettingData;

/**
 * Abstract: a subclass supplies setData and the binding logic, while this type only fixes the set
 * of view fields and the factory methods.
 */
public abstract class ActivityMicBinding extends ViewDataBinding {

    public final android.widget.TextView bluetoothText;

    public final android.widget.ImageView cbImgBluetooth;

    public final android.widget.ImageView cbImgUsb;

    public final android.widget.TextView lsText;

    public final android.widget.LinearLayout micBluetoothLayout;

    public final com.tortavio.tv.widgets.songlist.FocusTextView micBuyBluetoothBtn;

    public final com.tortavio.tv.widgets.songlist.FocusTextView micBuyLsBtn;

    public final android.widget.LinearLayout micLsLayout;

    public final android.widget.TextView micSupportBluetoothTxt;

    public final android.widget.TextView micSupportLsTxt;

    public final android.widget.TextView micSupportTitle;

    public final com.tortavio.tv.widgets.CBTitleLayout micTitle;

    public final android.widget.TextView micTypeTitle;

    public final android.widget.TextView micTypeTxt;

    public final android.widget.RelativeLayout settingContent;
    /**
     * Marked bindable so the binding library can give the property an id. It stays null until
     * setData is called, so getData returns null before then.
     */
    @Bindable
    protected SettingData mData;

    /**
     * Each view field is final and set only here, so callers can rely on the same references for
     * the binding's whole life. _localFieldCount tells the base class how many observable fields
     * the subclass tracks.
     */
    protected ActivityMicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView bluetoothText, android.widget.ImageView cbImgBluetooth
        , android.widget.ImageView cbImgUsb, android.widget.TextView lsText
        , android.widget.LinearLayout micBluetoothLayout, com.tortavio.tv.widgets.songlist.FocusTextView micBuyBluetoothBtn
        , com.tortavio.tv.widgets.songlist.FocusTextView micBuyLsBtn, android.widget.LinearLayout micLsLayout
        , android.widget.TextView micSupportBluetoothTxt, android.widget.TextView micSupportLsTxt
        , android.widget.TextView micSupportTitle, com.tortavio.tv.widgets.CBTitleLayout micTitle
        , android.widget.TextView micTypeTitle, android.widget.TextView micTypeTxt
        , android.widget.RelativeLayout settingContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bluetoothText = bluetoothText;
        this.cbImgBluetooth = cbImgBluetooth;
        this.cbImgUsb = cbImgUsb;
        this.lsText = lsText;
        this.micBluetoothLayout = micBluetoothLayout;
        this.micBuyBluetoothBtn = micBuyBluetoothBtn;
        this.micBuyLsBtn = micBuyLsBtn;
        this.micLsLayout = micLsLayout;
        this.micSupportBluetoothTxt = micSupportBluetoothTxt;
        this.micSupportLsTxt = micSupportLsTxt;
        this.micSupportTitle = micSupportTitle;
        this.micTitle = micTitle;
        this.micTypeTitle = micTypeTitle;
        this.micTypeTxt = micTypeTxt;
        this.settingContent = settingContent;
    }

    public abstract void setData(SettingData data);

    public SettingData getData() {
        return mData;
    }

    /**
     * Uses the process-wide default component. With attachToRoot true the new tree is added to
     * root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mic, root, attachToRoot, component);
    }

    /**
     * With no parent, the returned root view is detached and takes its layout parameters from the
     * layout file alone, so the caller must add it to a container itself.
     */
    @NonNull
    public static ActivityMicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mic, null, false, component);
    }

    /**
     * The view is expected to be the root of a tree inflated from activity_mic, since the layout
     * id passed on is fixed to that layout.
     */
    public static ActivityMicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMicBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMicBinding) bind(component, view, R.layout.activity_mic);
    }
}
