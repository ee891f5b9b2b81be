/*
 * Holds typed references to the share screen's views and no bindable variables: a title, a status
 * TextView, RelativeLayout containers named for match and not-match, and several CBImageView
 * slots. Callers create it with the static inflate overloads, which inflate activity_share through
 * ViewDataBinding.inflateInternal, or attach it to an existing tree with bind. Every overload
 * without a component argument passes DataBindingUtil's default component.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.widgets.CBTitleLayout;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final CBTitleLayout lvTitle;

  @NonNull
  public final CBImageView shareCbImg;

  @NonNull
  public final CBImageView shareCbQr;

  @NonNull
  public final RelativeLayout shareCbTitle;

  @NonNull
  public final CBImageView shareCbwholeImg;

  @NonNull
  public final CBImageView shareIvImg;

  @NonNull
  public final RelativeLayout shareRvMatch;

  @NonNull
  public final RelativeLayout shareRvNotMatch;

  @NonNull
  public final TextView shareTvStatus;

  @NonNull
  public final CBImageView shareWechatImg;

  @NonNull
  public final CBImageView shareWechatQR;

  /**
   * Six parameters are CBImageView and three are RelativeLayout, so the subclass must pass them in
   * exactly this order; a swap compiles but attaches the wrong views.
   */
  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CBTitleLayout lvTitle, CBImageView shareCbImg, CBImageView shareCbQr,
      RelativeLayout shareCbTitle, CBImageView shareCbwholeImg, CBImageView shareIvImg,
      RelativeLayout shareRvMatch, RelativeLayout shareRvNotMatch, TextView shareTvStatus,
      CBImageView shareWechatImg, CBImageView shareWechatQR) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvTitle = lvTitle;
    this.shareCbImg = shareCbImg;
    this.shareCbQr = shareCbQr;
    this.shareCbTitle = shareCbTitle;
    this.shareCbwholeImg = shareCbwholeImg;
    this.shareIvImg = shareIvImg;
    this.shareRvMatch = shareRvMatch;
    this.shareRvNotMatch = shareRvNotMatch;
    this.shareTvStatus = shareTvStatus;
    this.shareWechatImg = shareWechatImg;
    this.shareWechatQR = shareWechatQR;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form never attaches the result to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached.
    return (ActivityShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share, null, false, component);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through unchanged, adding only the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, component);
  }

  public static ActivityShareBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a fresh one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's tree having been inflated from activity_share.
    return (ActivityShareBinding)bind(component, view, R.layout.activity_share);
  }
}
