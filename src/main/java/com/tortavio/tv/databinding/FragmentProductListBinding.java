/*
 * Binds the fragment_product_list layout to final fields: a content FrameLayout, a left-hand
 * LinearLayout, a CBTitleLayout, and two FocusTextView tabs. The inflate overloads create the tree
 * from the layout resource, and the bind overloads wrap an existing one; each passes
 * R.layout.fragment_product_list to a ViewDataBinding factory. A subclass supplies the views
 * through the protected constructor, which stores them once.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class FragmentProductListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContentProduct;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final CBTitleLayout lvTitle;

  @NonNull
  public final FocusTextView tabTextLeft;

  @NonNull
  public final FocusTextView tabTextRight;

  /**
   * Views are taken by position in this order: content frame, left layout, title, left tab, right
   * tab. Passing them in another order would put views in the wrong fields.
   */
  protected FragmentProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContentProduct, LinearLayout leftLayout, CBTitleLayout lvTitle,
      FocusTextView tabTextLeft, FocusTextView tabTextRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContentProduct = frameContentProduct;
    this.leftLayout = leftLayout;
    this.lvTitle = lvTitle;
    this.tabTextLeft = tabTextLeft;
    this.tabTextRight = tabTextRight;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(). If attachToRoot is false, root only
   * supplies layout parameters for the new tree.
   */
  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_product_list and returns its binding without a cast.
    return ViewDataBinding.<FragmentProductListBinding>inflateInternal(inflater, R.layout.fragment_product_list, root, attachToRoot, component);
  }

  /**
   * For inflating without a parent. The default component is filled in and the tree comes back
   * detached.
   */
  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the caller must add the returned root view to its container.
    return ViewDataBinding.<FragmentProductListBinding>inflateInternal(inflater, R.layout.fragment_product_list, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_product_list.
   */
  public static FragmentProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the parent's general result. The layout id tells the parent which binding to create
    // for the view.
    return (FragmentProductListBinding)bind(component, view, R.layout.fragment_product_list);
  }
}
