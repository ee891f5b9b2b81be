/*
 * Maps the exit dialog layout's views to the fields of its base binding class and keeps one dirty
 * bit that only tells whether a rebind is pending. The static table puts seven view ids in slots 1
 * to 7 of the bindings array; slot 0 holds the root FrameLayout. Construction fills that array,
 * passes the views to the base constructor, tags the root and marks the binding dirty.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

/**
 * Concrete binding for fragment_exit_dialog (root FrameLayout tagged layout/fragment_exit_dialog_0).
 * The layout binds no variables or observables, so this class only maps views and tracks whether a
 * rebind is pending.
 */
public class FragmentExitDialogBindingImpl extends FragmentExitDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_exit_bg, 1);
        sViewsWithIds.put(R.id.tv_exit_title, 2);
        sViewsWithIds.put(R.id.iv_title, 3);
        sViewsWithIds.put(R.id.rv_exit_bg, 4);
        sViewsWithIds.put(R.id.exit_list, 5);
        sViewsWithIds.put(R.id.wait, 6);
        sViewsWithIds.put(R.id.make_sure, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentExitDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an 8-entry array, so the 8 must stay one above the
        // highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentExitDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The views follow the base constructor's parameter
        // order, not slot order: exit_list, from slot 5, comes first.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.TvRecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, and the assignment replaces whatever was
                // set before.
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
        // Returns true for any id, although nothing is stored.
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
        synchronized(this) {
            // Reading and clearing under the lock means an invalidateAll that runs at the same
            // time sets the flag again for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
