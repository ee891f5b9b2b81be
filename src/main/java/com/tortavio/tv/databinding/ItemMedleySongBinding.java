/*
 * Holds the views of the item_medley_song layout: a video-type icon, a cover image, a label, a
 * title and the ScaleItemLayout root. It also carries a bindable StarChorusModel. The static
 * inflate and bind methods all lead to ViewDataBinding with R.layout.item_medley_song. A concrete
 * subclass implements setModel, and getModel returns the stored model.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.widgets.ScaleItemLayout;

public abstract class ItemMedleySongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgVideoType;

  @NonNull
  public final CBImageView medleySongImg;

  @NonNull
  public final TextView medleySongLable;

  @NonNull
  public final ScaleItemLayout medleySongLayout;

  @NonNull
  public final TextView medleySongTitle;

  /**
   * Set through setModel in a subclass and returned by getModel. It remains null until a model is
   * given.
   */
  @Bindable
  protected StarChorusModel mModel;

  /**
   * Each view argument goes into the field of the same name. The superclass gets the component,
   * the root and the observed-field count first.
   */
  protected ItemMedleySongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgVideoType, CBImageView medleySongImg, TextView medleySongLable,
      ScaleItemLayout medleySongLayout, TextView medleySongTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVideoType = imgVideoType;
    this.medleySongImg = medleySongImg;
    this.medleySongLable = medleySongLable;
    this.medleySongLayout = medleySongLayout;
    this.medleySongTitle = medleySongTitle;
  }

  /**
   * Abstract, so the concrete binding decides what storing a model involves.
   */
  public abstract void setModel(@Nullable StarChorusModel model);

  @Nullable
  public StarChorusModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMedleySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and delegates to the full inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedleySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated view is not added to root.
    return ViewDataBinding.<ItemMedleySongBinding>inflateInternal(inflater, R.layout.item_medley_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedleySongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedleySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned view itself.
    return ViewDataBinding.<ItemMedleySongBinding>inflateInternal(inflater, R.layout.item_medley_song, null, false, component);
  }

  public static ItemMedleySongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedleySongBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so only views from item_medley_song give a correct
    // cast.
    return (ItemMedleySongBinding)bind(component, view, R.layout.item_medley_song);
  }
}
