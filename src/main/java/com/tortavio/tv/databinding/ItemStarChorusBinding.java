/*
 * Wraps the item_star_chorus layout: a CBImageView cover inside a ScaleItemLayout, title and label
 * TextViews, and an ImageView named imgVideoType. A StarChorusModel stored in mModel is the
 * bindable model. The subclass implements setModel, while getModel simply returns the stored
 * reference. The inflate and bind overloads without a component fetch DataBindingUtil's default
 * component, then pass the layout id to the base class.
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

public abstract class ItemStarChorusBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imgVideoType;

  @NonNull
  public final CBImageView starChorusImg;

  @NonNull
  public final TextView starChorusLable;

  @NonNull
  public final ScaleItemLayout starChorusLayout;

  @NonNull
  public final TextView starChorusTitle;

  /**
   * Set through the subclass's setModel. Until then getModel returns null.
   */
  @Bindable
  protected StarChorusModel mModel;

  /**
   * starChorusLable and starChorusTitle are both TextView, so swapping them in a call compiles but
   * shows the title in the label view and the reverse.
   */
  protected ItemStarChorusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgVideoType, CBImageView starChorusImg, TextView starChorusLable,
      ScaleItemLayout starChorusLayout, TextView starChorusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVideoType = imgVideoType;
    this.starChorusImg = starChorusImg;
    this.starChorusLable = starChorusLable;
    this.starChorusLayout = starChorusLayout;
    this.starChorusTitle = starChorusTitle;
  }

  /**
   * The concrete subclass decides how the model reaches the cover, title, label and video-type
   * views. A null model is accepted.
   */
  public abstract void setModel(@Nullable StarChorusModel model);

  @Nullable
  public StarChorusModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemStarChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStarChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The item_star_chorus layout is inflated into root when attachToRoot is true; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ItemStarChorusBinding>inflateInternal(inflater, R.layout.item_star_chorus, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStarChorusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStarChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller is left to place the returned view.
    return ViewDataBinding.<ItemStarChorusBinding>inflateInternal(inflater, R.layout.item_star_chorus, null, false, component);
  }

  public static ItemStarChorusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStarChorusBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class create the matching binding, which the cast narrows to
    // ItemStarChorusBinding.
    return (ItemStarChorusBinding)bind(component, view, R.layout.item_star_chorus);
  }
}
