/*
 * Binds a six-view layout whose root is a ScalePayItemLayout and which declares no binding
 * variables, so a binding pass only clears its dirty state. The static table gives five child
 * views with ids fixed slots 1 to 5. The public constructor fills a six-slot array from the view
 * tree, and the private constructor hands those slots to the superclass and schedules a first pass
 * through invalidateAll.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemAccountPaylistProductBindingImpl extends ItemAccountPaylistProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, which mapBindings stores there; the five ids below take
        // slots 1 through 5 of the array of size 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tortavio.tv.R.id.price_tv, 1);
        sViewsWithIds.put(com.tortavio.tv.R.id.original_price_tv, 2);
        sViewsWithIds.put(com.tortavio.sd.R.id.name_tv, 3);
        sViewsWithIds.put(com.tortavio.tv.R.id.renewly_hint_tv, 4);
        sViewsWithIds.put(com.tortavio.tv.R.id.hint_tv, 5);
    }

    public ItemAccountPaylistProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAccountPaylistProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.tortavio.tv.widgets.ScalePayItemLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tag on the root before setRootTag ties the view to this binding.
        this.monthlyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class sets; it makes hasPendingBindings report
                // true until executeBindings runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so an invalidateAll arriving
            // afterwards sets its bit again and requests another pass; with no variables there is
            // nothing further to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
