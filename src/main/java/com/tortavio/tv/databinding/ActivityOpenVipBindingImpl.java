/*
 * Finds the open-VIP screen's views by id and passes them to the base class. The root view is
 * passed as one of them. There are no variables, so the screen drives every view itself.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/** Concrete binding for activity_open_vip: views found by id, no variables. */
public class ActivityOpenVipBindingImpl extends ActivityOpenVipBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 follow put order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_sign_btn, 1);
        sViewsWithIds.put(R.id.avatar_iv, 2);
        sViewsWithIds.put(R.id.close_iv, 3);
        sViewsWithIds.put(R.id.rv_main, 4);
        sViewsWithIds.put(R.id.user_tv, 5);
    }

    public ActivityOpenVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityOpenVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed to the base class as a RelativeLayout, so the layout's root
        // must be a RelativeLayout or construction throws ClassCastException. The other slots are
        // cast to the listed widget classes.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[1]
            , (com.tortavio.image.CBImageView) bindings[2]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.tortavio.tv.widgets.TvRecyclerView1) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the same root that is also exposed as a field.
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
        // Rejects every variable id, since the layout declares none.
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
