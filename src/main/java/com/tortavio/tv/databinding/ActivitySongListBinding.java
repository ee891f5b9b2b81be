/*
 * Holds typed references to the song-list screen's views, with no bindable variables: a back
 * Button, a FocusBootRelativeLayout, a FrameLayout content area and a title layout. Instances come
 * from the static inflate and bind factories, which resolve to activity_song_list through
 * ViewDataBinding. The overloads without a component argument supply DataBindingUtil's default.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.FocusBootRelativeLayout;

public abstract class ActivitySongListBinding extends ViewDataBinding {
  @NonNull
  public final Button btBack;

  @NonNull
  public final FocusBootRelativeLayout singerRootLayout;

  @NonNull
  public final FrameLayout songlistDetailFragmentContent;

  @NonNull
  public final CBTitleLayout songlistDetailTitleLayout;

  /**
   * Called by the subclass with views already found and cast, in this parameter order.
   */
  protected ActivitySongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBack, FocusBootRelativeLayout singerRootLayout, FrameLayout songlistDetailFragmentContent,
      CBTitleLayout songlistDetailTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.singerRootLayout = singerRootLayout;
    this.songlistDetailFragmentContent = songlistDetailFragmentContent;
    this.songlistDetailTitleLayout = songlistDetailTitleLayout;
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, leaving the caller to place the root.
    return (ActivitySongListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_song_list, null, false, component);
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySongListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_song_list, root, attachToRoot, component);
  }

  public static ActivitySongListBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySongListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose tree was inflated from activity_song_list.
    return (ActivitySongListBinding)bind(component, view, R.layout.activity_song_list);
  }
}
