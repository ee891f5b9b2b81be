/*
 * Binds the fragment_product_list_new layout to final fields for a FocusTextView, a
 * SongListRecyclerView and a RelativeLayout. Callers either inflate the layout through the static
 * inflate overloads or attach to an inflated tree through bind; both paths name
 * R.layout.fragment_product_list_new when calling the ViewDataBinding factory. The protected
 * constructor stores the views a subclass passes in, and they stay fixed afterwards.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusTextView;
import com.tortavio.tv.widgets.songlist.SongListRecyclerView;

public abstract class FragmentProductListNewBinding extends ViewDataBinding {
  @NonNull
  public final FocusTextView deleteAll;

  @NonNull
  public final SongListRecyclerView productList;

  @NonNull
  public final RelativeLayout songlistLayout;

  /**
   * The three views are stored in the order given, and the local field count goes to the parent. A
   * subclass must pass deleteAll, productList and songlistLayout in that order.
   */
  protected FragmentProductListNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FocusTextView deleteAll, SongListRecyclerView productList,
      RelativeLayout songlistLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAll = deleteAll;
    this.productList = productList;
    this.songlistLayout = songlistLayout;
  }

  /**
   * Supplies the default component. attachToRoot chooses between adding the tree to root and using
   * root only for layout parameters.
   */
  @NonNull
  public static FragmentProductListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_product_list_new and returns its binding, with the type argument avoiding
    // a cast.
    return ViewDataBinding.<FragmentProductListNewBinding>inflateInternal(inflater, R.layout.fragment_product_list_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view, using the default component.
   */
  @NonNull
  public static FragmentProductListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned tree is not attached anywhere, so the caller places it.
    return ViewDataBinding.<FragmentProductListNewBinding>inflateInternal(inflater, R.layout.fragment_product_list_new, null, false, component);
  }

  /**
   * For a tree already inflated from fragment_product_list_new.
   */
  public static FragmentProductListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductListNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the parent's bind which binding to build, and the cast narrows its
    // general return type.
    return (FragmentProductListNewBinding)bind(component, view, R.layout.fragment_product_list_new);
  }
}
