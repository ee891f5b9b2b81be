/*
 * Binds the end recommend dialog layout. It finds six views by id and hands them to the superclass
 * in slot order. The layout has no variables, so rebinding changes nothing.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/**
 * Concrete binding for fragment_end_recommend_dialog: every view found by id, the root (slot 0) by its layout tag, no variables.
 */
public class FragmentEndRecommendDialogBindingImpl extends FragmentEndRecommendDialogBinding {
    /**
     * Slot 0 is left for the root, and the ids take slots 1 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.exit_list, 1);
        sViewsWithIds.put(R.id.lv_exit_bg, 2);
        sViewsWithIds.put(R.id.rv_exit_bg, 3);
        sViewsWithIds.put(R.id.tv_add_all, 4);
        sViewsWithIds.put(R.id.tv_exit_title, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
    }

    public FragmentEndRecommendDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentEndRecommendDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or the constructor fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.TvRecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root, so later binding lookups on the same view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty: there are no expressions to apply.
     */
    @Override
    protected void executeBindings() {
    }
}
