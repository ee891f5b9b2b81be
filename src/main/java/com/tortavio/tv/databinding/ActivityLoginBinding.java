/*
 * Gives typed access to the views of the activity_login layout. It also carries two bindable
 * variables, a Member and a LoginPresenter, which layout expressions can read. The setters are
 * abstract, so the concrete subclass decides how a new value marks bindings dirty and schedules a
 * rebind. The getters only return the stored fields. Factories inflate activity_login or bind an
 * existing view of it, and the shorter overloads fall back to DataBindingUtil's default component.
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
import com.tortavio.tv.module.account.presenter.LoginPresenter;
import com.tortavio.tv.widgets.account.VerificationCodeView;
import com.tortavio.tv.widgets.songlist.FocusTextView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final FocusTextView btCode;

  @NonNull
  public final FocusTextView btLogin;

  @NonNull
  public final FocusTextView btStepOrClose;

  @NonNull
  public final LinearLayout keyboardTextLayout;

  @NonNull
  public final LinearLayout lvLogin;

  @NonNull
  public final LinearLayout lvPhoneInput;

  @NonNull
  public final LinearLayout lvPhoneNumTip;

  @NonNull
  public final TextView phoneInput;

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

  /**
   * May be null. getPresenter returns this field directly, so it reflects only what has been
   * assigned here.
   */
  @Bindable
  protected LoginPresenter mPresenter;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusTextView btCode, FocusTextView btLogin, FocusTextView btStepOrClose,
      LinearLayout keyboardTextLayout, LinearLayout lvLogin, LinearLayout lvPhoneInput,
      LinearLayout lvPhoneNumTip, TextView phoneInput, View phoneKeborad, TextView phoneNumTip,
      View rvTitle, VerificationCodeView verificationCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCode = btCode;
    this.btLogin = btLogin;
    this.btStepOrClose = btStepOrClose;
    this.keyboardTextLayout = keyboardTextLayout;
    this.lvLogin = lvLogin;
    this.lvPhoneInput = lvPhoneInput;
    this.lvPhoneNumTip = lvPhoneNumTip;
    this.phoneInput = phoneInput;
    this.phoneKeborad = phoneKeborad;
    this.phoneNumTip = phoneNumTip;
    this.rvTitle = rvTitle;
    this.verificationCodeView = verificationCodeView;
  }

  /**
   * getMember reads mMember directly, so it reflects this call only if the implementation assigns
   * that field.
   */
  public abstract void setMember(@Nullable Member member);

  @Nullable
  public Member getMember() {
    return mMember;
  }

  /**
   * As with setMember, getPresenter sees the new value only if the implementation stores it in
   * mPresenter.
   */
  public abstract void setPresenter(@Nullable LoginPresenter presenter);

  @Nullable
  public LoginPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the two-argument form. The layout id is fixed, so this
    // class only ever inflates activity_login.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of a tree inflated from activity_login; the cast relies on that.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
