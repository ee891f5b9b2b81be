/*
 * Gives typed access to the views of the fragment_back_recommend_dialog layout: a list, two
 * images, two background layouts, two focusable texts and two plain texts. A subclass finds these
 * views and passes them in through the protected constructor, which stores each in a final field.
 * The static inflate overloads without a component fetch DataBindingUtil's default component and
 * delegate to the overloads that take one, which call inflateInternal with this layout's id. The
 * bind overloads attach a binding to a view that was already inflated from this layout.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.TvRecyclerView;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class FragmentBackRecommendDialogBinding extends ViewDataBinding {
  @NonNull
  public final TvRecyclerView exitList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RelativeLayout lvExitBg;

  @NonNull
  public final FocusTextView makeSure;

  @NonNull
  public final RelativeLayout rvExitBg;

  @NonNull
  public final TextView tvExitTitle;

  @NonNull
  public final FocusTextView tvMore;

  @NonNull
  public final TextView tvTip;

  protected FragmentBackRecommendDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TvRecyclerView exitList, ImageView ivClose, ImageView ivTitle,
      RelativeLayout lvExitBg, FocusTextView makeSure, RelativeLayout rvExitBg, TextView tvExitTitle,
      FocusTextView tvMore, TextView tvTip) {
    // _localFieldCount goes straight to ViewDataBinding, which uses it as the number of observable
    // fields this binding can watch.
    super(_bindingComponent, _root, _localFieldCount);
    // The views are passed by position, so the subclass must give them in this exact order, and
    // the two FocusTextView and two TextView parameters could be swapped without a compile error.
    this.exitList = exitList;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.lvExitBg = lvExitBg;
    this.makeSure = makeSure;
    this.rvExitBg = rvExitBg;
    this.tvExitTitle = tvExitTitle;
    this.tvMore = tvMore;
    this.tvTip = tvTip;
  }

  @NonNull
  public static FragmentBackRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. With false, root only supplies
    // layout parameters, and the result is still unattached.
    return ViewDataBinding.<FragmentBackRecommendDialogBinding>inflateInternal(inflater, R.layout.fragment_back_recommend_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackRecommendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the view is created with no parent, so the caller must add it to
    // a container before it shows.
    return ViewDataBinding.<FragmentBackRecommendDialogBinding>inflateInternal(inflater, R.layout.fragment_back_recommend_dialog, null, false, component);
  }

  public static FragmentBackRecommendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackRecommendDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for this layout, and the cast
    // depends on that choice being this type.
    return (FragmentBackRecommendDialogBinding)bind(component, view, R.layout.fragment_back_recommend_dialog);
  }
}
