/*
 * Describes one row of item_song_selected: a LinearLayout holding name and singer TextViews,
 * indicator images (songlistItemChorus, songlistItemSpeed, songlistItemZrc) and three focusable
 * icons (songlistItemDel, songlistItemSing, songlistItemTop). A SongItemData kept in mItem is the
 * row's bindable model, set through the abstract setItem and read back with getItem. The static
 * inflate and bind methods resolve the default component when none is given, then hand the layout
 * id to ViewDataBinding.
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
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.songlist.FocusImageView;

public abstract class ItemSongSelectedBinding extends ViewDataBinding {

  @NonNull
  public final ImageView songlistItemChorus;

  @NonNull
  public final FocusImageView songlistItemDel;

  @NonNull
  public final LinearLayout songlistItemLayout;

  @NonNull
  public final TextView songlistItemName;

  @NonNull
  public final FocusImageView songlistItemSing;

  @NonNull
  public final TextView songlistItemSinger;

  @NonNull
  public final ImageView songlistItemSpeed;

  @NonNull
  public final FocusImageView songlistItemTop;

  @NonNull
  public final ImageView songlistItemZrc;

  /**
   * Holds the model last passed to setItem. getItem returns it unchanged and returns null before
   * any model has been set.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * Nine views are passed positionally, and several share a type: four are ImageView or
   * FocusImageView, and two are TextView. Reordering arguments of the same type would wire, for
   * example, the delete icon to songlistItemTop without any compile error.
   */
  protected ItemSongSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView songlistItemChorus, FocusImageView songlistItemDel, LinearLayout songlistItemLayout,
      TextView songlistItemName, FocusImageView songlistItemSing, TextView songlistItemSinger,
      ImageView songlistItemSpeed, FocusImageView songlistItemTop, ImageView songlistItemZrc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.songlistItemChorus = songlistItemChorus;
    this.songlistItemDel = songlistItemDel;
    this.songlistItemLayout = songlistItemLayout;
    this.songlistItemName = songlistItemName;
    this.songlistItemSing = songlistItemSing;
    this.songlistItemSinger = songlistItemSinger;
    this.songlistItemSpeed = songlistItemSpeed;
    this.songlistItemTop = songlistItemTop;
    this.songlistItemZrc = songlistItemZrc;
  }

  /**
   * The concrete subclass decides how the model updates the row's views. A null item is allowed by
   * the annotation.
   */
  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSongSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id item_song_selected fixes which resource is inflated. root and attachToRoot
    // behave as in LayoutInflater.
    return ViewDataBinding.<ItemSongSelectedBinding>inflateInternal(inflater, R.layout.item_song_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSongSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row comes back unattached, which is the form a list adapter usually adds
    // itself.
    return ViewDataBinding.<ItemSongSelectedBinding>inflateInternal(inflater, R.layout.item_song_selected, null, false, component);
  }

  public static ItemSongSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSongSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class picks the binding for the view from the layout id, and the cast narrows it to
    // this row type.
    return (ItemSongSelectedBinding)bind(component, view, R.layout.item_song_selected);
  }
}
