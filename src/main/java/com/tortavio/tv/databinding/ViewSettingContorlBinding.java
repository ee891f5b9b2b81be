/*
 * Abstract data-binding base for the setting control layout: it exposes the layout's views as
 * final fields and offers static factories that inflate or bind R.layout.view_setting_contorl.
 * Each factory without a component argument forwards to its deprecated overload with
 * DataBindingUtil's default component, which passes the work to ViewDataBinding.inflateInternal or
 * bind. The data-binding runtime picks the concrete subclass, which hands the views it looked up
 * to the protected constructor.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.singing.widget.SwitchButton;

public abstract class ViewSettingContorlBinding extends ViewDataBinding {
    @NonNull
    public final com.tortavio.tv.widgets.songlist.FocusLinearlayout layoutClear;
    @NonNull
    public final com.tortavio.tv.widgets.songlist.FocusLinearlayout layoutMv;
    @NonNull
    public final com.tortavio.tv.widgets.songlist.FocusLinearlayout layoutRecord;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final SwitchButton switchClear;
    @NonNull
    public final SwitchButton switchRecord;
    @NonNull
    public final TextView tvStatus;
    /**
     * Called by the implementation subclass with views already found in the inflated tree;
     * _localFieldCount is the number of observable fields the base class tracks.
     */
    protected ViewSettingContorlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortavio.tv.widgets.songlist.FocusLinearlayout layoutClear
        , com.tortavio.tv.widgets.songlist.FocusLinearlayout layoutMv
        , com.tortavio.tv.widgets.songlist.FocusLinearlayout layoutRecord
        , LinearLayout llContent
        , SwitchButton switchClear
        , SwitchButton switchRecord
        , TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutClear = layoutClear;
        this.layoutMv = layoutMv;
        this.layoutRecord = layoutRecord;
        this.llContent = llContent;
        this.switchClear = switchClear;
        this.switchRecord = switchRecord;
        this.tvStatus = tvStatus;
    }

    /**
     * When attachToRoot is false, root only supplies layout params and the returned tree is not
     * added to it.
     */
    @NonNull
    public static ViewSettingContorlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSettingContorlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ViewSettingContorlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_setting_contorl, root, attachToRoot, component));
    }

    @NonNull
    public static ViewSettingContorlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSettingContorlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the tree is returned detached and no parent
        // layout params are applied.
        return ((ViewSettingContorlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_setting_contorl, null, false, component));
    }
    @NonNull
    public static ViewSettingContorlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewSettingContorlBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view hierarchy of the setting control layout instead of inflating a
        // new one, then casts the result to this type.
        return (ViewSettingContorlBinding)bind(component, view, R.layout.view_setting_contorl);
    }
}
