/*
 * Binds the views of a phone QR screen layout to typed fields, with no data variables. The public
 * constructor walks the root once through mapBindings, filling five slots from the static id
 * table, and the private constructor passes those slots to the base class. A lock-guarded dirty
 * flag marks a pending rebind, which executeBindings only clears.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.sd.R;
import com.tortavio.tv.widgets.CBTitleLayout;

public class ActivityPhoneQrBindingImpl extends ActivityPhoneQrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its bindings slot; slot 0 is unlisted and holds the root.
        sViewsWithIds.put(R.id.lv_title, 1);
        sViewsWithIds.put(com.tortavio.tv.R.id.tv_phone_title, 2);
        sViewsWithIds.put(com.tortavio.tv.R.id.rv_phone_qr, 3);
        sViewsWithIds.put(com.tortavio.tv.R.id.iv_phone_qr, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityPhoneQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view under that id has another type.
        super(bindingComponent, root, 0
            , (CBImageView) bindings[4]
            , (CBTitleLayout) bindings[1]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that marked the root as slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings is true until executeBindings runs.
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
        boolean variableSet = true;
        // Nothing is stored, and any id returns true.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
