/*
 * Concrete binding for headview_karaoke_fragment. The constructor collects the root and three
 * child views through mapBindings and passes them to the parent. The layout has no variables or
 * observable fields. executeBindings only reads and clears mDirtyFlags, so the flag merely records
 * whether a pass is pending for hasPendingBindings.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.KaraokeTopViewPager;

import pl.droidsonroids.gif.GifImageView;

public class HeadviewKaraokeFragmentBindingImpl extends HeadviewKaraokeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0, so the child slots run from 1 to 3 and the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_page_left, 1);
        sViewsWithIds.put(R.id.my_vp, 2);
        sViewsWithIds.put(R.id.item_page_right, 3);
    }

    public HeadviewKaraokeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeadviewKaraokeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to parameters by index. For example, slot 2 (my_vp) becomes myVp and
        // slot 3 becomes itemPageRight, while slot 0 becomes top100Bg.
        super(bindingComponent, root, 0
            , (GifImageView) bindings[1]
            , (GifImageView) bindings[3]
            , (KaraokeTopViewPager) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        // Clears the root's placeholder tag before setRootTag ties the root to this binding.
        top100Bg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so any id returns true and nothing is stored.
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
        // Clearing the flags under the lock is this pass's only effect, which makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
