/*
 * Holds direct references to every view in the item_collect_song_num layout, along with a
 * SongItemData item slot. Callers get an instance in one of two ways: through a static inflate
 * method, which always ends in ViewDataBinding.inflateInternal with that layout resource, or
 * through bind on a view already inflated from the same layout. The class is abstract, so a
 * concrete subclass supplies setItem, while this base class only keeps mItem and returns it from
 * getItem.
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
import com.tortavio.tv.widgets.MaxTotalLengthTextView;
import com.tortavio.tv.widgets.SingHighContainerView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class ItemCollectSongNumBinding extends ViewDataBinding {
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
  public final FocusImageView songlistItemDel;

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

  @Bindable
  protected SongItemData mItem;

  /**
   * The view arguments arrive in the same alphabetical order as the fields, and each one is copied
   * into its field one to one. _localFieldCount passes straight through to ViewDataBinding, which
   * sizes its observed-field storage from it.
   */
  protected ItemCollectSongNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TVProgressBar loadingProgress, CBImageView songItemFree, CBImageView songItemHell,
      CBImageView songItemHighTag, CBImageView songItemMember, CBImageView songItemMv,
      CBImageView songItemScore, FocusRelativelayout songlistItemAdd, ImageView songlistItemAddImg,
      ImageView songlistItemAdded, ImageView songlistItemChorus, FocusImageView songlistItemDel,
      TextView songlistItemDiable, LinearLayout songlistItemLayout,
      FocusImageView songlistItemMore, MaxTotalLengthTextView songlistItemName,
      FocusImageView songlistItemSing, SingHighContainerView songlistItemSingContainer,
      FocusTextView songlistItemSingHigh, MaxTotalLengthTextView songlistItemSinger,
      TVProgressBar topItemRhythm, TextView tvSongSerial) {
    // Java requires the superclass constructor to run before any field assignment, so this call
    // must stay first.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.songlistItemDel = songlistItemDel;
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
   * Left abstract so that the concrete binding decides how a new item is stored and when the views
   * are refreshed.
   */
  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    // Returns whatever setItem last stored, which may be null.
    return mItem;
  }

  @NonNull
  public static ItemCollectSongNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, so most callers only pass the
    // inflater, the parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectSongNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_collect_song_num under root. The view is only added to root when
    // attachToRoot is true; otherwise root only supplies layout parameters.
    return ViewDataBinding.<ItemCollectSongNumBinding>inflateInternal(inflater, R.layout.item_collect_song_num, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectSongNumBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorter form is for callers with no parent view, such as code that adds the row to a
    // container later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectSongNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false. Per LayoutInflater's rules, the layout's own root layout
    // parameters are then not resolved against any container.
    return ViewDataBinding.<ItemCollectSongNumBinding>inflateInternal(inflater, R.layout.item_collect_song_num, null, false, component);
  }

  public static ItemCollectSongNumBinding bind(@NonNull View view) {
    // Binds an existing view with the default component and does not inflate anything.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectSongNumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_collect_song_num, because the
    // layout id passed here selects which binding class is created.
    return (ItemCollectSongNumBinding)bind(component, view, R.layout.item_collect_song_num);
  }
}
