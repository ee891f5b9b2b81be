/*
 * Declares the typed view holder for the fragment_song_list_detail layout: a root LinearLayout and
 * eight ViewStubProxy wrappers around stubs that can be inflated later. An instance comes from
 * inflate, which inflates the layout resource and binds it, or from bind, which attaches to a view
 * that is already inflated. Every overload passes the same layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. FragmentSongListDetailBindingImpl
 * supplies the views through the protected constructor, and because the fields are final they keep
 * pointing at the same views for the binding's lifetime.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.tv.R;

public abstract class FragmentSongListDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout songlistDetailLayout;

  /**
   * Each stub proxy wraps a stub whose content is not in the hierarchy until it is inflated, and
   * getBinding on it returns null before that.
   */
  @NonNull
  public final ViewStubProxy songlistDetailLeft1;

  @NonNull
  public final ViewStubProxy songlistDetailLeft2;

  @NonNull
  public final ViewStubProxy songlistDetailLeft3;

  @NonNull
  public final ViewStubProxy songlistDetailLeft4;

  @NonNull
  public final ViewStubProxy songlistDetailLeftAll;

  @NonNull
  public final ViewStubProxy songlistDetailLeftGuess;

  @NonNull
  public final ViewStubProxy songlistDetailLeftKeyboard;

  @NonNull
  public final ViewStubProxy songlistDetailLeftTag;

  /**
   * Parameters follow the alphabetical order of the fields, not the view indices. The Impl passes
   * them by position, so adding or renaming a view changes this signature and the Impl's argument
   * list together.
   */
  protected FragmentSongListDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout songlistDetailLayout, ViewStubProxy songlistDetailLeft1,
      ViewStubProxy songlistDetailLeft2, ViewStubProxy songlistDetailLeft3,
      ViewStubProxy songlistDetailLeft4, ViewStubProxy songlistDetailLeftAll,
      ViewStubProxy songlistDetailLeftGuess, ViewStubProxy songlistDetailLeftKeyboard,
      ViewStubProxy songlistDetailLeftTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.songlistDetailLayout = songlistDetailLayout;
    this.songlistDetailLeft1 = songlistDetailLeft1;
    this.songlistDetailLeft2 = songlistDetailLeft2;
    this.songlistDetailLeft3 = songlistDetailLeft3;
    this.songlistDetailLeft4 = songlistDetailLeft4;
    this.songlistDetailLeftAll = songlistDetailLeftAll;
    this.songlistDetailLeftGuess = songlistDetailLeftGuess;
    this.songlistDetailLeftKeyboard = songlistDetailLeftKeyboard;
    this.songlistDetailLeftTag = songlistDetailLeftTag;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * params and the new view is not added to it.
   */
  @NonNull
  public static FragmentSongListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSongListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongListDetailBinding>inflateInternal(inflater, R.layout.fragment_song_list_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout params until a caller adds
   * it somewhere.
   */
  @NonNull
  public static FragmentSongListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSongListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongListDetailBinding>inflateInternal(inflater, R.layout.fragment_song_list_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_song_list_detail layout.
   */
  @NonNull
  public static FragmentSongListDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSongListDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library picks the binding class from the layout id passed here.
    return (FragmentSongListDetailBinding)bind(component, view, R.layout.fragment_song_list_detail);
  }
}
