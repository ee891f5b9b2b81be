/*
 * Declares the typed view holder for the item_account_paylist_product layout. It exposes a single
 * ScalePayItemLayout container, held in the field monthlyLayout, and five TextViews. inflate
 * creates the view tree and bind attaches to one that exists. Every overload passes this layout id
 * to the library, adding the default component when none is given. A subclass fills the final
 * fields through the protected constructor.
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
import com.tortavio.tv.widgets.ScalePayItemLayout;

public abstract class ItemAccountPaylistProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintTv;

  /**
   * Typed as ScalePayItemLayout, unlike the ScaleItemLayout used by the other pay item binding, so
   * code shared between the two cannot rely on one container type.
   */
  @NonNull
  public final ScalePayItemLayout monthlyLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView renewlyHintTv;

  /**
   * Parameters follow the alphabetical order of the fields and are filled by position.
   */
  protected ItemAccountPaylistProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hintTv, ScalePayItemLayout monthlyLayout, TextView nameTv,
      TextView originalPriceTv, TextView priceTv, TextView renewlyHintTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintTv = hintTv;
    this.monthlyLayout = monthlyLayout;
    this.nameTv = nameTv;
    this.originalPriceTv = originalPriceTv;
    this.priceTv = priceTv;
    this.renewlyHintTv = renewlyHintTv;
  }

  /**
   * With attachToRoot false, root only provides layout params.
   */
  @NonNull
  public static ItemAccountPaylistProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountPaylistProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountPaylistProductBinding>inflateInternal(inflater, R.layout.item_account_paylist_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static ItemAccountPaylistProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountPaylistProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountPaylistProductBinding>inflateInternal(inflater, R.layout.item_account_paylist_product, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_account_paylist_product layout.
   */
  @NonNull
  public static ItemAccountPaylistProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountPaylistProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library picks the binding class from the layout id passed here.
    return (ItemAccountPaylistProductBinding)bind(component, view, R.layout.item_account_paylist_product);
  }
}
