/*
 * Finds six views of the redeem-code screen by id and keeps a member and a presenter set directly
 * or through setVariable. The setters only store the values; no flag, notice or rebind follows.
 * executeBindings is empty, so the views change only through screen code.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.presenter.RedeemCodePresenter;

/** Concrete binding for activity_redeem_code: views found by id, variables kept for the screen. */
public class ActivityRedeemCodeBindingImpl extends ActivityRedeemCodeBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 follow put order and match the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bt_redeem, 1);
        sViewsWithIds.put(R.id.lv_phone_input, 2);
        sViewsWithIds.put(R.id.phone_keborad, 3);
        sViewsWithIds.put(R.id.phone_num_tip, 4);
        sViewsWithIds.put(R.id.rv_title, 5);
        sViewsWithIds.put(R.id.verification_code_view, 6);
    }

    public ActivityRedeemCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityRedeemCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 5 are passed as plain View and slot 6 as a VerificationCodeView.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (com.tortavio.tv.widgets.account.VerificationCodeView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMember(@Nullable Member member) {
        // Only stores the value, so no view changes as a result.
        this.mMember = member;
    }

    @Override
    public void setPresenter(@Nullable RedeemCodePresenter presenter) {
        // Stored like member; nothing in this class reads it.
        this.mPresenter = presenter;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because the setters mark nothing pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The member and presenter ids come from BR. A value of the wrong type throws
        // ClassCastException at the cast.
        if (com.tortavio.tv.BR.member == variableId) {
            setMember((Member) variable);
            return true;
        }
        if (com.tortavio.tv.BR.presenter == variableId) {
            setPresenter((RedeemCodePresenter) variable);
            return true;
        }
        // Any other id returns false, so the caller knows the variable is not handled here.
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
