/*
 * Exposes the singer image, its scaling container and the name text view of
 * item_singer_category_detail, together with a SingerModel kept in mSinger. The concrete subclass
 * implements setSinger. getSinger only returns whatever mSinger currently holds, so it stays null
 * until a model has been set. Overloads of inflate and bind without a component look up
 * DataBindingUtil's default and forward to the versions that pass the layout id to the base class.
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
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tortavio.tv.widgets.ScaleItemLayout;

public abstract class ItemSingerCategoryDetailBinding extends ViewDataBinding {

  @NonNull
  public final CBImageView singerImg;

  @NonNull
  public final ScaleItemLayout singerImgLayout;

  @NonNull
  public final TextView singerName;

  /**
   * Written by the subclass's setSinger implementation. getSinger returns this reference directly.
   */
  @Bindable
  protected SingerModel mSinger;

  /**
   * The views arrive already resolved from the inflated hierarchy. The protected access means only
   * a subclass can build an instance; outside code goes through inflate or bind.
   */
  protected ItemSingerCategoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CBImageView singerImg, ScaleItemLayout singerImgLayout,
      TextView singerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singerImg = singerImg;
    this.singerImgLayout = singerImgLayout;
    this.singerName = singerName;
  }

  public abstract void setSinger(@Nullable SingerModel singer);

  @Nullable
  public SingerModel getSinger() {
    return mSinger;
  }

  @NonNull
  public static ItemSingerCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingerCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated item is added to root immediately or left for the
    // caller to add.
    return ViewDataBinding.<ItemSingerCategoryDetailBinding>inflateInternal(inflater, R.layout.item_singer_category_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingerCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingerCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent means the item is returned unattached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<ItemSingerCategoryDetailBinding>inflateInternal(inflater, R.layout.item_singer_category_detail, null, false, component);
  }

  public static ItemSingerCategoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingerCategoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for the view, and the cast narrows the result to
    // this type.
    return (ItemSingerCategoryDetailBinding)bind(component, view, R.layout.item_singer_category_detail);
  }
}
