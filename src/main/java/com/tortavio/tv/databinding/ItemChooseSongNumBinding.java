/*
 * Exposes typed references to the 24 views of the item_choose_song_num layout and a nullable
 * SongItemData item, and supplies static factories that inflate that layout or wrap an existing
 * root view. The constructor takes views already found by a subclass, in its declared order, and
 * stores each in a public final field. setItem is abstract, so whatever the layout shows from the
 * item is decided by the subclass, and getItem only returns mItem. Each inflate and bind overload
 * ends in the same layout id, with the component-free overloads supplying DataBindingUtil's
 * default component.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.MaxTotalLengthTextView;
import com.tortavio.tv.widgets.SingHighContainerView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class ItemChooseSongNumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNamerHeader;

  @NonNull
  public final FrameLayout layoutLeftContent;

  @NonNull
  public final TVProgressBar loadingProgress;

  @NonNull
  public final CBImageView songItemFree;

  @NonNull
  public final CBImageView songItemHell;

  @NonNull
  public final CBImageView songItemHighTag;

  @NonNull
  public final CBImageView songItemMember;

  @NonNull
  public final CBImageView songItemMv;

  @NonNull
  public final CBImageView songItemScore;

  @NonNull
  public final FocusRelativelayout songlistItemAdd;

  @NonNull
  public final ImageView songlistItemAddImg;

  @NonNull
  public final ImageView songlistItemAdded;

  @NonNull
  public final ImageView songlistItemChorus;

  @NonNull
  public final FocusImageView songlistItemCollect;

  @NonNull
  public final TextView songlistItemDiable;

  @NonNull
  public final LinearLayout songlistItemLayout;

  @NonNull
  public final FocusImageView songlistItemMore;

  @NonNull
  public final MaxTotalLengthTextView songlistItemName;

  @NonNull
  public final FocusImageView songlistItemSing;

  @NonNull
  public final SingHighContainerView songlistItemSingContainer;

  @NonNull
  public final FocusTextView songlistItemSingHigh;

  @NonNull
  public final MaxTotalLengthTextView songlistItemSinger;

  @NonNull
  public final TVProgressBar topItemRhythm;

  @NonNull
  public final TextView tvSongSerial;

  /**
   * Null until an item is set, so getItem returns null for a freshly inflated binding.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * Twenty-four view arguments follow the base-class parameters; passing them in another order
   * would store views under the wrong fields without any error, since several share a type, for
   * example the six CBImageView badges and the four FocusImageView buttons.
   */
  protected ItemChooseSongNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNamerHeader, FrameLayout layoutLeftContent, TVProgressBar loadingProgress,
      CBImageView songItemFree, CBImageView songItemHell, CBImageView songItemHighTag,
      CBImageView songItemMember, CBImageView songItemMv, CBImageView songItemScore,
      FocusRelativelayout songlistItemAdd, ImageView songlistItemAddImg, ImageView songlistItemAdded,
      ImageView songlistItemChorus, FocusImageView songlistItemCollect, TextView songlistItemDiable,
      LinearLayout songlistItemLayout, FocusImageView songlistItemMore,
      MaxTotalLengthTextView songlistItemName, FocusImageView songlistItemSing,
      SingHighContainerView songlistItemSingContainer, FocusTextView songlistItemSingHigh,
      MaxTotalLengthTextView songlistItemSinger, TVProgressBar topItemRhythm, TextView tvSongSerial) {
    // _localFieldCount is passed on unchanged to the base class, which tracks that many observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNamerHeader = ivNamerHeader;
    this.layoutLeftContent = layoutLeftContent;
    this.loadingProgress = loadingProgress;
    this.songItemFree = songItemFree;
    this.songItemHell = songItemHell;
    this.songItemHighTag = songItemHighTag;
    this.songItemMember = songItemMember;
    this.songItemMv = songItemMv;
    this.songItemScore = songItemScore;
    this.songlistItemAdd = songlistItemAdd;
    this.songlistItemAddImg = songlistItemAddImg;
    this.songlistItemAdded = songlistItemAdded;
    this.songlistItemChorus = songlistItemChorus;
    this.songlistItemCollect = songlistItemCollect;
    this.songlistItemDiable = songlistItemDiable;
    this.songlistItemLayout = songlistItemLayout;
    this.songlistItemMore = songlistItemMore;
    this.songlistItemName = songlistItemName;
    this.songlistItemSing = songlistItemSing;
    this.songlistItemSingContainer = songlistItemSingContainer;
    this.songlistItemSingHigh = songlistItemSingHigh;
    this.songlistItemSinger = songlistItemSinger;
    this.topItemRhythm = topItemRhythm;
    this.tvSongSerial = tvSongSerial;
  }

  /**
   * Declared here with no body, so the binding logic for the item lives entirely in the subclass.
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
  public static ItemChooseSongNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both component-taking inflate overloads are marked deprecated, yet the undeprecated ones
   * delegate to them with the default component.
   */
  @Deprecated
  @NonNull
  public static ItemChooseSongNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChooseSongNumBinding>inflateInternal(inflater, R.layout.item_choose_song_num, root, attachToRoot, component);
  }

  /**
   * The inflated root has no parent and no parent layout parameters until the caller adds it to a
   * hierarchy.
   */
  @NonNull
  public static ItemChooseSongNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChooseSongNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChooseSongNumBinding>inflateInternal(inflater, R.layout.item_choose_song_num, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_choose_song_num layout; the base bind result is
   * cast to this type.
   */
  public static ItemChooseSongNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChooseSongNumBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChooseSongNumBinding)bind(component, view, R.layout.item_choose_song_num);
  }
}
