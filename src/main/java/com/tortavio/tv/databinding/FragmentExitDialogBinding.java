/*
 * Holds typed references to the views of the fragment_exit_dialog layout: a list, a title image,
 * two background layouts, a title text and two focusable texts. The protected constructor receives
 * the views found by a subclass and keeps each in a final field for the life of the binding. The
 * inflate overloads without a component use DataBindingUtil's default component and end in
 * inflateInternal with this layout's id, and the bind overloads attach a binding to a view already
 * inflated from that layout.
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

public abstract class FragmentExitDialogBinding extends ViewDataBinding {
  @NonNull
  public final TvRecyclerView exitList;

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
  public final FocusTextView wait;

  protected FragmentExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvRecyclerView exitList, ImageView ivTitle, RelativeLayout lvExitBg,
      FocusTextView makeSure, RelativeLayout rvExitBg, TextView tvExitTitle,
      FocusTextView wait) {
    // ViewDataBinding takes _localFieldCount as the number of observable fields this binding may
    // register listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    // The arguments are positional, so a subclass must pass the views in signature order, and the
    // two FocusTextView and two RelativeLayout parameters share types, so swapping them wouldn't
    // fail to compile.
    this.exitList = exitList;
    this.ivTitle = ivTitle;
    this.lvExitBg = lvExitBg;
    this.makeSure = makeSure;
    this.rvExitBg = rvExitBg;
    this.tvExitTitle = tvExitTitle;
    this.wait = wait;
  }

  @NonNull
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root, and otherwise root, when given,
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentExitDialogBinding>inflateInternal(inflater, R.layout.fragment_exit_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false returns a parentless view, which the caller must add to a
    // container itself.
    return ViewDataBinding.<FragmentExitDialogBinding>inflateInternal(inflater, R.layout.fragment_exit_dialog, null, false, component);
  }

  public static FragmentExitDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExitDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the matching binding class, and the cast to this
    // type relies on that.
    return (FragmentExitDialogBinding)bind(component, view, R.layout.fragment_exit_dialog);
  }
}
