/*
 * Holds typed references to the twelve views of the item_account_product_song layout together with
 * a nullable SongItemData item, and offers static factories that inflate or wrap that layout. The
 * constructor receives views already located by a subclass and stores them in final fields.
 * setItem is left abstract, so the subclass decides how the item reaches the views, while getItem
 * returns whatever is in mItem. Every inflate and bind overload ends in inflateInternal or the
 * base bind with the same layout id, so the result is always a binding for that one layout.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.tortavio.tv.widgets.songlist.FocusImageView;

public abstract class ItemAccountProductSongBinding extends ViewDataBinding {
  @NonNull
  public final TVProgressBar pgProgress;

  @NonNull
  public final ImageView productlistItemChorus;

  @NonNull
  public final FocusImageView productlistItemDel;

  @NonNull
  public final TextView productlistItemGradle;

  @NonNull
  public final CBImageView productlistItemImg;

  @NonNull
  public final TextView productlistItemName;

  @NonNull
  public final CBImageView productlistItemOnline;

  @NonNull
  public final FocusImageView productlistItemPlay;

  @NonNull
  public final TextView productlistItemScore;

  @NonNull
  public final FocusImageView productlistItemShare;

  @NonNull
  public final TextView productlistItemTime;

  @NonNull
  public final FocusImageView productlistItemUpload;

  /**
   * Marked bindable so change notifications for the item property can be raised; it starts null,
   * so getItem returns null before any item is set.
   */
  @Bindable
  protected SongItemData mItem;

  /**
   * The view arguments must arrive in this declared order, since several share a type (four
   * FocusImageView and three TextView) and a swap would store a view under the wrong field without
   * any error.
   */
  protected ItemAccountProductSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TVProgressBar pgProgress, ImageView productlistItemChorus, FocusImageView productlistItemDel,
      TextView productlistItemGradle, CBImageView productlistItemImg, TextView productlistItemName,
      CBImageView productlistItemOnline, FocusImageView productlistItemPlay,
      TextView productlistItemScore, FocusImageView productlistItemShare,
      TextView productlistItemTime, FocusImageView productlistItemUpload) {
    // _localFieldCount goes unchanged to the base class, which tracks that many observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.pgProgress = pgProgress;
    this.productlistItemChorus = productlistItemChorus;
    this.productlistItemDel = productlistItemDel;
    this.productlistItemGradle = productlistItemGradle;
    this.productlistItemImg = productlistItemImg;
    this.productlistItemName = productlistItemName;
    this.productlistItemOnline = productlistItemOnline;
    this.productlistItemPlay = productlistItemPlay;
    this.productlistItemScore = productlistItemScore;
    this.productlistItemShare = productlistItemShare;
    this.productlistItemTime = productlistItemTime;
    this.productlistItemUpload = productlistItemUpload;
  }

  public abstract void setItem(@Nullable SongItemData item);

  @Nullable
  public SongItemData getItem() {
    return mItem;
  }

  /**
   * Inflates under the given parent with the default binding component; with attachToRoot false
   * the parent only supplies layout parameters.
   */
  @NonNull
  public static ItemAccountProductSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountProductSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountProductSongBinding>inflateInternal(inflater, R.layout.item_account_product_song, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add the returned root to a
   * view hierarchy itself.
   */
  @NonNull
  public static ItemAccountProductSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountProductSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountProductSongBinding>inflateInternal(inflater, R.layout.item_account_product_song, null, false, component);
  }

  /**
   * Expects view to be the root of an already inflated item_account_product_song layout; the base
   * result is cast to this type.
   */
  public static ItemAccountProductSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountProductSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountProductSongBinding)bind(component, view, R.layout.item_account_product_song);
  }
}
