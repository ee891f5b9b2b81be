/*
 * Builds an ActivityNewAccountBinding from a view tree. A static table maps view ids to slots,
 * mapBindings fills a 14-slot array by walking the tree, and the private constructor hands the
 * slots to the parent's fields by position. A presenter can be set through setPresenter or
 * setVariable, but executeBindings writes nothing to the views. As a result, the invalidateAll,
 * requestRebind and executeBindings cycle only sets and then clears a flag.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.presenter.AccountPresenter;

public class ActivityNewAccountBindingImpl extends ActivityNewAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 0 to 2 are absent from this table. rlRoot, rlLoginStatus and llItemFive reach their
     * slots by tag instead, which is why only those three have their tags cleared in the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_login_layout, 3);
        sViewsWithIds.put(R.id.account_not_login_layout, 4);
        sViewsWithIds.put(R.id.account_my_favorite_include, 5);
        sViewsWithIds.put(R.id.account_ksong_include, 6);
        sViewsWithIds.put(R.id.account_local_record_include, 7);
        sViewsWithIds.put(R.id.account_my_product_include, 8);
        sViewsWithIds.put(R.id.account_help_center, 9);
        sViewsWithIds.put(R.id.account_bound_include, 10);
        sViewsWithIds.put(R.id.account_setting_include, 11);
        // This id comes from com.tortavio.sd.R, not this module's R; the layout's view must carry
        // it or slot 12 stays null.
        sViewsWithIds.put(com.tortavio.sd.R.id.lv_title, 12);
        sViewsWithIds.put(R.id.ff_login_state, 13);
    }
    /**
     * Starts at -1 so that every bit reads dirty until the constructor's invalidateAll replaces
     * the value.
     */
    private long mDirtyFlags = -1L;

    public ActivityNewAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, covering indexes 0 to 13, and 13 is the highest slot used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityNewAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table. For example, the view with id account_help_center is put in slot
        // 9, and bindings[9] becomes accountHelpCenter, the second parent argument.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (com.tortavio.tv.widgets.CBTitleLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // These three views were located through layout tags. Clearing the tags after mapping
        // leaves them as plain views.
        this.llItemFive.setTag(null);
        this.rlLoginStatus.setTag(null);
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // next runs.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 3 is the generated id of the "presenter" variable
        if (3 == variableId) {
            setPresenter((AccountPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable AccountPresenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reads and clears the flags under the same lock that invalidateAll uses. No view is updated,
     * and the value read is dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
