/*
 * Gives typed access to the views of the fragment_keyboard layout: clear and delete layouts with
 * their icons, a full keyboard layout with its RecyclerView, a grid of KeyboardButton views, hint
 * and text views, three images, and two focusable texts for switching. A subclass finds the views
 * and passes them to the protected constructor, which stores each in a final field once, so the
 * references never change after construction. The static inflate overloads without a component
 * fetch DataBindingUtil's default component and forward to the overloads that take one, which call
 * inflateInternal with this layout's id. The bind overloads attach a binding to a view already
 * inflated from the same layout.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.KeyboardButton;
import com.tortavio.tv.widgets.KeyboardGridlayout;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class FragmentKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final FocusRelativelayout clearLayout;

  @NonNull
  public final FocusRelativelayout deleteLayout;

  @NonNull
  public final RelativeLayout fullKeyboardLayout;

  /**
   * This list is a plain androidx RecyclerView, not the TvRecyclerView used by the dialog
   * bindings, so no behaviour of that widget applies here.
   */
  @NonNull
  public final RecyclerView fullKeyboardRv;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final ImageView icDeleteAll;

  @NonNull
  public final RelativeLayout keyboardBottomLayout;

  /**
   * keyboardButton0 through keyboardButton9, keyboardButtonClear and keyboardButtonDel are
   * separate views of the same type, set apart only by which constructor argument fills them.
   */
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
  public final TextView keyboardHint;

  @NonNull
  public final ImageView keyboardNew1;

  @NonNull
  public final ImageView keyboardNew2;

  @NonNull
  public final ImageView keyboardSearchIc;

  @NonNull
  public final TextView keyboardText;

  @NonNull
  public final LinearLayout keyboardTextLayout;

  @NonNull
  public final RelativeLayout rlKeyboardRoot;

  @NonNull
  public final FocusTextView speechKeyboardTv;

  @NonNull
  public final FocusTextView switchKeyboardTv;

  /**
   * Every view is passed by position. Twelve parameters are KeyboardButton, and several others
   * share ImageView, RelativeLayout, TextView or FocusTextView, so a subclass that passes two of
   * them in the wrong order still compiles but binds the wrong views.
   */
  protected FragmentKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusRelativelayout clearLayout, FocusRelativelayout deleteLayout,
      RelativeLayout fullKeyboardLayout, RecyclerView fullKeyboardRv, ImageView icDelete,
      ImageView icDeleteAll, RelativeLayout keyboardBottomLayout, KeyboardButton keyboardButton0,
      KeyboardButton keyboardButton1, KeyboardButton keyboardButton2,
      KeyboardButton keyboardButton3, KeyboardButton keyboardButton4,
      KeyboardButton keyboardButton5, KeyboardButton keyboardButton6,
      KeyboardButton keyboardButton7, KeyboardButton keyboardButton8,
      KeyboardButton keyboardButton9, KeyboardButton keyboardButtonClear,
      KeyboardButton keyboardButtonDel, KeyboardGridlayout keyboardGrid, TextView keyboardHint,
      ImageView keyboardNew1, ImageView keyboardNew2, ImageView keyboardSearchIc,
      TextView keyboardText, LinearLayout keyboardTextLayout, RelativeLayout rlKeyboardRoot,
      FocusTextView speechKeyboardTv, FocusTextView switchKeyboardTv) {
    // ViewDataBinding takes _localFieldCount as the number of observable fields this binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearLayout = clearLayout;
    this.deleteLayout = deleteLayout;
    this.fullKeyboardLayout = fullKeyboardLayout;
    this.fullKeyboardRv = fullKeyboardRv;
    this.icDelete = icDelete;
    this.icDeleteAll = icDeleteAll;
    this.keyboardBottomLayout = keyboardBottomLayout;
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
    this.keyboardHint = keyboardHint;
    this.keyboardNew1 = keyboardNew1;
    this.keyboardNew2 = keyboardNew2;
    this.keyboardSearchIc = keyboardSearchIc;
    this.keyboardText = keyboardText;
    this.keyboardTextLayout = keyboardTextLayout;
    this.rlKeyboardRoot = rlKeyboardRoot;
    this.speechKeyboardTv = speechKeyboardTv;
    this.switchKeyboardTv = switchKeyboardTv;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated keyboard is added to root. Otherwise root, if given,
    // only supplies layout parameters and the view stays unattached.
    return ViewDataBinding.<FragmentKeyboardBinding>inflateInternal(inflater, R.layout.fragment_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the keyboard view has no parent, so the caller must place it in
    // a container.
    return ViewDataBinding.<FragmentKeyboardBinding>inflateInternal(inflater, R.layout.fragment_keyboard, null, false, component);
  }

  public static FragmentKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind selects the binding class by this layout id, and the cast to
    // FragmentKeyboardBinding depends on that selection.
    return (FragmentKeyboardBinding)bind(component, view, R.layout.fragment_keyboard);
  }
}
