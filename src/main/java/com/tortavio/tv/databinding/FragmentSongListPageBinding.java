/*
 * Declares the typed view holder for the fragment_song_list_page layout. It exposes fifteen views:
 * plain layouts and TextViews, two ViewStubProxy wrappers, one SongListNumPageView and three
 * FocusTextView widgets. inflate creates the view tree from the layout resource, and bind attaches
 * to a tree that already exists. Each overload either adds the default binding component or passes
 * the layout id to the library with the caller's component. The views reach the fields only
 * through the protected constructor, and because the fields are final they keep the same
 * references for the binding's lifetime.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusTextView;
import com.tortavio.tv.widgets.songlist.SongListNumPageView;

public abstract class FragmentSongListPageBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final Space playAllSpace;

  /**
   * The stub's content is absent from the hierarchy until the stub is inflated. Check the proxy's
   * inflated state before touching its content.
   */
  @NonNull
  public final ViewStubProxy searchResultEmptyViewsub;

  /**
   * The layout must hold a SongListNumPageView at this id for the field type to match.
   */
  @NonNull
  public final SongListNumPageView songlist;

  @NonNull
  public final TextView songlistCount;

  @NonNull
  public final RelativeLayout songlistLayout;

  /**
   * The second stub proxy in this layout; it follows the same inflate-before-use rule as
   * searchResultEmptyViewsub.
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
   * The three FocusTextView fields are typed as the custom widget, so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final FocusTextView tvCollectList;

  @NonNull
  public final FocusTextView tvPlayAll;

  @NonNull
  public final FocusTextView tvPlayAllRight;

  @NonNull
  public final View viewSpace;

  /**
   * Parameters follow the alphabetical order of the fields, and a subclass passes the views by
   * position. Adding or removing a view in the layout therefore shifts every later argument.
   */
  protected FragmentSongListPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomSpace, Space playAllSpace,
      ViewStubProxy searchResultEmptyViewsub, SongListNumPageView songlist, TextView songlistCount,
      RelativeLayout songlistLayout, ViewStubProxy songlistPinyinEmptyViewsub,
      TextView songlistTitleCount, LinearLayout songlistTitleLayout, TextView songlistTitleTxt,
      RelativeLayout songlistWholeLayout, FocusTextView tvCollectList, FocusTextView tvPlayAll,
      FocusTextView tvPlayAllRight, View viewSpace) {
    // _localFieldCount is the number of observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.playAllSpace = playAllSpace;
    this.searchResultEmptyViewsub = searchResultEmptyViewsub;
    this.songlist = songlist;
    this.songlistCount = songlistCount;
    this.songlistLayout = songlistLayout;
    this.songlistPinyinEmptyViewsub = songlistPinyinEmptyViewsub;
    this.songlistTitleCount = songlistTitleCount;
    this.songlistTitleLayout = songlistTitleLayout;
    this.songlistTitleTxt = songlistTitleTxt;
    this.songlistWholeLayout = songlistWholeLayout;
    this.tvCollectList = tvCollectList;
    this.tvPlayAll = tvPlayAll;
    this.tvPlayAllRight = tvPlayAllRight;
    this.viewSpace = viewSpace;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only provides layout params.
   */
  @NonNull
  public static FragmentSongListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component and passes it straight to the library
   * together with this layout id.
   */
  @Deprecated
  @NonNull
  public static FragmentSongListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongListPageBinding>inflateInternal(inflater, R.layout.fragment_song_list_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static FragmentSongListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSongListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongListPageBinding>inflateInternal(inflater, R.layout.fragment_song_list_page, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_song_list_page layout.
   */
  @NonNull
  public static FragmentSongListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSongListPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library chooses the binding class from the layout id passed here.
    return (FragmentSongListPageBinding)bind(component, view, R.layout.fragment_song_list_page);
  }
}
