/*
 * Binds the settings screen layout to a SettingData. The constructor finds views by id or tag
 * through mapBindings, hands most of them to the superclass and keeps the three about TextViews
 * for itself. setData stores the data and sets a dirty bit. Later the framework calls
 * executeBindings, which reads the version, device id and channel and formats them into the three
 * texts. mDirtyFlags is shared between setData and executeBindings under the object lock, so a
 * change made on one thread is picked up by the next rebind.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.setting.model.SettingData;

/**
 * Concrete binding for activity_setting: the views found by id, and the three about texts
 * (tags binding_1 to binding_3) bound to data's version, device id and channel.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 3 are filled by tag, and
     * slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 4);
        sViewsWithIds.put(R.id.setting_content, 5);
        sViewsWithIds.put(R.id.setting_tab, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.ll_sing, 8);
        sViewsWithIds.put(R.id.ll_mic, 9);
        sViewsWithIds.put(R.id.mic_view, 10);
        sViewsWithIds.put(R.id.ll_app, 11);
        sViewsWithIds.put(R.id.ll_test, 12);
        sViewsWithIds.put(R.id.ll_about, 13);
    }

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /** 0x1: data changed; 0x2: everything to rebind. */
    private long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots are the root at 0, the three tagged texts at 1 to 3 and the ten ids at 4 to
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.CBTitleLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (com.tortavio.tv.module.setting.widget.MicView) bindings[10]
            , (com.tortavio.tv.widgets.SettingScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.tortavio.tv.module.setting.widget.SettingTabView) bindings[6]
            );
        // The tags were only needed to find these views, so each one is cleared once its view is
        // stored.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings fills the texts even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((SettingData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SettingData data) {
        this.mData = data;
        synchronized (this) {
            // Marks only the data bit. executeBindings treats 0x1 and 0x2 alike, so either one
            // causes all three texts to be rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step, so a setData that lands during the
        // rebind sets a fresh bit and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        SettingData data = mData;
        String version = data == null ? null : data.getVersionName();
        String deviceId = data == null ? null : data.getDeviceId();
        String channel = data == null ? null : data.getChannelId();
        android.content.res.Resources res = getRoot().getResources();
        // A null value becomes empty text before formatting, so with no data each line shows only
        // the fixed part of its string and never the word null.
        mboundView1.setText(res.getString(R.string.setting_about_version, version == null ? "" : version));
        mboundView2.setText(res.getString(R.string.setting_about_device, deviceId == null ? "" : deviceId));
        mboundView3.setText(res.getString(R.string.setting_about_channel, channel == null ? "" : channel));
    }
}
