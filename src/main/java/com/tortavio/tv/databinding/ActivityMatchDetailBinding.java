/*
 * Exposes the views of the activity_match_detail layout along with two bindable variables, a
 * MatchDetail and a MatchDetailPresenter. Three of the fields are ViewStubProxy holders rather
 * than views, so their content exists only after each stub is inflated. The abstract setters leave
 * storing and rebinding to the concrete subclass, and the getters return the stored fields. Static
 * factories inflate activity_match_detail or bind an existing view, using DataBindingUtil's
 * default component unless one is given.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.module.match.model.MatchDetail;
import com.tortavio.tv.module.match.presenter.MatchDetailPresenter;

public abstract class ActivityMatchDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView matchDescription;

  /**
   * A ViewStub holder: check isInflated before using getRoot or getBinding, since the stubbed
   * layout is built only when the stub is inflated. matchEnrolled and matchGoingon work the same
   * way.
   */
  @NonNull
  public final ViewStubProxy matchEnd;

  @NonNull
  public final ViewStubProxy matchEnrolled;

  @NonNull
  public final ViewStubProxy matchGoingon;

  @NonNull
  public final CBImageView matchPoster;

  @NonNull
  public final TextView matchStatus;

  @NonNull
  public final TextView matchTitle;

  @NonNull
  public final Space space;

  @Bindable
  protected MatchDetail mMatchDetail;

  @Bindable
  protected MatchDetailPresenter mPresenter;

  /**
   * Takes the stub proxies rather than the stubbed views, so the views behind them can be built
   * later.
   */
  protected ActivityMatchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView matchDescription, ViewStubProxy matchEnd, ViewStubProxy matchEnrolled,
      ViewStubProxy matchGoingon, CBImageView matchPoster, TextView matchStatus,
      TextView matchTitle, Space space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchDescription = matchDescription;
    this.matchEnd = matchEnd;
    this.matchEnrolled = matchEnrolled;
    this.matchGoingon = matchGoingon;
    this.matchPoster = matchPoster;
    this.matchStatus = matchStatus;
    this.matchTitle = matchTitle;
    this.space = space;
  }

  /**
   * getMatchDetail reflects this call only if the implementation assigns mMatchDetail. The same
   * holds for setPresenter and mPresenter.
   */
  public abstract void setMatchDetail(@Nullable MatchDetail matchDetail);

  @Nullable
  public MatchDetail getMatchDetail() {
    return mMatchDetail;
  }

  public abstract void setPresenter(@Nullable MatchDetailPresenter presenter);

  @Nullable
  public MatchDetailPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityMatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate overload of this class produces
    // activity_match_detail.
    return ViewDataBinding.<ActivityMatchDetailBinding>inflateInternal(inflater, R.layout.activity_match_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMatchDetailBinding>inflateInternal(inflater, R.layout.activity_match_detail, null, false, component);
  }

  public static ActivityMatchDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatchDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of a tree inflated from activity_match_detail; the cast relies on
    // that.
    return (ActivityMatchDetailBinding)bind(component, view, R.layout.activity_match_detail);
  }
}
