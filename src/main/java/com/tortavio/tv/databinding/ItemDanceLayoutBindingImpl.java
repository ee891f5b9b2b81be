/*
 * Binds a Video model to a dance grid cell whose root view is itself one of the bound views. The
 * constructor locates three slots, clears the root's layout tag, attaches the binding to it and
 * invalidates. setModel raises bit 0x1 and requests a rebind. executeBindings copies the model's
 * name into the text view whenever either dirty bit was pending.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.widgets.ScaleItemLayout;

/**
 * Concrete binding for item_dance_layout: the root is the ScaleItemLayout dance_whole_layout,
 * the poster and name are found by id. The model's name goes into dance_name.
 */
public class ItemDanceLayoutBindingImpl extends ItemDanceLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dance_img, 1);
        sViewsWithIds.put(R.id.dance_name, 2);
    }

    // dirty flag: 0x1 model changed, 0x2 everything
    private long mDirtyFlags = -1L;

    public ItemDanceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in slot 0, dance_img in slot 1 and dance_name in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemDanceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view in slot 0 is passed as danceWholeLayout. Its layout tag is nulled next so
        // that the root's tag can hold this binding.
        super(bindingComponent, root, 0
            , (CBImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (ScaleItemLayout) bindings[0]
            );
        this.danceWholeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value, so after construction only the full-rebind bit
            // 0x2 is pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            setModel((Video) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable Video model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags first, so any setModel that arrives during the pass raises a fresh bit for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Video model = mModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model writes null into dance_name, which clears any earlier name on a reused
            // cell.
            TextViewBindingAdapter.setText(this.danceName, model != null ? model.name : null);
        }
    }
}
