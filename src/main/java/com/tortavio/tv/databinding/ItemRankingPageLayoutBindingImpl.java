/*
 * Concrete binding for item_ranking_page_layout. The public constructor walks the root view once
 * through mapBindings and collects five views into an array, indexed by the slots registered in
 * sViewsWithIds with the root at slot 0. The private constructor then casts those slots into the
 * base-class fields. The layout declares no variables, so the dirty flag only records that a
 * rebind was requested, and executeBindings just clears it.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

public class ItemRankingPageLayoutBindingImpl extends ItemRankingPageLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Worked example: ranking_img_left_layout goes to slot 1 and ranking_img_left to slot 2.
        // The array size 5 passed to mapBindings covers slot 0 for the root plus the highest slot,
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ranking_img_left_layout, 1);
        sViewsWithIds.put(R.id.ranking_img_left, 2);
        sViewsWithIds.put(R.id.ranking_img_right_layout, 3);
        sViewsWithIds.put(R.id.ranking_img_right, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemRankingPageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRankingPageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each bindings index must match a put call
        // above, otherwise a CBImageView slot would be cast to ScaleItemLayout and throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.tortavio.image.CBImageView) bindings[2]
            , (com.tortavio.tv.widgets.ScaleItemLayout) bindings[1]
            , (com.tortavio.image.CBImageView) bindings[4]
            , (com.tortavio.tv.widgets.ScaleItemLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so that later lookups from that view
        // find it.
        setRootTag(root);
        // Sets flag 0 and requests a rebind, so the first executeBindings runs even though nothing
        // is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so this replaces the initial all-ones value with 0x1.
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
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no local field ids are registered, so every field change
        // returns false and schedules no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the same lock that invalidateAll and
            // hasPendingBindings use. Once this runs, hasPendingBindings reports false until the
            // next invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
