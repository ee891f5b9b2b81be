/*
 * Exposes the views of the activity_new_account layout, nine of them typed only as View, together
 * with a bindable AccountPresenter. The presenter is stored through setPresenter, which is
 * declared here and implemented in ActivityNewAccountBindingImpl, and is read back with
 * getPresenter. The factory methods either inflate activity_new_account or wrap an existing tree.
 * In both cases the object returned is the concrete subclass cast to this type.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.presenter.AccountPresenter;

public abstract class ActivityNewAccountBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so code that needs a subclass method must cast. The field gives no
     * typed access to the views inside that section.
     */
    public final android.view.View accountBoundInclude;

    public final android.view.View accountHelpCenter;

    public final android.view.View accountKsongInclude;

    public final android.view.View accountLocalRecordInclude;

    public final android.view.View accountLoginLayout;

    public final android.view.View accountMyFavoriteInclude;

    public final android.view.View accountMyProductInclude;

    public final android.view.View accountNotLoginLayout;

    public final android.view.View accountSettingInclude;

    public final android.widget.RelativeLayout ffLoginState;

    public final android.widget.LinearLayout llItemFive;

    public final com.tortavio.tv.widgets.CBTitleLayout lvTitle;

    public final android.widget.FrameLayout rlLoginStatus;

    public final android.widget.RelativeLayout rlRoot;
    /**
     * Stays null until setPresenter runs. Only the field lives here; the subclass decides what
     * else a change triggers.
     */
    @Bindable
    protected AccountPresenter mPresenter;

    /**
     * The parameter order fixes which view lands in which field. ActivityNewAccountBindingImpl
     * relies on this order when it passes entries from its bindings array by position.
     */
    protected ActivityNewAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View accountBoundInclude, android.view.View accountHelpCenter
        , android.view.View accountKsongInclude, android.view.View accountLocalRecordInclude
        , android.view.View accountLoginLayout, android.view.View accountMyFavoriteInclude
        , android.view.View accountMyProductInclude, android.view.View accountNotLoginLayout
        , android.view.View accountSettingInclude, android.widget.RelativeLayout ffLoginState
        , android.widget.LinearLayout llItemFive, com.tortavio.tv.widgets.CBTitleLayout lvTitle
        , android.widget.FrameLayout rlLoginStatus, android.widget.RelativeLayout rlRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountBoundInclude = accountBoundInclude;
        this.accountHelpCenter = accountHelpCenter;
        this.accountKsongInclude = accountKsongInclude;
        this.accountLocalRecordInclude = accountLocalRecordInclude;
        this.accountLoginLayout = accountLoginLayout;
        this.accountMyFavoriteInclude = accountMyFavoriteInclude;
        this.accountMyProductInclude = accountMyProductInclude;
        this.accountNotLoginLayout = accountNotLoginLayout;
        this.accountSettingInclude = accountSettingInclude;
        this.ffLoginState = ffLoginState;
        this.llItemFive = llItemFive;
        this.lvTitle = lvTitle;
        this.rlLoginStatus = rlLoginStatus;
        this.rlRoot = rlRoot;
    }

    /**
     * Implemented in ActivityNewAccountBindingImpl, where it only stores the presenter in
     * mPresenter.
     */
    public abstract void setPresenter(AccountPresenter presenter);

    public AccountPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters
     * and the tree is not added to it.
     */
    @NonNull
    public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityNewAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_account, root, attachToRoot, component);
    }

    /**
     * Produces a detached tree with no parent, which the caller must place in a container or
     * window.
     */
    @NonNull
    public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityNewAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_account, null, false, component);
    }

    /**
     * The view is expected to be the root of an activity_new_account tree, since the layout id
     * passed on is fixed.
     */
    public static ActivityNewAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNewAccountBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNewAccountBinding) bind(component, view, R.layout.activity_new_account);
    }
}
