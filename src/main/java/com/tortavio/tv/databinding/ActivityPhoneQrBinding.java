/*
 * Exposes the four views of the activity_phone_qr layout: an image view, a title bar, a container
 * and a title text. No variable is bindable, so screens set the image and text through these
 * fields after building the binding with inflate or wrapping an existing tree with bind. Every
 * factory path passes the fixed layout id to ViewDataBinding and casts the result to this type.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public abstract class ActivityPhoneQrBinding extends ViewDataBinding {

    public final com.tortavio.image.CBImageView ivPhoneQr;

    public final com.tortavio.tv.widgets.CBTitleLayout lvTitle;

    public final android.widget.RelativeLayout rvPhoneQr;

    public final android.widget.TextView tvPhoneTitle;

    /**
     * Each reference is final and set only here, so it stays valid for as long as the binding is
     * held.
     */
    protected ActivityPhoneQrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortavio.image.CBImageView ivPhoneQr, com.tortavio.tv.widgets.CBTitleLayout lvTitle
        , android.widget.RelativeLayout rvPhoneQr, android.widget.TextView tvPhoneTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPhoneQr = ivPhoneQr;
        this.lvTitle = lvTitle;
        this.rvPhoneQr = rvPhoneQr;
        this.tvPhoneTitle = tvPhoneTitle;
    }

    /**
     * Uses the default component. With attachToRoot true the tree is added to root; otherwise root
     * only supplies layout parameters.
     */
    @NonNull
    public static ActivityPhoneQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPhoneQrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_phone_qr, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityPhoneQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPhoneQrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_phone_qr, null, false, component);
    }

    public static ActivityPhoneQrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view is expected to be the root of an activity_phone_qr tree, since the layout id passed
     * on is fixed.
     */
    @Deprecated
    public static ActivityPhoneQrBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPhoneQrBinding) bind(component, view, R.layout.activity_phone_qr);
    }
}
