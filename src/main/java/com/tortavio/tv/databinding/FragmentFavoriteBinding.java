/*
 * Declares the typed view fields and the presenter variable for the fragment_favorite layout, and
 * leaves storing the presenter to a subclass through the abstract setPresenter. The protected
 * constructor stores the views passed in by the subclass, and getPresenter only reads the
 * mPresenter field that the subclass's setPresenter writes. The inflate and bind overloads without
 * a component forward to their counterparts with DataBindingUtil's default component, which use
 * this layout's id to create or attach the binding.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.CheckFocusLinearLayout;
import com.tortavio.tv.widgets.FocusBootLinearLayout;

public abstract class FragmentFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FocusBootLinearLayout historyBootLayout;

  @NonNull
  public final CheckFocusLinearLayout leftLayout;

  @NonNull
  public final CBTitleLayout lvTitle;

  /**
   * Stays null until setPresenter is called, directly or through setVariable, so callers of
   * getPresenter must expect null.
   */
  @Nullable
  @Bindable
  protected SongListPresenter mPresenter;

  /**
   * Typed as a plain View, so the views inside it are only reachable through View lookups and not
   * through fields of this binding.
   */
  @NonNull
  public final View singHistoryTopInclude;

  protected FragmentFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContent, FocusBootLinearLayout historyBootLayout,
      CheckFocusLinearLayout leftLayout, CBTitleLayout lvTitle, View singHistoryTopInclude) {
    // The superclass records _localFieldCount as the number of observable fields this binding can
    // listen to.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContent = frameContent;
    this.historyBootLayout = historyBootLayout;
    this.leftLayout = leftLayout;
    this.lvTitle = lvTitle;
    this.singHistoryTopInclude = singHistoryTopInclude;
  }

  @Nullable
  public SongListPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Left abstract so that the concrete binding decides both how the presenter is stored and
   * whether setting it schedules a rebind.
   */
  public abstract void setPresenter(@Nullable SongListPresenter presenter);

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root. When it is false, root, if
    // given, only supplies layout parameters.
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created with no parent, so the caller adds it to a container before it shows.
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, null, false, component);
  }

  public static FragmentFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class from this layout id, and the cast here
    // depends on that class being a FragmentFavoriteBinding.
    return (FragmentFavoriteBinding)bind(component, view, R.layout.fragment_favorite);
  }
}
