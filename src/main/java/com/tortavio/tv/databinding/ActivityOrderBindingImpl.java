/*
 * Builds an ActivityOrderBinding. mapBindings fills an 8-slot array from the tree, using
 * sViewsWithIds for slots 1 to 7 and the root for slot 0, and the private constructor passes those
 * slots to the parent by position. With no variables and zero local fields, the binding has
 * nothing to compute. invalidateAll still marks it dirty and requests a rebind, and
 * executeBindings answers by clearing the flag.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public class ActivityOrderBindingImpl extends ActivityOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.subscribe_rv_content, 2);
        sViewsWithIds.put(R.id.subscribe_wb_content, 3);
        sViewsWithIds.put(R.id.rv_subscribe_tip, 4);
        sViewsWithIds.put(R.id.tv_subscribe_tip, 5);
        sViewsWithIds.put(R.id.iv_subscribe_selected, 6);
        sViewsWithIds.put(R.id.bt_subscribe_ensure, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table. For example, the view with id bt_subscribe_ensure sits in slot 7
        // and becomes btSubscribeEnsure, the first parent argument.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[7]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root reached slot 0 through its layout tag, and clearing the tag leaves it as a
        // plain view after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it
                // to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock. No view is written, and the value read is not
        // used further.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
