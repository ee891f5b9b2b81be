/*
 * Holds typed references to the views of the fragment_record_control_menu_dialog layout plus a
 * nullable SongItemData variable, and offers static factories that either inflate that layout or
 * bind a view that already exists. Callers get an instance through inflate or bind. Both route
 * through ViewDataBinding with the layout id and a binding component. The protected constructor
 * fills the final view fields once. The class never writes mItem itself: setItem is abstract, so a
 * concrete subclass decides how a new item reaches the views, and getItem only reads back the
 * stored field.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.singing.widget.SwitchButton;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class FragmentRecordControlMenuDialogBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, so it keeps pointing at the same
   * view for the life of the binding; adding or removing a view means changing the field, the
   * constructor parameter and its assignment together.
   */
  @NonNull
  public final FocusImageView fivFeedBack;

  @NonNull
  public final RelativeLayout goMvLayout;

  @NonNull
  public final FocusImageView ivMv;

  @NonNull
  public final FocusImageView ivRecordCollect;

  @NonNull
  public final FocusImageView ivRecordGift;

  @NonNull
  public final FocusImageView ivRecordMicLink;

  @NonNull
  public final FocusImageView ivRecordOriginal;

  @NonNull
  public final FocusImageView ivRecordPause;

  @NonNull
  public final FocusImageView ivRecordRefrain;

  @NonNull
  public final FocusImageView ivRecordRestart;

  /**
   * Typed as SwitchButton rather than FocusImageView, so code that treats the iv-prefixed fields
   * alike must handle this one separately.
   */
  @NonNull
  public final SwitchButton ivRecordScore;

  @NonNull
  public final FocusImageView ivRecordSwitch;

  @NonNull
  public final FocusImageView ivRecordTuning;

  @NonNull
  public final FocusImageView ivSelectedSong;

  @NonNull
  public final FocusImageView ivSettingSwitch;

  @NonNull
  public final FocusImageView ivSwitchScore;

  @NonNull
  public final LinearLayout layoutTipFreesong;

  @NonNull
  public final LinearLayout menuControl;

  @NonNull
  public final RelativeLayout recordCollect;

  @NonNull
  public final RelativeLayout recordGift;

  @NonNull
  public final LinearLayout recordLv;

  @NonNull
  public final RelativeLayout recordMicLink;

  @NonNull
  public final RelativeLayout recordOriginal;

  @NonNull
  public final RelativeLayout recordPause;

  @NonNull
  public final RelativeLayout recordRefrain;

  @NonNull
  public final RelativeLayout recordRestart;

  @NonNull
  public final LinearLayout recordScore;

  @NonNull
  public final RelativeLayout recordSelectedSong;

  @NonNull
  public final RelativeLayout recordSwitch;

  @NonNull
  public final RelativeLayout recordTuning;

  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final RelativeLayout settingSwitch;

  @NonNull
  public final FocusTextView singMoreSongTv;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvMv;

  @NonNull
  public final TextView tvMvSwitch;

  @NonNull
  public final TextView tvRecordCollect;

  @NonNull
  public final TextView tvRecordGift;

  @NonNull
  public final TextView tvRecordMicLink;

  @NonNull
  public final TextView tvRecordOriginal;

  @NonNull
  public final TextView tvRecordPause;

  @NonNull
  public final TextView tvRecordRefrain;

  @NonNull
  public final TextView tvRecordRestart;

  @NonNull
  public final TextView tvRecordScore;

  @NonNull
  public final TextView tvRecordSwitch;

  @NonNull
  public final TextView tvRecordTuning;

  @NonNull
  public final TextView tvSelectedSong;

  @Bindable
  protected SongItemData mItem;

  /**
   * Parameters arrive in the same order as the field declarations and each is copied into the
   * same-named field; a caller that swaps two FocusImageView or two TextView arguments still
   * compiles but silently wires the wrong views.
   */
  protected FragmentRecordControlMenuDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FocusImageView fivFeedBack, RelativeLayout goMvLayout,
      FocusImageView ivMv, FocusImageView ivRecordCollect, FocusImageView ivRecordGift,
      FocusImageView ivRecordMicLink, FocusImageView ivRecordOriginal,
      FocusImageView ivRecordPause, FocusImageView ivRecordRefrain,
      FocusImageView ivRecordRestart, SwitchButton ivRecordScore, FocusImageView ivRecordSwitch,
      FocusImageView ivRecordTuning, FocusImageView ivSelectedSong, FocusImageView ivSettingSwitch,
      FocusImageView ivSwitchScore, LinearLayout layoutTipFreesong, LinearLayout menuControl,
      RelativeLayout recordCollect, RelativeLayout recordGift, LinearLayout recordLv,
      RelativeLayout recordMicLink, RelativeLayout recordOriginal, RelativeLayout recordPause,
      RelativeLayout recordRefrain, RelativeLayout recordRestart, LinearLayout recordScore,
      RelativeLayout recordSelectedSong, RelativeLayout recordSwitch, RelativeLayout recordTuning,
      RelativeLayout rlFeedBack, RelativeLayout settingSwitch, FocusTextView singMoreSongTv,
      TextView tvFeedBack, TextView tvMv, TextView tvMvSwitch, TextView tvRecordCollect,
      TextView tvRecordGift, TextView tvRecordMicLink, TextView tvRecordOriginal,
      TextView tvRecordPause, TextView tvRecordRefrain, TextView tvRecordRestart,
      TextView tvRecordScore, TextView tvRecordSwitch, TextView tvRecordTuning,
      TextView tvSelectedSong) {
    // Hands the binding component, the root view and the count of observed local fields to
    // ViewDataBinding before any field is assigned, since the super call must come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.fivFeedBack = fivFeedBack;
    this.goMvLayout = goMvLayout;
    this.ivMv = ivMv;
    this.ivRecordCollect = ivRecordCollect;
    this.ivRecordGift = ivRecordGift;
    this.ivRecordMicLink = ivRecordMicLink;
    this.ivRecordOriginal = ivRecordOriginal;
    this.ivRecordPause = ivRecordPause;
    this.ivRecordRefrain = ivRecordRefrain;
    this.ivRecordRestart = ivRecordRestart;
    this.ivRecordScore = ivRecordScore;
    this.ivRecordSwitch = ivRecordSwitch;
    this.ivRecordTuning = ivRecordTuning;
    this.ivSelectedSong = ivSelectedSong;
    this.ivSettingSwitch = ivSettingSwitch;
    this.ivSwitchScore = ivSwitchScore;
    this.layoutTipFreesong = layoutTipFreesong;
    this.menuControl = menuControl;
    this.recordCollect = recordCollect;
    this.recordGift = recordGift;
    this.recordLv = recordLv;
    this.recordMicLink = recordMicLink;
    this.recordOriginal = recordOriginal;
    this.recordPause = recordPause;
    this.recordRefrain = recordRefrain;
    this.recordRestart = recordRestart;
    this.recordScore = recordScore;
    this.recordSelectedSong = recordSelectedSong;
    this.recordSwitch = recordSwitch;
    this.recordTuning = recordTuning;
    this.rlFeedBack = rlFeedBack;
    this.settingSwitch = settingSwitch;
    this.singMoreSongTv = singMoreSongTv;
    this.tvFeedBack = tvFeedBack;
    this.tvMv = tvMv;
    this.tvMvSwitch = tvMvSwitch;
    this.tvRecordCollect = tvRecordCollect;
    this.tvRecordGift = tvRecordGift;
    this.tvRecordMicLink = tvRecordMicLink;
    this.tvRecordOriginal = tvRecordOriginal;
    this.tvRecordPause = tvRecordPause;
    this.tvRecordRefrain = tvRecordRefrain;
    this.tvRecordRestart = tvRecordRestart;
    this.tvRecordScore = tvRecordScore;
    this.tvRecordSwitch = tvRecordSwitch;
    this.tvRecordTuning = tvRecordTuning;
    this.tvSelectedSong = tvSelectedSong;
  }

  /**
   * Abstract, so storing the item and refreshing the views is left to the concrete subclass; null
   * is allowed.
   */
  public abstract void setItem(@Nullable SongItemData Item);

  @Nullable
  public SongItemData getItem() {
    return mItem;
  }

  /**
   * Uses DataBindingUtil's default component and forwards to the four-argument inflate; when
   * attachToRoot is true the inflated layout is added to root, as with LayoutInflater.
   */
  @NonNull
  public static FragmentRecordControlMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_record_control_menu_dialog through inflateInternal; the explicit
   * type argument makes the result come back typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentRecordControlMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordControlMenuDialogBinding>inflateInternal(inflater, R.layout.fragment_record_control_menu_dialog, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is inflated detached, and layout params of its root element
   * that need a parent are not applied.
   */
  @NonNull
  public static FragmentRecordControlMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordControlMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentRecordControlMenuDialogBinding>inflateInternal(inflater, R.layout.fragment_record_control_menu_dialog, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating one; the view is expected to come
   * from fragment_record_control_menu_dialog.
   */
  public static FragmentRecordControlMenuDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordControlMenuDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for the binding of this view against the layout id and casts the
    // result; unlike the inflate overloads it carries no @NonNull.
    return (FragmentRecordControlMenuDialogBinding)bind(component, view, R.layout.fragment_record_control_menu_dialog);
  }
}
