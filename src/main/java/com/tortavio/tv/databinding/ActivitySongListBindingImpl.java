/*
 * Concrete binding for the song-list layout. The public constructor fills four slots through
 * mapBindings, three from the static id table and slot 0 from the root's tag, and passes them to
 * ActivitySongListBinding. No variables exist, so setVariable and onFieldChange store nothing. The
 * lock-guarded dirty flag only records that a rebind is pending until executeBindings clears it.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.FocusBootRelativeLayout;

public class ActivitySongListBindingImpl extends ActivitySongListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.songlist_detail_title_layout, 1);
        sViewsWithIds.put(R.id.songlist_detail_fragment_content, 2);
        sViewsWithIds.put(R.id.bt_back, 3);
    }

    public ActivitySongListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySongListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so singerRootLayout and the root view are the same object.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (FocusBootRelativeLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (CBTitleLayout) bindings[1]
            );
        // Removes the slot tag mapBindings read from the root.
        this.singerRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction this leaves 0x1 set, so hasPendingBindings is true until the
                // first executeBindings.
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
        boolean variableSet = true;
        // Any id yields true although nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock keeps a later invalidateAll pending for the next pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
