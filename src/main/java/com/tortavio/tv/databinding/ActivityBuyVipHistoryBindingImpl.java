/*
 * Finds the four views of the buy-VIP-history layout by id and passes them to the base class. It
 * has no variables, so no data flows into the views and every rebind pass is empty.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/** Concrete binding for activity_buy_vip_history: views found by id, no variables. */
public class ActivityBuyVipHistoryBindingImpl extends ActivityBuyVipHistoryBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow the order of these puts. The constructor casts each slot to the type
        // the base class expects, so a view type changed in the layout fails there with a
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.tv_to_open, 4);
    }

    public ActivityBuyVipHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityBuyVipHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.tortavio.tv.widgets.TvRecyclerView1) bindings[3]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root view so later bind calls find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
