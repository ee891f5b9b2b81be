/*
 * Declares the typed view holder for the headview_karaoke_fragment layout. It exposes two
 * GifImageView views from the gif library, a KaraokeTopViewPager, and the root RelativeLayout.
 * inflate creates the view tree and bind attaches to an existing one. Every overload passes the
 * same layout id to the library, adding the default component when none is given.
 * HeadviewKaraokeFragmentBindingImpl supplies the views through the protected constructor.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.KaraokeTopViewPager;

import pl.droidsonroids.gif.GifImageView;

public abstract class HeadviewKaraokeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final GifImageView itemPageLeft;

  @NonNull
  public final GifImageView itemPageRight;

  @NonNull
  public final KaraokeTopViewPager myVp;

  /**
   * top100Bg is the layout's root view; the Impl fills it from slot 0 of the bindings array.
   */
  @NonNull
  public final RelativeLayout top100Bg;

  /**
   * Parameters are in alphabetical order, and the Impl passes its array slots to them by position.
   */
  protected HeadviewKaraokeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GifImageView itemPageLeft, GifImageView itemPageRight,
      KaraokeTopViewPager myVp, RelativeLayout top100Bg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPageLeft = itemPageLeft;
    this.itemPageRight = itemPageRight;
    this.myVp = myVp;
    this.top100Bg = top100Bg;
  }

  /**
   * With attachToRoot false, root only provides layout params.
   */
  @NonNull
  public static HeadviewKaraokeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeadviewKaraokeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeadviewKaraokeFragmentBinding>inflateInternal(inflater, R.layout.headview_karaoke_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static HeadviewKaraokeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeadviewKaraokeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeadviewKaraokeFragmentBinding>inflateInternal(inflater, R.layout.headview_karaoke_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated headview_karaoke_fragment layout.
   */
  @NonNull
  public static HeadviewKaraokeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeadviewKaraokeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HeadviewKaraokeFragmentBinding)bind(component, view, R.layout.headview_karaoke_fragment);
  }
}
