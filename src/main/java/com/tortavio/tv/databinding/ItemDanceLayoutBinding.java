/*
 * Holds references to the image, the name text and the ScaleItemLayout wrapper of the
 * item_dance_layout layout, together with a bindable Video model. The static inflate and bind
 * methods all lead to ViewDataBinding with R.layout.item_dance_layout. The abstract setModel
 * leaves storing the model and refreshing the views to a concrete subclass, and getModel returns
 * the stored value.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.widgets.ScaleItemLayout;

public abstract class ItemDanceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CBImageView danceImg;

  @NonNull
  public final TextView danceName;

  @NonNull
  public final ScaleItemLayout danceWholeLayout;

  /**
   * Filled in through setModel in a subclass and read back by getModel. It stays null until a
   * model is set.
   */
  @Bindable
  protected Video mModel;

  /**
   * Each view argument is kept in its matching final field after the superclass has been set up
   * with the component, the root view and the count of observed fields.
   */
  protected ItemDanceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CBImageView danceImg, TextView danceName, ScaleItemLayout danceWholeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danceImg = danceImg;
    this.danceName = danceName;
    this.danceWholeLayout = danceWholeLayout;
  }

  /**
   * Abstract, so every concrete binding decides how the model is stored and whether the views
   * refresh.
   */
  public abstract void setModel(@Nullable Video model);

  @Nullable
  public Video getModel() {
    return mModel;
  }

  @NonNull
  public static ItemDanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the new view stays
    // detached.
    return ViewDataBinding.<ItemDanceLayoutBinding>inflateInternal(inflater, R.layout.item_dance_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to add the view somewhere.
    return ViewDataBinding.<ItemDanceLayoutBinding>inflateInternal(inflater, R.layout.item_dance_layout, null, false, component);
  }

  public static ItemDanceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDanceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding matches this class only if the view came from item_dance_layout.
    return (ItemDanceLayoutBinding)bind(component, view, R.layout.item_dance_layout);
  }
}
