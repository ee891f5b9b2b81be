/*
 * Gives the pay-product item typed access to its monthly and yearly views and binds no data. The
 * constructor maps ids to slots, clears the root's layout tag, stores this binding on the root and
 * requests a rebind. That rebind reaches an empty executeBindings, and with no flags,
 * hasPendingBindings is always false.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/** Concrete binding for item_account_pay_product: views found by id, no variables. */
public class ItemAccountPayProductBindingImpl extends ItemAccountPayProductBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids start at 1. For example, R.id.yearly_layout goes to slot 7
        // and reaches the super constructor as a ScaleItemLayout, while the four TextViews of each
        // plan sit in the surrounding slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.monthly_hint_tv, 1);
        sViewsWithIds.put(R.id.monthly_layout, 2);
        sViewsWithIds.put(R.id.monthly_name_tv, 3);
        sViewsWithIds.put(R.id.monthly_original_price_tv, 4);
        sViewsWithIds.put(R.id.monthly_price_tv, 5);
        sViewsWithIds.put(R.id.yearly_hint_tv, 6);
        sViewsWithIds.put(R.id.yearly_layout, 7);
        sViewsWithIds.put(R.id.yearly_name_tv, 8);
        sViewsWithIds.put(R.id.yearly_original_price_tv, 9);
        sViewsWithIds.put(R.id.yearly_price_tv, 10);
    }

    public ItemAccountPayProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 11 is the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemAccountPayProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields. A view whose type differs from the cast makes
        // construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.tortavio.tv.widgets.ScaleItemLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.tortavio.tv.widgets.ScaleItemLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        // Puts this binding in the root's tag so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass without recording any flag, because executeBindings has nothing to
        // write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout declares no variables.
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
