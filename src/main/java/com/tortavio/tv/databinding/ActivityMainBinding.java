/*
 * Exposes the views of the activity_main layout, a screen of edit texts, buttons, spinners, check
 * boxes and radio controls. It also carries one bindable DemoResult variable. setResult is
 * abstract: ActivityMainBindingImpl implements it by storing the value, flagging the bindings
 * dirty and requesting a rebind. That rebind copies five DemoResult strings into five edit texts.
 * Static factories inflate activity_main or bind an existing view, and the overloads without a
 * component supply DataBindingUtil's default one.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.demo.model.DemoResult;

/**
 * An abstract view holder: reading the bound value and writing it into the views is left to the
 * subclass.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button agreementBtn;

  @NonNull
  public final EditText agreementEdittext;

  @NonNull
  public final EditText bgIndexTv;

  @NonNull
  public final CheckBox btCb;

  @NonNull
  public final CheckBox cbCb;

  @NonNull
  public final Spinner channelSpinner;

  @NonNull
  public final RadioButton customRb;

  @NonNull
  public final Spinner envSpinner;

  @NonNull
  public final Button hostBtn;

  @NonNull
  public final EditText hostEdittext;

  @NonNull
  public final Button hostshareBtn;

  @NonNull
  public final EditText hostshareEdittext;

  @NonNull
  public final CheckBox lsCb;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final CheckBox requestEnnable;

  @NonNull
  public final LinearLayout supportLayout;

  @NonNull
  public final RadioGroup supportRg;

  @NonNull
  public final RadioButton systemJudgementRb;

  @NonNull
  public final Button test;

  @NonNull
  public final Button websocketBtn;

  @NonNull
  public final EditText websocketEdittext;

  @NonNull
  public final Button webviewBtn;

  @NonNull
  public final EditText webviewEdittext;

  @NonNull
  public final Button ws;

  /**
   * The only bindable variable. getResult returns it directly. In ActivityMainBindingImpl, its
   * host, hostShare, websocketHost, agreementUrl and webviewUrl fields feed the five edit texts.
   */
  @Bindable
  protected DemoResult mResult;

  /**
   * The 24 views arrive in field order. The subclass picks each one from its slot array by index,
   * so reordering these parameters without changing that call would put views in the wrong fields
   * or fail the casts.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreementBtn, EditText agreementEdittext, EditText bgIndexTv, CheckBox btCb,
      CheckBox cbCb, Spinner channelSpinner, RadioButton customRb, Spinner envSpinner, Button hostBtn,
      EditText hostEdittext, Button hostshareBtn, EditText hostshareEdittext, CheckBox lsCb,
      ImageView qrcode, CheckBox requestEnnable, LinearLayout supportLayout, RadioGroup supportRg,
      RadioButton systemJudgementRb, Button test, Button websocketBtn, EditText websocketEdittext,
      Button webviewBtn, EditText webviewEdittext, Button ws) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementBtn = agreementBtn;
    this.agreementEdittext = agreementEdittext;
    this.bgIndexTv = bgIndexTv;
    this.btCb = btCb;
    this.cbCb = cbCb;
    this.channelSpinner = channelSpinner;
    this.customRb = customRb;
    this.envSpinner = envSpinner;
    this.hostBtn = hostBtn;
    this.hostEdittext = hostEdittext;
    this.hostshareBtn = hostshareBtn;
    this.hostshareEdittext = hostshareEdittext;
    this.lsCb = lsCb;
    this.qrcode = qrcode;
    this.requestEnnable = requestEnnable;
    this.supportLayout = supportLayout;
    this.supportRg = supportRg;
    this.systemJudgementRb = systemJudgementRb;
    this.test = test;
    this.websocketBtn = websocketBtn;
    this.websocketEdittext = websocketEdittext;
    this.webviewBtn = webviewBtn;
    this.webviewEdittext = webviewEdittext;
    this.ws = ws;
  }

  /**
   * ActivityMainBindingImpl's version stores the value, sets dirty bit 0x1 and schedules
   * executeBindings. A null argument is accepted and makes each bound field show the text "null".
   */
  public abstract void setResult(@Nullable DemoResult result);

  @Nullable
  public DemoResult getResult() {
    return mResult;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the new tree is added to root right away.
    // Otherwise the caller must add it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no layout params until it is added to a
    // container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
