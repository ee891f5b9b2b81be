/*
 * Represents the song row in item_song_selected_sing. It shares the name, singer and indicator
 * views of the plain selected-song row, but replaces the sing icon and inner layout with a state
 * TextView, a TVProgressBar named songlistItemRhythm and a LinearLayout named lvSongSelected. A
 * SongItemData model lives in mItem, and the abstract setItem is where a subclass pushes it into
 * those views. Every inflate and bind overload ends in a base-class call carrying
 * R.layout.item_song_selected_sing, with DataBindingUtil's default component used when the caller
 * supplies none.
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
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.songlist.FocusImageView;

public abstract class ItemSongSelectedSingBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout lvSongSelected;

  @NonNull
  public final ImageView songlistItemChorus;

  @NonNull
  public final FocusImageView songlistItemDel;

  @NonNull
  public final TextView songlistItemName;

  @NonNull
  public final TVProgressBar songlistItemRhythm;

  @NonNull
  public final TextView songlistItemSinger;

  @NonNull
  public final ImageView songlistItemSpeed;

  @NonNull
  public final TextView songlistItemState;

  @NonNull
  public final FocusImageView songlistItemTop;

  @NonNull
  public final ImageView songlistItemZrc;

  /**
   * Reference to the bound SongItemData. It is read back unchanged by getItem and stays null until
   * setItem stores one.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * The ten views are assigned in parameter order. Three TextViews (name, singer, state) and
   * several image views share types, so only argument order keeps each field on its matching view.
   */
  protected ItemSongSelectedSingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lvSongSelected, ImageView songlistItemChorus,
      FocusImageView songlistItemDel, TextView songlistItemName, TVProgressBar songlistItemRhythm,
      TextView songlistItemSinger, ImageView songlistItemSpeed, TextView songlistItemState,
      FocusImageView songlistItemTop, ImageView songlistItemZrc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvSongSelected = lvSongSelected;
    this.songlistItemChorus = songlistItemChorus;
    this.songlistItemDel = songlistItemDel;
    this.songlistItemName = songlistItemName;
    this.songlistItemRhythm = songlistItemRhythm;
    this.songlistItemSinger = songlistItemSinger;
    this.songlistItemSpeed = songlistItemSpeed;
    this.songlistItemState = songlistItemState;
    this.songlistItemTop = songlistItemTop;
    this.songlistItemZrc = songlistItemZrc;
  }

  /**
   * Abstract so the concrete subclass decides how SongItemData fills the state text, progress bar
   * and other views. A null value is permitted.
   */
  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSongSelectedSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongSelectedSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and wrapping happen in one call. attachToRoot decides whether the row is added to
    // root right away.
    return ViewDataBinding.<ItemSongSelectedSingBinding>inflateInternal(inflater, R.layout.item_song_selected_sing, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSongSelectedSingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongSelectedSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row returns without a parent, so the caller attaches it, for instance in a list adapter.
    return ViewDataBinding.<ItemSongSelectedSingBinding>inflateInternal(inflater, R.layout.item_song_selected_sing, null, false, component);
  }

  public static ItemSongSelectedSingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSongSelectedSingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base class returned the binding registered for item_song_selected_sing.
    return (ItemSongSelectedSingBinding)bind(component, view, R.layout.item_song_selected_sing);
  }
}
