/*
 * Holds final references to the views of the fragment_num_keyboard layout, so callers reach them
 * without looking them up by id. The static inflate overloads build the view tree from the layout
 * resource, and the bind overloads wrap a view tree that is already inflated; each one ends in a
 * ViewDataBinding factory call that is given R.layout.fragment_num_keyboard. The class is abstract
 * and its constructor is protected, so the objects callers receive are instances of a subclass
 * that passes the views in.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.KeyboardButton;
import com.tortavio.tv.widgets.KeyboardGridlayout;

public abstract class FragmentNumKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final KeyboardButton keyboardButton0;

  @NonNull
  public final KeyboardButton keyboardButton1;

  @NonNull
  public final KeyboardButton keyboardButton2;

  @NonNull
  public final KeyboardButton keyboardButton3;

  @NonNull
  public final KeyboardButton keyboardButton4;

  @NonNull
  public final KeyboardButton keyboardButton5;

  @NonNull
  public final KeyboardButton keyboardButton6;

  @NonNull
  public final KeyboardButton keyboardButton7;

  @NonNull
  public final KeyboardButton keyboardButton8;

  @NonNull
  public final KeyboardButton keyboardButton9;

  @NonNull
  public final KeyboardButton keyboardButtonClear;

  @NonNull
  public final KeyboardButton keyboardButtonDel;

  @NonNull
  public final KeyboardGridlayout keyboardGrid;

  @NonNull
  public final ImageView keyboardSearchIc;

  @NonNull
  public final TextView keyboardText;

  @NonNull
  public final LinearLayout keyboardTextLayout;

  /**
   * Arguments are assigned by position, so a subclass must pass the views in exactly this order.
   * _localFieldCount is handed to the parent unchanged and sets how many observable fields the
   * binding tracks.
   */
  protected FragmentNumKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyboardButton keyboardButton0, KeyboardButton keyboardButton1,
      KeyboardButton keyboardButton2, KeyboardButton keyboardButton3,
      KeyboardButton keyboardButton4, KeyboardButton keyboardButton5,
      KeyboardButton keyboardButton6, KeyboardButton keyboardButton7,
      KeyboardButton keyboardButton8, KeyboardButton keyboardButton9,
      KeyboardButton keyboardButtonClear, KeyboardButton keyboardButtonDel,
      KeyboardGridlayout keyboardGrid, ImageView keyboardSearchIc, TextView keyboardText,
      LinearLayout keyboardTextLayout) {
    // Java requires the parent constructor to run first. The root view and binding component are
    // set up there before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardButton0 = keyboardButton0;
    this.keyboardButton1 = keyboardButton1;
    this.keyboardButton2 = keyboardButton2;
    this.keyboardButton3 = keyboardButton3;
    this.keyboardButton4 = keyboardButton4;
    this.keyboardButton5 = keyboardButton5;
    this.keyboardButton6 = keyboardButton6;
    this.keyboardButton7 = keyboardButton7;
    this.keyboardButton8 = keyboardButton8;
    this.keyboardButton9 = keyboardButton9;
    this.keyboardButtonClear = keyboardButtonClear;
    this.keyboardButtonDel = keyboardButtonDel;
    this.keyboardGrid = keyboardGrid;
    this.keyboardSearchIc = keyboardSearchIc;
    this.keyboardText = keyboardText;
    this.keyboardTextLayout = keyboardTextLayout;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the component. When attachToRoot is true the
   * inflated tree is added to root; when false, root is used only for layout parameters.
   */
  @NonNull
  public static FragmentNumKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNumKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_num_keyboard and returns the binding tied to that layout. The
    // explicit type argument lets the result be returned without a cast.
    return ViewDataBinding.<FragmentNumKeyboardBinding>inflateInternal(inflater, R.layout.fragment_num_keyboard, root, attachToRoot, component);
  }

  /**
   * Use this form when there is no parent yet. The layout is inflated without a root, so its
   * top-level layout attributes have no parent to apply to.
   */
  @NonNull
  public static FragmentNumKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNumKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned tree is detached and must be added to a parent
    // by the caller.
    return ViewDataBinding.<FragmentNumKeyboardBinding>inflateInternal(inflater, R.layout.fragment_num_keyboard, null, false, component);
  }

  /**
   * For a view that was already inflated from fragment_num_keyboard, for example by a fragment's
   * own inflate call.
   */
  public static FragmentNumKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNumKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent's bind returns a general ViewDataBinding, hence the cast. The layout id tells it
    // which binding to build for the view.
    return (FragmentNumKeyboardBinding)bind(component, view, R.layout.fragment_num_keyboard);
  }
}
