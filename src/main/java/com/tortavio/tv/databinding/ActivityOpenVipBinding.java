/*
 * Holds typed references to the six views of the activity_open_vip layout, among them an avatar
 * image, a user text, a close image, a button and a list. It declares no bindable variable, so
 * once it is built through inflate or bind it only carries these references. Every factory method
 * passes the fixed layout id to ViewDataBinding and casts what comes back to this type.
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

public abstract class ActivityOpenVipBinding extends ViewDataBinding {

    public final com.tortavio.tv.widgets.songlist.FocusTextView accountSignBtn;

    public final com.tortavio.image.CBImageView avatarIv;

    public final com.tortavio.tv.widgets.songlist.FocusImageView closeIv;

    public final android.widget.RelativeLayout llRoot;

    public final com.tortavio.tv.widgets.TvRecyclerView1 rvMain;

    public final android.widget.TextView userTv;

    /**
     * Each field is final and assigned once, so the references stay the same for the binding's
     * whole life.
     */
    protected ActivityOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortavio.tv.widgets.songlist.FocusTextView accountSignBtn, com.tortavio.image.CBImageView avatarIv
        , com.tortavio.tv.widgets.songlist.FocusImageView closeIv, android.widget.RelativeLayout llRoot
        , com.tortavio.tv.widgets.TvRecyclerView1 rvMain, android.widget.TextView userTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSignBtn = accountSignBtn;
        this.avatarIv = avatarIv;
        this.closeIv = closeIv;
        this.llRoot = llRoot;
        this.rvMain = rvMain;
        this.userTv = userTv;
    }

    /**
     * Uses the default component. With attachToRoot true the tree is added to root; otherwise root
     * only supplies layout parameters.
     */
    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityOpenVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_vip, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the returned root is detached and the caller must add it to a
     * container.
     */
    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityOpenVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_vip, null, false, component);
    }

    /**
     * The view is expected to be the root of an activity_open_vip tree, since the layout id passed
     * on is fixed.
     */
    public static ActivityOpenVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOpenVipBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityOpenVipBinding) bind(component, view, R.layout.activity_open_vip);
    }
}
