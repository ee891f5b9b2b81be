/*
 * Finds twelve login-screen views by id and keeps a member and a presenter that callers can set
 * directly or through setVariable. The setters only store the values. Nothing is marked dirty and
 * executeBindings is empty, so setting them never changes a view, and the screen works with the
 * views directly.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.presenter.LoginPresenter;

/** Concrete binding for activity_login: views found by id, variables kept for the screen. */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 12 follow put order; the constructor reads them by the same numbers.
        sViewsWithIds.put(R.id.bt_code, 1);
        sViewsWithIds.put(R.id.bt_login, 2);
        sViewsWithIds.put(R.id.bt_step_or_close, 3);
        sViewsWithIds.put(R.id.keyboard_text_layout, 4);
        sViewsWithIds.put(R.id.lv_login, 5);
        sViewsWithIds.put(R.id.lv_phone_input, 6);
        sViewsWithIds.put(R.id.lv_phone_num_tip, 7);
        sViewsWithIds.put(R.id.phone_input, 8);
        sViewsWithIds.put(R.id.phone_keborad, 9);
        sViewsWithIds.put(R.id.phone_num_tip, 10);
        sViewsWithIds.put(R.id.rv_title, 11);
        sViewsWithIds.put(R.id.verification_code_view, 12);
    }

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9 and 11 are passed as plain View and slot 12 as a VerificationCodeView; every
        // other slot is cast to its widget class.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[1]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[2]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (com.tortavio.tv.widgets.account.VerificationCodeView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMember(@Nullable Member member) {
        // Only stores the value: no dirty flag, no change notice and no rebind follow.
        this.mMember = member;
    }

    @Override
    public void setPresenter(@Nullable LoginPresenter presenter) {
        // Stored like member; nothing reads it in this class.
        this.mPresenter = presenter;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Always false, because the setters mark nothing pending.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 7 goes to setMember and id 3 to setPresenter. A value of the wrong type throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setMember((Member) variable);
            return true;
        }
        if (3 == variableId) {
            setPresenter((LoginPresenter) variable);
            return true;
        }
        // Any other id returns false, telling the caller the variable is not handled here.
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
