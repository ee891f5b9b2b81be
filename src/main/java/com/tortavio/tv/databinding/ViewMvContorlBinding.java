/*
 * Abstract data binding for the view_mv_contorl layout that keeps the layout's id'd views as final
 * fields for callers to read. The two static factories either inflate the layout or attach to an
 * already inflated view, both through the default binding component. The binding object they
 * produce fills the fields through the protected constructor.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusLinearlayout;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;

/**
 * Holds the id'd views of view_mv_contorl, the MV picture board of the singing menu: MV off
 * (layoutClose), SD (layoutNormal) and HD (layoutHd, with the "open VIP for HD" line).
 */
public abstract class ViewMvContorlBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout controlMvHdCenterLayout;

  @NonNull
  public final TextView controlMvHdUpdate;

  @NonNull
  public final FocusLinearlayout layoutClose;

  @NonNull
  public final FocusRelativelayout layoutHd;

  @NonNull
  public final FocusLinearlayout layoutNormal;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and is passed straight
   * to ViewDataBinding; the view arguments are stored as given and never reassigned.
   */
  protected ViewMvContorlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout controlMvHdCenterLayout, TextView controlMvHdUpdate,
      FocusLinearlayout layoutClose, FocusRelativelayout layoutHd, FocusLinearlayout layoutNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlMvHdCenterLayout = controlMvHdCenterLayout;
    this.controlMvHdUpdate = controlMvHdUpdate;
    this.layoutClose = layoutClose;
    this.layoutHd = layoutHd;
    this.layoutNormal = layoutNormal;
  }

  @NonNull
  public static ViewMvContorlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // binding's root view itself.
    return ViewDataBinding.<ViewMvContorlBinding>inflateInternal(inflater, R.layout.view_mv_contorl, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewMvContorlBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from view_mv_contorl, since bind looks the binding up
    // by that layout id.
    return (ViewMvContorlBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_mv_contorl);
  }
}
