/*
 * Declares the typed view holder for the item_vip_zone_choose_song layout: twenty-two view
 * references and one bindable SongItemData, with lookup and binding logic supplied by a subclass.
 * Callers get an instance through inflate, which builds the view tree and the binding together, or
 * through bind, which wraps a view already inflated from this layout; both resolve the binding by
 * the layout id. The subclass finds each view, passes it to the protected constructor in a fixed
 * order, and implements setItem so the stored item drives what the views show.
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

/**
 * The public final fields are assigned once in the constructor and cannot be reassigned, so a held
 * view reference stays valid for the life of the binding.
 */
public abstract class ItemVipZoneChooseSongBinding extends ViewDataBinding {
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
  public final ImageView songlistItemAdded;

  @NonNull
  public final ImageView songlistItemChorus;

  @NonNull
  public final FocusImageView songlistItemCollect;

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
   * Last value given to setItem, null until then; the subclass reads it when it binds and getItem
   * returns it unchanged.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * Views arrive in a fixed positional order that the subclass must match; the six CBImageView
   * parameters share a type, so swapping two of them would still compile.
   */
  protected ItemVipZoneChooseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNamerHeader, FrameLayout layoutLeftContent, TVProgressBar loadingProgress,
      CBImageView songItemFree, CBImageView songItemHell, CBImageView songItemHighTag,
      CBImageView songItemMember, CBImageView songItemMv, CBImageView songItemScore,
      FocusRelativelayout songlistItemAdd, ImageView songlistItemAdded, ImageView songlistItemChorus,
      FocusImageView songlistItemCollect, LinearLayout songlistItemLayout,
      FocusImageView songlistItemMore, MaxTotalLengthTextView songlistItemName,
      FocusImageView songlistItemSing, SingHighContainerView songlistItemSingContainer,
      FocusTextView songlistItemSingHigh, MaxTotalLengthTextView songlistItemSinger,
      TVProgressBar topItemRhythm, TextView tvSongSerial) {
    // _localFieldCount goes straight to ViewDataBinding; ItemVipZoneChooseSongBindingImpl passes
    // zero.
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
    this.songlistItemAdded = songlistItemAdded;
    this.songlistItemChorus = songlistItemChorus;
    this.songlistItemCollect = songlistItemCollect;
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
   * Implemented by the subclass to store the item and schedule a rebind; null is accepted.
   */
  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    // Returns the stored item at once, even before the views have been rebound to it.
    return mItem;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ItemVipZoneChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipZoneChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout by its id and returns the binding made for it; root, when given,
    // supplies the layout parameters.
    return ViewDataBinding.<ItemVipZoneChooseSongBinding>inflateInternal(inflater, R.layout.item_vip_zone_choose_song, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view comes back unattached.
   */
  @NonNull
  public static ItemVipZoneChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipZoneChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout parameters on the layout's root are not
    // applied until the caller adds the view to a parent.
    return ViewDataBinding.<ItemVipZoneChooseSongBinding>inflateInternal(inflater, R.layout.item_vip_zone_choose_song, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_vip_zone_choose_song, using the default component.
   */
  public static ItemVipZoneChooseSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipZoneChooseSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id and casts it to this type.
    return (ItemVipZoneChooseSongBinding)bind(component, view, R.layout.item_vip_zone_choose_song);
  }
}
