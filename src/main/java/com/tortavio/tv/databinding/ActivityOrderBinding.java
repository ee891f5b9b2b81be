/*
 * Keeps typed handles to the seven views of the activity_order layout, including a WebView, a
 * selectable image, a confirm button and two text views. ActivityOrderBindingImpl fills these
 * fields from its bindings array and keeps the root RelativeLayout only as its own private field,
 * which is not exposed here. No variable is bindable, so screens drive all these views directly
 * through the fields.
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

public abstract class ActivityOrderBinding extends ViewDataBinding {

    public final com.tortavio.tv.widgets.songlist.FocusTextView btSubscribeEnsure;

    public final com.tortavio.tv.widgets.songlist.FocusImageView ivSubscribeSelected;

    public final android.widget.RelativeLayout rvSubscribeTip;

    public final android.widget.RelativeLayout subscribeRvContent;

    /**
     * Stored as a plain WebView, so loading content into it and any settings it needs are left to
     * the screen code.
     */
    public final android.webkit.WebView subscribeWbContent;

    public final android.widget.TextView tvSubscribeTip;

    public final android.widget.TextView tvTitle;

    /**
     * The argument order decides which view lands in which field. ActivityOrderBindingImpl passes
     * its slots in exactly this order.
     */
    protected ActivityOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortavio.tv.widgets.songlist.FocusTextView btSubscribeEnsure
        , com.tortavio.tv.widgets.songlist.FocusImageView ivSubscribeSelected
        , android.widget.RelativeLayout rvSubscribeTip, android.widget.RelativeLayout subscribeRvContent
        , android.webkit.WebView subscribeWbContent, android.widget.TextView tvSubscribeTip
        , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSubscribeEnsure = btSubscribeEnsure;
        this.ivSubscribeSelected = ivSubscribeSelected;
        this.rvSubscribeTip = rvSubscribeTip;
        this.subscribeRvContent = subscribeRvContent;
        this.subscribeWbContent = subscribeWbContent;
        this.tvSubscribeTip = tvSubscribeTip;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the returned tree is detached until the caller attaches it.
     */
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order, null, false, component);
    }

    /**
     * The view is expected to be the root of an activity_order tree, since the layout id passed on
     * is fixed.
     */
    public static ActivityOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityOrderBinding) bind(component, view, R.layout.activity_order);
    }
}
