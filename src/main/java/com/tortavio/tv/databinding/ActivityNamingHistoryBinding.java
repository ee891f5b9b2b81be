/*
 * Gives typed access to the five views of the activity_naming_history layout: a content area, an
 * empty-state area, a list, a title bar and a root container. It declares no bindable variable, so
 * after inflate or bind the object only holds view references. Every factory method ends in
 * ViewDataBinding with the layout id fixed and casts the result to this type.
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

public abstract class ActivityNamingHistoryBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout layoutContent;

    public final android.widget.LinearLayout layoutEmpty;

    public final com.tortavio.tv.widgets.TvRecyclerView1 list;

    public final com.tortavio.tv.widgets.CBTitleLayout lvTitle;

    /**
     * This field is unrelated to the root parameter of inflate, which is the parent container
     * supplied by the caller.
     */
    public final android.widget.RelativeLayout root;

    /**
     * With no variables here, _localFieldCount is passed straight on, and each view reference is
     * set once and never reassigned.
     */
    protected ActivityNamingHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout layoutContent, android.widget.LinearLayout layoutEmpty
        , com.tortavio.tv.widgets.TvRecyclerView1 list, com.tortavio.tv.widgets.CBTitleLayout lvTitle
        , android.widget.RelativeLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.layoutEmpty = layoutEmpty;
        this.list = list;
        this.lvTitle = lvTitle;
        this.root = root;
    }

    @NonNull
    public static ActivityNamingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated forms take an explicit component. The other forms pass the default component
     * from DataBindingUtil and end up here.
     */
    @NonNull
    @Deprecated
    public static ActivityNamingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityNamingHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_naming_history, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNamingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNamingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityNamingHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_naming_history, null, false, component);
    }

    public static ActivityNamingHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNamingHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNamingHistoryBinding) bind(component, view, R.layout.activity_naming_history);
    }
}
