/*
 * Finds fifteen views of the microphone settings screen by id and keeps a SettingData variable.
 * setData stores the value and notifies property observers, but it marks nothing dirty.
 * executeBindings is empty, so the data never reaches a view and the screen fills the views
 * itself.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.setting.model.SettingData;

/**
 * Concrete binding for activity_mic: the views found by id; data is kept but no view shows it.
 */
public class ActivityMicBindingImpl extends ActivityMicBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 follow put order and match the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bluetooth_text, 1);
        sViewsWithIds.put(R.id.cb_img_bluetooth, 2);
        sViewsWithIds.put(R.id.cb_img_usb, 3);
        sViewsWithIds.put(R.id.ls_text, 4);
        sViewsWithIds.put(R.id.mic_bluetooth_layout, 5);
        sViewsWithIds.put(R.id.mic_buy_bluetooth_btn, 6);
        sViewsWithIds.put(R.id.mic_buy_ls_btn, 7);
        sViewsWithIds.put(R.id.mic_ls_layout, 8);
        sViewsWithIds.put(R.id.mic_support_bluetooth_txt, 9);
        sViewsWithIds.put(R.id.mic_support_ls_txt, 10);
        sViewsWithIds.put(R.id.mic_support_title, 11);
        sViewsWithIds.put(R.id.mic_title, 12);
        sViewsWithIds.put(R.id.mic_type_title, 13);
        sViewsWithIds.put(R.id.mic_type_txt, 14);
        sViewsWithIds.put(R.id.setting_content, 15);
    }

    public ActivityMicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root plus fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ActivityMicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12 is a CBTitleLayout, slots 6 and 7 are FocusTextView and slot 15 is a
        // RelativeLayout. A layout type change must be mirrored here or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[6]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.tortavio.tv.widgets.CBTitleLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root for later bind or getBinding calls.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since setData sets no pending flag.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.data is accepted; a value that is not a SettingData throws ClassCastException,
        // and any other id returns false.
        if (BR.data == variableId) {
            setData((SettingData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SettingData data) {
        // Observers of the data property are told about the change, but no rebind is requested and
        // the empty executeBindings would not touch the views anyway.
        this.mData = data;
        notifyPropertyChanged(BR.data);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Left empty: the layout binds no expressions to views.
     */
    @Override
    protected void executeBindings() {
    }
}
