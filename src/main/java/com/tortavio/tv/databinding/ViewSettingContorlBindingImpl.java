/*
 * Concrete binding for view_setting_contorl that holds views only. The static table maps each view
 * id to a slot, mapBindings walks the root's tree to fill an 8-slot array, and the private
 * constructor casts the slots into the parent's fields. With no variables or observables,
 * invalidateAll only requests a rebind and executeBindings has nothing to apply.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/**
 * Concrete binding for view_setting_contorl: views found by id, no variables.
 */
public class ViewSettingContorlBindingImpl extends ViewSettingContorlBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root view, so the ids take slots 1 to 7; the parent constructor
        // takes them in its own argument order, not in slot order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.layout_record, 2);
        sViewsWithIds.put(R.id.switch_record, 3);
        sViewsWithIds.put(R.id.layout_clear, 4);
        sViewsWithIds.put(R.id.switch_clear, 5);
        sViewsWithIds.put(R.id.layout_mv, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
    }

    public ViewSettingContorlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ViewSettingContorlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusLinearlayout) bindings[4]
            , (com.tortavio.tv.widgets.songlist.FocusLinearlayout) bindings[6]
            , (com.tortavio.tv.widgets.songlist.FocusLinearlayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.tortavio.tv.module.singing.widget.SwitchButton) bindings[5]
            , (com.tortavio.tv.module.singing.widget.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that a later DataBindingUtil.getBinding on that view
        // finds this object.
        setRootTag(root);
        // Schedules the first binding pass, which has nothing to set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no variables or observed fields, so no change can leave work pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every id is rejected.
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
