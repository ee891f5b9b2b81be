/*
 * Gives typed access to the single TextView of the item_dance_title_layout layout, which holds no
 * bindable variable. The static inflate overloads feed the layout resource and DataBindingUtil's
 * default component into ViewDataBinding.inflateInternal, and bind wraps a view inflated from the
 * same layout. The concrete behaviour lives in ItemDanceTitleLayoutBindingImpl.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public abstract class ItemDanceTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView danceName;

  /**
   * Takes only the one TextView, because the layout has no other referenced views and no
   * variables.
   */
  protected ItemDanceTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView danceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danceName = danceName;
  }

  @NonNull
  public static ItemDanceTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so the result depends on what component
    // is set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDanceTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only uses root's layout
    // parameters.
    return ViewDataBinding.<ItemDanceTitleLayoutBinding>inflateInternal(inflater, R.layout.item_dance_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDanceTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDanceTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned view is detached.
    return ViewDataBinding.<ItemDanceTitleLayoutBinding>inflateInternal(inflater, R.layout.item_dance_title_layout, null, false, component);
  }

  public static ItemDanceTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDanceTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_dance_title_layout, because the layout id selects which binding
    // is created before the cast.
    return (ItemDanceTitleLayoutBinding)bind(component, view, R.layout.item_dance_title_layout);
  }
}
