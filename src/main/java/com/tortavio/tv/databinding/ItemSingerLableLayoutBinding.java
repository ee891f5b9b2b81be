/*
 * Gives typed access to the two views of item_singer_lable_layout: a LinearLayout and the
 * FocusCheckedTextView that shows the category name. It also provides static factories that
 * inflate the layout or bind an existing view. The overloads without a component resolve
 * DataBindingUtil's default component first and then delegate. No model variable is declared, so a
 * caller sets text and checked state directly on categoryName.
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

public abstract class ItemSingerLableLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final FocusCheckedTextView categoryName;

  /**
   * The two view parameters have different types, so the compiler rejects an argument order that
   * would mix them up.
   */
  protected ItemSingerLableLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout categoryLayout, FocusCheckedTextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
  }

  @NonNull
  public static ItemSingerLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingerLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates item_singer_lable_layout and wraps it. Whether the result
    // joins root depends only on attachToRoot.
    return ViewDataBinding.<ItemSingerLableLayoutBinding>inflateInternal(inflater, R.layout.item_singer_lable_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingerLableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingerLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here the parent is null and attachToRoot is false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<ItemSingerLableLayoutBinding>inflateInternal(inflater, R.layout.item_singer_lable_layout, null, false, component);
  }

  public static ItemSingerLableLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingerLableLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class result to this binding type for item_singer_lable_layout.
    return (ItemSingerLableLayoutBinding)bind(component, view, R.layout.item_singer_lable_layout);
  }
}
