/*
 * Holds the four views of the fragment_relyric_dialog layout, including a TvRecyclerView list,
 * together with a nullable ReLyric variable, and provides static inflate and bind factories for
 * that layout. The factories route through ViewDataBinding with the layout id, and the constructor
 * assigns the view fields once. mItem is only read here, through getItem; setItem is abstract, so
 * a subclass handles storing the item and updating the views.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.widgets.TvRecyclerView;

public abstract class FragmentRelyricDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lvRelyricBg;

  @NonNull
  public final TvRecyclerView relyricList;

  @NonNull
  public final RelativeLayout rvRelyricBg;

  @NonNull
  public final TextView tvRelyricTitle;

  @Bindable
  protected ReLyric mItem;

  /**
   * Parameters are assigned to fields positionally, so callers must pass the views in declaration
   * order.
   */
  protected FragmentRelyricDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lvRelyricBg, TvRecyclerView relyricList,
      RelativeLayout rvRelyricBg, TextView tvRelyricTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvRelyricBg = lvRelyricBg;
    this.relyricList = relyricList;
    this.rvRelyricBg = rvRelyricBg;
    this.tvRelyricTitle = tvRelyricTitle;
  }

  /**
   * Null is accepted; what a null item shows is up to the subclass.
   */
  public abstract void setItem(@Nullable ReLyric Item);

  @Nullable
  public ReLyric getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentRelyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the result stays detached.
    return ViewDataBinding.<FragmentRelyricDialogBinding>inflateInternal(inflater, R.layout.fragment_relyric_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRelyricDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the result has no parent.
    return ViewDataBinding.<FragmentRelyricDialogBinding>inflateInternal(inflater, R.layout.fragment_relyric_dialog, null, false, component);
  }

  public static FragmentRelyricDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRelyricDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding returns for this view and layout id.
    return (FragmentRelyricDialogBinding)bind(component, view, R.layout.fragment_relyric_dialog);
  }
}
