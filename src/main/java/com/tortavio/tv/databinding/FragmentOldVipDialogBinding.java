/*
 * Gives direct, final references to the views of the fragment_old_vip_dialog layout, among them a
 * TvRecyclerView list and two FocusTextView controls. The inflate overloads create the view tree
 * from the layout, and the bind overloads attach to one already inflated; all of them pass
 * R.layout.fragment_old_vip_dialog to a ViewDataBinding factory. Views are passed to the protected
 * constructor once and never reassigned.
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

public abstract class FragmentOldVipDialogBinding extends ViewDataBinding {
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

  /**
   * The parameter order fixes which view lands in which field. A subclass that passes views by
   * position must follow it, or the fields will hold the wrong views.
   */
  protected FragmentOldVipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvRecyclerView exitList, ImageView ivTitle, RelativeLayout lvExitBg, FocusTextView makeSure,
      RelativeLayout rvExitBg, TextView tvExitTitle, FocusTextView wait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitList = exitList;
    this.ivTitle = ivTitle;
    this.lvExitBg = lvExitBg;
    this.makeSure = makeSure;
    this.rvExitBg = rvExitBg;
    this.tvExitTitle = tvExitTitle;
    this.wait = wait;
  }

  /**
   * Fills in the default component from DataBindingUtil. attachToRoot decides whether the new tree
   * is added to root or root only supplies layout parameters.
   */
  @NonNull
  public static FragmentOldVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOldVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_old_vip_dialog and returns its binding, with no cast thanks to the type
    // argument.
    return ViewDataBinding.<FragmentOldVipDialogBinding>inflateInternal(inflater, R.layout.fragment_old_vip_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. This suits a dialog whose content view is set later.
   */
  @NonNull
  public static FragmentOldVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOldVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the caller owns adding the returned tree to a
    // window or parent.
    return ViewDataBinding.<FragmentOldVipDialogBinding>inflateInternal(inflater, R.layout.fragment_old_vip_dialog, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from fragment_old_vip_dialog, using the default
   * component.
   */
  public static FragmentOldVipDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOldVipDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the parent returns. The layout id selects which
    // binding is built.
    return (FragmentOldVipDialogBinding)bind(component, view, R.layout.fragment_old_vip_dialog);
  }
}
