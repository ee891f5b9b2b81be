/*
 * Gives typed access to the two views of the item_ranking_layout layout, a LinearLayout container
 * and a FocusCheckedTextView name. The layout has no bindable variable. The static inflate
 * overloads send the layout resource and a component, by default DataBindingUtil's, into
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout. The
 * concrete class is ItemRankingLayoutBindingImpl.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusCheckedTextView;

public abstract class ItemRankingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final FocusCheckedTextView categoryName;

  /**
   * The two view arguments are kept in final fields once the superclass holds the component, the
   * root and the observed-field count.
   */
  protected ItemRankingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout categoryLayout, FocusCheckedTextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
  }

  @NonNull
  public static ItemRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and it receives the view as a child only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemRankingLayoutBinding>inflateInternal(inflater, R.layout.item_ranking_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and a false attach flag, so the view comes back detached.
    return ViewDataBinding.<ItemRankingLayoutBinding>inflateInternal(inflater, R.layout.item_ranking_layout, null, false, component);
  }

  public static ItemRankingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRankingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_ranking_layout.
    return (ItemRankingLayoutBinding)bind(component, view, R.layout.item_ranking_layout);
  }
}
