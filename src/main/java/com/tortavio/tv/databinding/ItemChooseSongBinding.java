/*
 * Holds typed references to the eleven views of the item_choose_song layout plus a nullable
 * SongItemData item, and provides static factories that inflate or bind that layout. A subclass
 * locates the views, passes them to the constructor in its declared order and implements setItem
 * to push item data into them; getItem only reads back mItem. All inflate and bind overloads
 * resolve to the same layout id, and those without a component argument supply DataBindingUtil's
 * default component.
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

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.songlist.AnimatorLinearLayout;

public abstract class ItemChooseSongBinding extends ViewDataBinding {
  @NonNull
  public final CBImageView songItemFree;

  @NonNull
  public final CBImageView songItemMember;

  @NonNull
  public final CBImageView songItemMv;

  @NonNull
  public final CBImageView songItemScore;

  @NonNull
  public final AnimatorLinearLayout songlistItemAdd;

  @NonNull
  public final TextView songlistItemAdded;

  @NonNull
  public final ImageView songlistItemChorus;

  @NonNull
  public final LinearLayout songlistItemLayout;

  @NonNull
  public final TextView songlistItemName;

  @NonNull
  public final AnimatorLinearLayout songlistItemSing;

  @NonNull
  public final TextView songlistItemSinger;

  /**
   * Starts null, so getItem returns null until an item has been set.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * Argument order matters: four CBImageView and three TextView parameters share types, so
   * swapping two would store a view under the wrong field without any error.
   */
  protected ItemChooseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CBImageView songItemFree, CBImageView songItemMember, CBImageView songItemMv,
      CBImageView songItemScore, AnimatorLinearLayout songlistItemAdd, TextView songlistItemAdded,
      ImageView songlistItemChorus, LinearLayout songlistItemLayout, TextView songlistItemName,
      AnimatorLinearLayout songlistItemSing, TextView songlistItemSinger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.songItemFree = songItemFree;
    this.songItemMember = songItemMember;
    this.songItemMv = songItemMv;
    this.songItemScore = songItemScore;
    this.songlistItemAdd = songlistItemAdd;
    this.songlistItemAdded = songlistItemAdded;
    this.songlistItemChorus = songlistItemChorus;
    this.songlistItemLayout = songlistItemLayout;
    this.songlistItemName = songlistItemName;
    this.songlistItemSing = songlistItemSing;
    this.songlistItemSinger = songlistItemSinger;
  }

  /**
   * ItemChooseSongBindingImpl implements this by storing the item, raising its dirty bit and
   * requesting a rebind.
   */
  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    return mItem;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters for it.
   */
  @NonNull
  public static ItemChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChooseSongBinding>inflateInternal(inflater, R.layout.item_choose_song, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static ItemChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChooseSongBinding>inflateInternal(inflater, R.layout.item_choose_song, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_choose_song layout; the base bind result is cast
   * to this type.
   */
  public static ItemChooseSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChooseSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChooseSongBinding)bind(component, view, R.layout.item_choose_song);
  }
}
