/*
 * Holds typed references to the views of the activity_loading_song layout, so callers reach them
 * without looking them up by id. Static factories either inflate that layout or attach to a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or the base bind
 * helper with the same layout resource. The overloads without a component argument add
 * DataBindingUtil's default component. The class declares no bindable variables, so it only
 * exposes views.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.widgets.CustomSeekBar;

/**
 * The class is abstract: a concrete subclass finds the views in the inflated tree and passes them
 * to the constructor, and the base inflate and bind helpers return that subclass.
 */
public abstract class ActivityLoadingSongBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flExitDowmload;

  @NonNull
  public final ImageView ivBgVip;

  @NonNull
  public final ImageView ivExitDowmload;

  @NonNull
  public final CBImageView ivShopQr;

  @NonNull
  public final LinearLayout llLoadingProgress;

  @NonNull
  public final LinearLayout llLoadingProgressVip;

  @NonNull
  public final TVProgressBar loadingAni;

  @NonNull
  public final TextView loadingName;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TextView loadingProgressTextVip;

  @NonNull
  public final TVProgressBar loadingProgressbar;

  @NonNull
  public final CustomSeekBar loadingProgressbarVip;

  @NonNull
  public final ImageView loadingTipVip;

  @NonNull
  public final RelativeLayout rvShopQr;

  /**
   * Receives views the subclass has already found in the inflated tree and stores each one as-is
   * in a final field, so the references stay fixed for the life of the binding. _localFieldCount
   * goes to the base class, which sizes its tracking of observable fields with it.
   */
  protected ActivityLoadingSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flExitDowmload, ImageView ivBgVip, ImageView ivExitDowmload,
      CBImageView ivShopQr, LinearLayout llLoadingProgress, LinearLayout llLoadingProgressVip,
      TVProgressBar loadingAni, TextView loadingName, TextView loadingProgressText,
      TextView loadingProgressTextVip, TVProgressBar loadingProgressbar,
      CustomSeekBar loadingProgressbarVip, ImageView loadingTipVip, RelativeLayout rvShopQr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flExitDowmload = flExitDowmload;
    this.ivBgVip = ivBgVip;
    this.ivExitDowmload = ivExitDowmload;
    this.ivShopQr = ivShopQr;
    this.llLoadingProgress = llLoadingProgress;
    this.llLoadingProgressVip = llLoadingProgressVip;
    this.loadingAni = loadingAni;
    this.loadingName = loadingName;
    this.loadingProgressText = loadingProgressText;
    this.loadingProgressTextVip = loadingProgressTextVip;
    this.loadingProgressbar = loadingProgressbar;
    this.loadingProgressbarVip = loadingProgressbarVip;
    this.loadingTipVip = loadingTipVip;
    this.rvShopQr = rvShopQr;
  }

  @NonNull
  public static ActivityLoadingSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With a non-null root and attachToRoot false, the view gets
    // layout params from the parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoadingSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadingSongBinding>inflateInternal(inflater, R.layout.activity_loading_song, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadingSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoadingSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view has no layout params from a
    // parent until the caller adds it to a container.
    return ViewDataBinding.<ActivityLoadingSongBinding>inflateInternal(inflater, R.layout.activity_loading_song, null, false, component);
  }

  public static ActivityLoadingSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadingSongBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_loading_song, because the
    // layout id passed here is fixed.
    return (ActivityLoadingSongBinding)bind(component, view, R.layout.activity_loading_song);
  }
}
