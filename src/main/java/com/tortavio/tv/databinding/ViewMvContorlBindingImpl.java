/*
 * Concrete data binding for the MV control layout: the constructor maps the inflated view tree
 * into a six-slot array, passes slots 1 to 5 to the base class as typed views and keeps slot 0 as
 * the root layout. The layout declares no variables or observable fields, so the dirty-flag
 * bookkeeping only sets and clears a single bit, and executing the bindings does nothing beyond
 * resetting it.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

public class ViewMvContorlBindingImpl extends ViewMvContorlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is taken by the root, which
        // is why the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_close, 1);
        sViewsWithIds.put(R.id.layout_normal, 2);
        sViewsWithIds.put(R.id.layout_hd, 3);
        sViewsWithIds.put(R.id.control_mv_hd_center_layout, 4);
        sViewsWithIds.put(R.id.control_mv_hd_update, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;
    public ViewMvContorlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the bindings array: the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ViewMvContorlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            ,(android.widget.LinearLayout) bindings[4]
            ,(android.widget.TextView) bindings[5]
            ,(com.tortavio.tv.widgets.songlist.FocusLinearlayout) bindings[1]
            ,(com.tortavio.tv.widgets.songlist.FocusRelativelayout) bindings[3]
            ,(com.tortavio.tv.widgets.songlist.FocusLinearlayout) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root in the inflated tree.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the single dirty bit set so that the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as accepted without anything being
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll so that a concurrent
        // invalidation is not lost; there are no expressions to apply with them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
