/*
 * Implements ItemMedleySongBinding by finding the layout's views once and passing them to the base
 * constructor. It accepts the model variable through setVariable or setModel, and keeps a dirty
 * flag that hasPendingBindings reports and executeBindings clears. mapBindings fills a five-slot
 * array: the root goes at index 0 and the four id-tagged views go at the indexes listed in
 * sViewsWithIds.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.widgets.ScaleItemLayout;

public class ItemMedleySongBindingImpl extends ItemMedleySongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.img_video_type
        // maps to slot 2, so bindings[2] becomes the imgVideoType argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.medley_song_img, 1);
        sViewsWithIds.put(R.id.img_video_type, 2);
        sViewsWithIds.put(R.id.medley_song_title, 3);
        sViewsWithIds.put(R.id.medley_song_lable, 4);
    }

    public ItemMedleySongBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed: one for the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMedleySongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder the slots into the base constructor's parameter order. Slot 0 is the
        // root, which becomes medleySongLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CBImageView) bindings[1]
            , (TextView) bindings[4]
            , (ScaleItemLayout) bindings[0]
            , (TextView) bindings[3]
            );
        // Clears the inflation tag on the root before setRootTag attaches this binding to it.
        this.medleySongLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag nonzero and requests a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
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
        // 8 is the binding id of the "model" variable
        if (8 == variableId) {
            setModel((StarChorusModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable StarChorusModel Model) {
        // Only assigns mModel. getModel then returns this value.
        this.mModel = Model;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, which keeps it consistent with
            // hasPendingBindings and invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells ViewDataBinding that no observed field change needs a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
