/*
 * Holds typed references to the redeem-code screen's views and two bindable variables, a Member
 * and a RedeemCodePresenter. Instances come from the static inflate and bind factories, which all
 * resolve to activity_redeem_code through ViewDataBinding. Data then goes in through the abstract
 * setters that a concrete subclass implements. Each getter returns only what its setter last
 * stored, so it gives null before the first call.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.presenter.RedeemCodePresenter;
import com.tortavio.tv.widgets.account.VerificationCodeView;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class ActivityRedeemCodeBinding extends ViewDataBinding {
  @NonNull
  public final FocusTextView btRedeem;

  @NonNull
  public final LinearLayout lvPhoneInput;

  /**
   * phoneKeborad and rvTitle are plain View, so callers needing a specific type must cast.
   */
  @NonNull
  public final View phoneKeborad;

  @NonNull
  public final TextView phoneNumTip;

  @NonNull
  public final View rvTitle;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  @Bindable
  protected Member mMember;

  @Bindable
  protected RedeemCodePresenter mPresenter;

  /**
   * The subclass passes views already found in the inflated tree, in this parameter order;
   * _localFieldCount tells the base class how many observable fields it may track.
   */
  protected ActivityRedeemCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusTextView btRedeem, LinearLayout lvPhoneInput, View phoneKeborad, TextView phoneNumTip,
      View rvTitle, VerificationCodeView verificationCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btRedeem = btRedeem;
    this.lvPhoneInput = lvPhoneInput;
    this.phoneKeborad = phoneKeborad;
    this.phoneNumTip = phoneNumTip;
    this.rvTitle = rvTitle;
    this.verificationCodeView = verificationCodeView;
  }

  public abstract void setMember(@Nullable Member member);

  @Nullable
  public Member getMember() {
    return mMember;
  }

  public abstract void setPresenter(@Nullable RedeemCodePresenter presenter);

  @Nullable
  public RedeemCodePresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated tree detached from any container.
    return (ActivityRedeemCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_redeem_code, null, false, component);
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityRedeemCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_redeem_code, root, attachToRoot, component);
  }

  public static ActivityRedeemCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRedeemCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_redeem_code for the cast to hold.
    return (ActivityRedeemCodeBinding)bind(component, view, R.layout.activity_redeem_code);
  }
}
