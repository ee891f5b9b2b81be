/*
 * Holds the views of the fragment_song_list layout, including a SongListRecyclerView, a
 * PageSelector, title text views and a ViewStubProxy for a stub, and provides static inflate and
 * bind factories. It declares no bindable variable, so it has no setter or getter and only exposes
 * views. Each factory routes through ViewDataBinding with the layout id.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.songlist.SongListRecyclerView;

public abstract class FragmentSongListBinding extends ViewDataBinding {
  @NonNull
  public final PageSelector pageSelector;

  @NonNull
  public final SongListRecyclerView songlist;

  @NonNull
  public final RelativeLayout songlistLayout;

  /**
   * A ViewStubProxy rather than a View: the stub's content is not inflated up front, so callers
   * should check isInflated before using what it inflates.
   */
  @NonNull
  public final ViewStubProxy songlistPinyinEmptyViewsub;

  @NonNull
  public final TextView songlistTitleCount;

  @NonNull
  public final LinearLayout songlistTitleLayout;

  @NonNull
  public final TextView songlistTitleTxt;

  @NonNull
  public final RelativeLayout songlistWholeLayout;

  /**
   * Parameters map positionally onto the eight fields, so their order must stay in step with the
   * declarations.
   */
  protected FragmentSongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageSelector pageSelector, SongListRecyclerView songlist, RelativeLayout songlistLayout,
      ViewStubProxy songlistPinyinEmptyViewsub, TextView songlistTitleCount,
      LinearLayout songlistTitleLayout, TextView songlistTitleTxt,
      RelativeLayout songlistWholeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageSelector = pageSelector;
    this.songlist = songlist;
    this.songlistLayout = songlistLayout;
    this.songlistPinyinEmptyViewsub = songlistPinyinEmptyViewsub;
    this.songlistTitleCount = songlistTitleCount;
    this.songlistTitleLayout = songlistTitleLayout;
    this.songlistTitleTxt = songlistTitleTxt;
    this.songlistWholeLayout = songlistWholeLayout;
  }

  @NonNull
  public static FragmentSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_song_list via inflateInternal with the given component.
    return ViewDataBinding.<FragmentSongListBinding>inflateInternal(inflater, R.layout.fragment_song_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the result is detached.
    return ViewDataBinding.<FragmentSongListBinding>inflateInternal(inflater, R.layout.fragment_song_list, null, false, component);
  }

  public static FragmentSongListBinding bind(@NonNull View view) {
    // Uses the default component, as the one-argument inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSongListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and layout id.
    return (FragmentSongListBinding)bind(component, view, R.layout.fragment_song_list);
  }
}
