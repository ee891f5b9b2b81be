/*
 * Binds the fragment_sing_history layout: six views, including a SongListRecyclerView, a
 * PageSelector and a CBTitleLayout, plus a nullable SongListPresenter variable. Instances come
 * from the static inflate and bind factories, which hand the layout id to ViewDataBinding.
 * FragmentSingHistoryBindingImpl in the same package supplies setPresenter, which stores the
 * presenter and schedules a rebind. That subclass also wires historyDeleAll so that a click calls
 * delete on the stored presenter.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.songlist.FocusTextView;
import com.tortavio.tv.widgets.songlist.SongListRecyclerView;

public abstract class FragmentSingHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FocusTextView historyDeleAll;

  @NonNull
  public final TextView historyMemory;

  @NonNull
  public final CBTitleLayout lvTitle;

  @NonNull
  public final PageSelector pageSelector;

  @NonNull
  public final SongListRecyclerView singHistoryList;

  @NonNull
  public final RelativeLayout songlistLayout;

  /**
   * Read by getPresenter and by the subclass's click callback when the click fires, so a presenter
   * set after the view is shown still takes effect.
   */
  @Bindable
  protected SongListPresenter mPresenter;

  /**
   * Views are passed positionally; FragmentSingHistoryBindingImpl casts each one from its bindings
   * array in this same order.
   */
  protected FragmentSingHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusTextView historyDeleAll, TextView historyMemory, CBTitleLayout lvTitle,
      PageSelector pageSelector, SongListRecyclerView singHistoryList,
      RelativeLayout songlistLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyDeleAll = historyDeleAll;
    this.historyMemory = historyMemory;
    this.lvTitle = lvTitle;
    this.pageSelector = pageSelector;
    this.singHistoryList = singHistoryList;
    this.songlistLayout = songlistLayout;
  }

  /**
   * Abstract here; the Impl subclass stores the value, sets a dirty bit and calls
   * notifyPropertyChanged.
   */
  public abstract void setPresenter(@Nullable SongListPresenter Presenter);

  @Nullable
  public SongListPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentSingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_sing_history via inflateInternal with the given component.
    return ViewDataBinding.<FragmentSingHistoryBinding>inflateInternal(inflater, R.layout.fragment_sing_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and nothing attached.
    return ViewDataBinding.<FragmentSingHistoryBinding>inflateInternal(inflater, R.layout.fragment_sing_history, null, false, component);
  }

  public static FragmentSingHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast to this type.
    return (FragmentSingHistoryBinding)bind(component, view, R.layout.fragment_sing_history);
  }
}
