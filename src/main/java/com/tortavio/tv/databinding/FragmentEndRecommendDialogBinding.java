/*
 * Gives typed access to the views of the fragment_end_recommend_dialog layout: a list, left and
 * right background layouts, a focusable add-all text, a title and a tip. The protected constructor
 * takes the views a subclass has found and keeps them in final fields. The short inflate and bind
 * overloads look up DataBindingUtil's default component and forward to the longer ones, which hand
 * this layout's id to inflateInternal or to ViewDataBinding.bind.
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

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.TvRecyclerView;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class FragmentEndRecommendDialogBinding extends ViewDataBinding {
  @NonNull
  public final TvRecyclerView exitList;

  @NonNull
  public final RelativeLayout lvExitBg;

  @NonNull
  public final RelativeLayout rvExitBg;

  @NonNull
  public final FocusTextView tvAddAll;

  @NonNull
  public final TextView tvExitTitle;

  @NonNull
  public final TextView tvTip;

  protected FragmentEndRecommendDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TvRecyclerView exitList, RelativeLayout lvExitBg,
      RelativeLayout rvExitBg, FocusTextView tvAddAll, TextView tvExitTitle, TextView tvTip) {
    // The superclass keeps _localFieldCount as the number of observable fields it can track for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view parameter lands in the field of the same name, so the order a subclass passes them
    // in must match this signature, and the two RelativeLayout and two TextView parameters could
    // be swapped silently.
    this.exitList = exitList;
    this.lvExitBg = lvExitBg;
    this.rvExitBg = rvExitBg;
    this.tvAddAll = tvAddAll;
    this.tvExitTitle = tvExitTitle;
    this.tvTip = tvTip;
  }

  @NonNull
  public static FragmentEndRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEndRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // unattached. With true, the view is added to root.
    return ViewDataBinding.<FragmentEndRecommendDialogBinding>inflateInternal(inflater, R.layout.fragment_end_recommend_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEndRecommendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEndRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so layout parameters aren't resolved against any container
    // until the caller adds the view.
    return ViewDataBinding.<FragmentEndRecommendDialogBinding>inflateInternal(inflater, R.layout.fragment_end_recommend_dialog, null, false, component);
  }

  public static FragmentEndRecommendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEndRecommendDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class by this layout id, and the cast to this type
    // relies on that choice.
    return (FragmentEndRecommendDialogBinding)bind(component, view, R.layout.fragment_end_recommend_dialog);
  }
}
