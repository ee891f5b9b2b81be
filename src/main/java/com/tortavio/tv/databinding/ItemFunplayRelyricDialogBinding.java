/*
 * Holds references to the views of the item_funplay_relyric_dialog layout: a LinearLayout, a
 * RelyricView inside a ScaleItemScrollView with up and down arrow images, text views for song
 * name, artist and version, and focusable add, collect and sing controls. It also carries a
 * bindable ReLyric item. The static inflate and bind methods all route through ViewDataBinding
 * with R.layout.item_funplay_relyric_dialog. The abstract setItem leaves storing the item and
 * updating the views to a concrete subclass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.module.funplay.widget.RelyricView;
import com.tortavio.tv.module.funplay.widget.ScaleItemScrollView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;

public abstract class ItemFunplayRelyricDialogBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once from the constructor, so it keeps pointing to the same
   * view for the life of the binding.
   */
  @NonNull
  public final LinearLayout lvs;

  @NonNull
  public final RelyricView relyric;

  @NonNull
  public final ScaleItemScrollView relyricScoll;

  @NonNull
  public final ImageView relyricScollDown;

  @NonNull
  public final ImageView relyricScollUp;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final FocusRelativelayout songItemAdd;

  @NonNull
  public final ImageView songItemAdded;

  @NonNull
  public final FocusImageView songItemCollect;

  @NonNull
  public final FocusImageView songItemSing;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView songVersion;

  /**
   * Holds the ReLyric given to setItem by a subclass and returned by getItem. It is null until the
   * first call.
   */
  @Bindable
  protected ReLyric mItem;

  /**
   * The view arguments follow the field order one to one. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemFunplayRelyricDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lvs, RelyricView relyric,
      ScaleItemScrollView relyricScoll, ImageView relyricScollDown, ImageView relyricScollUp,
      TextView songArtist, FocusRelativelayout songItemAdd, ImageView songItemAdded,
      FocusImageView songItemCollect, FocusImageView songItemSing, TextView songName,
      TextView songVersion) {
    // The superclass must be set up first, because Java allows no field assignment before it.
    super(_bindingComponent, _root, _localFieldCount);
    this.lvs = lvs;
    this.relyric = relyric;
    this.relyricScoll = relyricScoll;
    this.relyricScollDown = relyricScollDown;
    this.relyricScollUp = relyricScollUp;
    this.songArtist = songArtist;
    this.songItemAdd = songItemAdd;
    this.songItemAdded = songItemAdded;
    this.songItemCollect = songItemCollect;
    this.songItemSing = songItemSing;
    this.songName = songName;
    this.songVersion = songVersion;
  }

  /**
   * Abstract, so each concrete binding controls how a ReLyric is kept and reflected in the views.
   */
  public abstract void setItem(@Nullable ReLyric item);

  @Nullable
  public ReLyric getItem() {
    // Gives back whatever setItem last stored, which can be null.
    return mItem;
  }

  @NonNull
  public static ItemFunplayRelyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and hands the rest to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunplayRelyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is returned
    // detached.
    return ViewDataBinding.<ItemFunplayRelyricDialogBinding>inflateInternal(inflater, R.layout.item_funplay_relyric_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFunplayRelyricDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that have no parent view yet. The default component is filled in before
    // delegating.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunplayRelyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean that no container's layout parameters are
    // applied.
    return ViewDataBinding.<ItemFunplayRelyricDialogBinding>inflateInternal(inflater, R.layout.item_funplay_relyric_dialog, null, false, component);
  }

  public static ItemFunplayRelyricDialogBinding bind(@NonNull View view) {
    // Binds an existing view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunplayRelyricDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is correct only for a view inflated from item_funplay_relyric_dialog.
    return (ItemFunplayRelyricDialogBinding)bind(component, view, R.layout.item_funplay_relyric_dialog);
  }
}
