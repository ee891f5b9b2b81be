/*
 * Holds typed references to the sing-history screen's views and one bindable SongListPresenter.
 * The static inflate and bind factories resolve to activity_sing_history through ViewDataBinding.
 * A concrete subclass such as ActivitySingHistoryBindingImpl implements setPresenter by writing
 * mPresenter. getPresenter only reads that field back, so it is null until a presenter is set.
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

public abstract class ActivitySingHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FocusBootLinearLayout historyBootLayout;

  @NonNull
  public final CheckFocusLinearLayout leftLayout;

  @NonNull
  public final CBTitleLayout lvTitle;

  /**
   * Held as a plain View; callers needing a specific type must cast it.
   */
  @NonNull
  public final View singHistoryTopInclude;

  @Bindable
  protected SongListPresenter mPresenter;

  /**
   * Arguments arrive already cast by the subclass, in this order; the local field count says how
   * many observable fields the base class may track.
   */
  protected ActivitySingHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContent, FocusBootLinearLayout historyBootLayout,
      CheckFocusLinearLayout leftLayout, CBTitleLayout lvTitle, View singHistoryTopInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContent = frameContent;
    this.historyBootLayout = historyBootLayout;
    this.leftLayout = leftLayout;
    this.lvTitle = lvTitle;
    this.singHistoryTopInclude = singHistoryTopInclude;
  }

  public abstract void setPresenter(@Nullable SongListPresenter presenter);

  @Nullable
  public SongListPresenter getPresenter() {
    // Returns the last presenter stored, or null before any set.
    return mPresenter;
  }

  @NonNull
  public static ActivitySingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root to a container.
    return (ActivitySingHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sing_history, null, false, component);
  }

  @NonNull
  public static ActivitySingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach flag with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySingHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sing_history, root, attachToRoot, component);
  }

  public static ActivitySingHistoryBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose tree was inflated from activity_sing_history.
    return (ActivitySingHistoryBinding)bind(component, view, R.layout.activity_sing_history);
  }
}
