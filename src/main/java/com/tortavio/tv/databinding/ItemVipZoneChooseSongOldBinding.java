/*
 * Declares the typed view holder for the item_vip_zone_choose_song_old layout: nineteen view
 * references and one bindable SongItemData, with lookup and binding logic supplied by a subclass.
 * Compared with ItemVipZoneChooseSongBinding it has no ivNamerHeader, layoutLeftContent or
 * songlistItemMore, and its name and singer views are plain TextView rather than
 * MaxTotalLengthTextView. Instances come from inflate, which builds the view tree, or from bind,
 * which wraps a view already inflated from this layout; both resolve the binding by the layout id.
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
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.SingHighContainerView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

/**
 * Fields are final and set once by the constructor, so references taken from them stay valid for
 * the life of the binding.
 */
public abstract class ItemVipZoneChooseSongOldBinding extends ViewDataBinding {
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
  public final ImageView songlistItemAdded;

  @NonNull
  public final ImageView songlistItemChorus;

  @NonNull
  public final FocusImageView songlistItemCollect;

  @NonNull
  public final LinearLayout songlistItemLayout;

  /**
   * Plain TextView, so code written against ItemVipZoneChooseSongBinding that uses
   * MaxTotalLengthTextView methods on this field will not compile here.
   */
  @NonNull
  public final TextView songlistItemName;

  @NonNull
  public final FocusImageView songlistItemSing;

  @NonNull
  public final SingHighContainerView songlistItemSingContainer;

  @NonNull
  public final FocusTextView songlistItemSingHigh;

  @NonNull
  public final TextView songlistItemSinger;

  @NonNull
  public final TVProgressBar topItemRhythm;

  @NonNull
  public final TextView tvSongSerial;

  /**
   * Last value given to setItem, null until then; the subclass reads it when binding, and getItem
   * returns it unchanged.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * Parameter order is positional and must match the subclass's casts; the six CBImageView
   * arguments share a type, so a swap among them would still compile.
   */
  protected ItemVipZoneChooseSongOldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TVProgressBar loadingProgress, CBImageView songItemFree,
      CBImageView songItemHell, CBImageView songItemHighTag, CBImageView songItemMember,
      CBImageView songItemMv, CBImageView songItemScore, FocusRelativelayout songlistItemAdd,
      ImageView songlistItemAdded, ImageView songlistItemChorus, FocusImageView songlistItemCollect,
      LinearLayout songlistItemLayout, TextView songlistItemName, FocusImageView songlistItemSing,
      SingHighContainerView songlistItemSingContainer, FocusTextView songlistItemSingHigh,
      TextView songlistItemSinger, TVProgressBar topItemRhythm, TextView tvSongSerial) {
    // _localFieldCount is passed through unchanged; ItemVipZoneChooseSongOldBindingImpl passes
    // zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.songItemFree = songItemFree;
    this.songItemHell = songItemHell;
    this.songItemHighTag = songItemHighTag;
    this.songItemMember = songItemMember;
    this.songItemMv = songItemMv;
    this.songItemScore = songItemScore;
    this.songlistItemAdd = songlistItemAdd;
    this.songlistItemAdded = songlistItemAdded;
    this.songlistItemChorus = songlistItemChorus;
    this.songlistItemCollect = songlistItemCollect;
    this.songlistItemLayout = songlistItemLayout;
    this.songlistItemName = songlistItemName;
    this.songlistItemSing = songlistItemSing;
    this.songlistItemSingContainer = songlistItemSingContainer;
    this.songlistItemSingHigh = songlistItemSingHigh;
    this.songlistItemSinger = songlistItemSinger;
    this.topItemRhythm = topItemRhythm;
    this.tvSongSerial = tvSongSerial;
  }

  /**
   * The subclass stores the item and schedules a rebind; null is accepted.
   */
  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    // Returns the stored item at once, even before the views show it.
    return mItem;
  }

  /**
   * Uses the default component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static ItemVipZoneChooseSongOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipZoneChooseSongOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_vip_zone_choose_song_old by id; root, when present, supplies layout
    // parameters.
    return ViewDataBinding.<ItemVipZoneChooseSongOldBinding>inflateInternal(inflater, R.layout.item_vip_zone_choose_song_old, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipZoneChooseSongOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipZoneChooseSongOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the layout's root layout parameters wait until the caller adds the
    // view somewhere.
    return ViewDataBinding.<ItemVipZoneChooseSongOldBinding>inflateInternal(inflater, R.layout.item_vip_zone_choose_song_old, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_vip_zone_choose_song_old, using the default component.
   */
  public static ItemVipZoneChooseSongOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipZoneChooseSongOldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding by this layout's id and casts it to this type.
    return (ItemVipZoneChooseSongOldBinding)bind(component, view, R.layout.item_vip_zone_choose_song_old);
  }
}
