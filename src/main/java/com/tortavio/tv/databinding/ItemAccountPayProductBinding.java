/*
 * Declares the typed view holder for the item_account_pay_product layout. It exposes two parallel
 * groups of five views, prefixed monthly and yearly, and each group is a ScaleItemLayout with four
 * TextViews. inflate creates the view tree from the layout resource, and bind wraps a tree that is
 * already inflated. Every overload passes this layout id to the library, adding the default
 * component when the caller gives none. A subclass supplies the views through the protected
 * constructor, and because the fields are final they keep the same references for the binding's
 * lifetime.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.ScaleItemLayout;

public abstract class ItemAccountPayProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView monthlyHintTv;

  /**
   * The container for the monthly group is typed as ScaleItemLayout, so the layout must declare
   * that widget at this id.
   */
  @NonNull
  public final ScaleItemLayout monthlyLayout;

  @NonNull
  public final TextView monthlyNameTv;

  @NonNull
  public final TextView monthlyOriginalPriceTv;

  @NonNull
  public final TextView monthlyPriceTv;

  @NonNull
  public final TextView yearlyHintTv;

  /**
   * The yearly group mirrors the monthly group field for field, so any change to one group's views
   * usually needs the same change in the other.
   */
  @NonNull
  public final ScaleItemLayout yearlyLayout;

  @NonNull
  public final TextView yearlyNameTv;

  @NonNull
  public final TextView yearlyOriginalPriceTv;

  @NonNull
  public final TextView yearlyPriceTv;

  /**
   * Parameters follow the alphabetical order of the fields, and a subclass passes the views by
   * position, so a new view shifts every later argument.
   */
  protected ItemAccountPayProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView monthlyHintTv, ScaleItemLayout monthlyLayout,
      TextView monthlyNameTv, TextView monthlyOriginalPriceTv, TextView monthlyPriceTv,
      TextView yearlyHintTv, ScaleItemLayout yearlyLayout, TextView yearlyNameTv,
      TextView yearlyOriginalPriceTv, TextView yearlyPriceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthlyHintTv = monthlyHintTv;
    this.monthlyLayout = monthlyLayout;
    this.monthlyNameTv = monthlyNameTv;
    this.monthlyOriginalPriceTv = monthlyOriginalPriceTv;
    this.monthlyPriceTv = monthlyPriceTv;
    this.yearlyHintTv = yearlyHintTv;
    this.yearlyLayout = yearlyLayout;
    this.yearlyNameTv = yearlyNameTv;
    this.yearlyOriginalPriceTv = yearlyOriginalPriceTv;
    this.yearlyPriceTv = yearlyPriceTv;
  }

  /**
   * With attachToRoot false, root only provides layout params, which matters when the item is
   * created inside a list container.
   */
  @NonNull
  public static ItemAccountPayProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountPayProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountPayProductBinding>inflateInternal(inflater, R.layout.item_account_pay_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static ItemAccountPayProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountPayProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountPayProductBinding>inflateInternal(inflater, R.layout.item_account_pay_product, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_account_pay_product layout.
   */
  @NonNull
  public static ItemAccountPayProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountPayProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library picks the binding class from the layout id passed here.
    return (ItemAccountPayProductBinding)bind(component, view, R.layout.item_account_pay_product);
  }
}
