/*
 * Holds typed references to the views of the item_ranking_page_layout resource, which has two
 * image views, each inside its own ScaleItemLayout, and offers static entry points that either
 * inflate that layout or attach to a view already inflated from it. Each overload that takes no
 * component fetches the default one from DataBindingUtil and forwards to the overload that does,
 * which passes the layout id to ViewDataBinding. A concrete subclass supplies the view instances
 * through the protected constructor.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.widgets.ScaleItemLayout;

public abstract class ItemRankingPageLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CBImageView rankingImgLeft;

  @NonNull
  public final ScaleItemLayout rankingImgLeftLayout;

  @NonNull
  public final CBImageView rankingImgRight;

  @NonNull
  public final ScaleItemLayout rankingImgRightLayout;

  /**
   * Two CBImageView and two ScaleItemLayout parameters share types, so the compiler cannot catch a
   * caller that passes them in the wrong order. A swap would silently point the left fields at the
   * right-hand views.
   */
  protected ItemRankingPageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CBImageView rankingImgLeft, ScaleItemLayout rankingImgLeftLayout, CBImageView rankingImgRight,
      ScaleItemLayout rankingImgRightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingImgLeft = rankingImgLeft;
    this.rankingImgLeftLayout = rankingImgLeftLayout;
    this.rankingImgRight = rankingImgRight;
    this.rankingImgRightLayout = rankingImgRightLayout;
  }

  @NonNull
  public static ItemRankingPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankingPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout. attachToRoot decides whether the new view is added to
    // root, and a non-null root still supplies the layout parameters either way.
    return ViewDataBinding.<ItemRankingPageLayoutBinding>inflateInternal(inflater, R.layout.item_ranking_page_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRankingPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankingPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached view, so any layout parameters that depend on a parent are
    // not resolved at this point.
    return ViewDataBinding.<ItemRankingPageLayoutBinding>inflateInternal(inflater, R.layout.item_ranking_page_layout, null, false, component);
  }

  public static ItemRankingPageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRankingPageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for the given view. The cast then
    // narrows that result to this type.
    return (ItemRankingPageLayoutBinding)bind(component, view, R.layout.item_ranking_page_layout);
  }
}
