/*
 * Holds typed references to the splash layout's views: three ImageViews, a TextView, a plain View
 * for layoutLogin and a ViewStubProxy for a stub named adLayout. The static inflate and bind
 * factories resolve to activity_spash through ViewDataBinding. The overloads without a component
 * argument pass DataBindingUtil's default, and there are no bindable variables.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.tv.R;

public abstract class ActivitySpashBinding extends ViewDataBinding {
  /**
   * A ViewStubProxy, not a view: its getRoot is null until the stub inflates, and getViewStub is
   * null afterwards.
   */
  @NonNull
  public final ViewStubProxy adLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMarketLogo;

  @NonNull
  public final ImageView ivSlogen;

  /**
   * Held as a plain View, so callers must cast for anything more specific.
   */
  @NonNull
  public final View layoutLogin;

  @NonNull
  public final TextView tvFilingNumber;

  /**
   * The subclass supplies these views in this order; ivLogo, ivMarketLogo and ivSlogen share a
   * type, so a swap compiles but misassigns them.
   */
  protected ActivitySpashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy adLayout, ImageView ivLogo, ImageView ivMarketLogo, ImageView ivSlogen,
      View layoutLogin, TextView tvFilingNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.ivLogo = ivLogo;
    this.ivMarketLogo = ivMarketLogo;
    this.ivSlogen = ivSlogen;
    this.layoutLogin = layoutLogin;
    this.tvFilingNumber = tvFilingNumber;
  }

  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller places the returned root.
    return (ActivitySpashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_spash, null, false, component);
  }

  @NonNull
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySpashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_spash, root, attachToRoot, component);
  }

  public static ActivitySpashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's tree coming from activity_spash.
    return (ActivitySpashBinding)bind(component, view, R.layout.activity_spash);
  }
}
