/*
 * Abstract binding for the account-setting layout, giving typed, final access to its switch and
 * log-off row. Both inflate overloads go through DataBindingUtil with this layout, which builds
 * the concrete subclass and fills these fields. bind wraps a view that was already inflated from
 * the same layout.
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

/** Views of activity_account_setting: the personalised-recommendation switch and the log-off row. */
public abstract class ActivityAccountSettingBinding extends ViewDataBinding {
    public final android.widget.Switch switchIndividuation;
    public final android.widget.RelativeLayout rlAccountLogout;

    /**
     * Called by the concrete subclass with the views it found by id, so callers can read them
     * without further lookups.
     */
    protected ActivityAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Switch switchIndividuation
        , android.widget.RelativeLayout rlAccountLogout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchIndividuation = switchIndividuation;
        this.rlAccountLogout = rlAccountLogout;
    }

    /**
     * The root supplies layout parameters, and it receives the inflated view when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_account_setting, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * tree itself.
     */
    @NonNull
    public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_account_setting, null, false);
    }

    /**
     * The view must come from activity_account_setting; the result is cast to this type.
     */
    public static ActivityAccountSettingBinding bind(@NonNull View view) {
        return (ActivityAccountSettingBinding) bind(null, view, R.layout.activity_account_setting);
    }
}
