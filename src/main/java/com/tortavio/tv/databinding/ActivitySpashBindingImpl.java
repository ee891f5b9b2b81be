/*
 * Binds the splash screen layout. It finds six views by id, wraps the ad stub in a ViewStubProxy
 * and declares no variables, so rebinding changes nothing.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.tv.R;

/**
 * Concrete binding for activity_spash: views found by id, no variables.
 */
public class ActivitySpashBindingImpl extends ActivitySpashBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.iv_market_logo, 3);
        sViewsWithIds.put(R.id.iv_slogen, 4);
        sViewsWithIds.put(R.id.layout_login, 5);
        sViewsWithIds.put(R.id.tv_filing_number, 6);
    }

    public ActivitySpashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root at 0 and the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivitySpashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[1])
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (View) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Links the stub proxy to this binding, so a layout later inflated from the ad stub gets
        // this as its containing binding.
        this.adLayout.setContainingBinding(this);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, because there are no flags to set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing here is ever dirty, so this is always false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty because the layout has no binding expressions.
     */
    @Override
    protected void executeBindings() {
    }
}
