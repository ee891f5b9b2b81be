/*
 * Holds typed references to the settings screen's views: the title, a tab view, a scroll
 * container, a mic view and several LinearLayout sections, plus one bindable SettingData. The
 * static inflate and bind factories resolve to activity_setting through ViewDataBinding. setData
 * is abstract and left to a concrete subclass, while getData returns whatever was last stored, or
 * null before any call.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.setting.model.SettingData;
import com.tortavio.tv.module.setting.widget.MicView;
import com.tortavio.tv.module.setting.widget.SettingTabView;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.SettingScrollView;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final CBTitleLayout layoutTitle;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llApp;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llSing;

  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final MicView micView;

  @NonNull
  public final SettingScrollView scrollView;

  @NonNull
  public final LinearLayout settingContent;

  @NonNull
  public final SettingTabView settingTab;

  /**
   * Written by the subclass's setData; protected so that subclass can assign it directly.
   */
  @Bindable
  protected SettingData mData;

  /**
   * Six parameters are LinearLayout, so swapping two of them in the subclass call would compile
   * yet attach the wrong views to these fields.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CBTitleLayout layoutTitle, LinearLayout llAbout, LinearLayout llApp, LinearLayout llMic,
      LinearLayout llSing, LinearLayout llTest, MicView micView, SettingScrollView scrollView,
      LinearLayout settingContent, SettingTabView settingTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.llAbout = llAbout;
    this.llApp = llApp;
    this.llMic = llMic;
    this.llSing = llSing;
    this.llTest = llTest;
    this.micView = micView;
    this.scrollView = scrollView;
    this.settingContent = settingContent;
    this.settingTab = settingTab;
  }

  public abstract void setData(@Nullable SettingData data);

  @Nullable
  public SettingData getData() {
    return mData;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * Wraps an existing view rather than inflating a new tree.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's tree came from activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
