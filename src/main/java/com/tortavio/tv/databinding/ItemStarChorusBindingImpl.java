/*
 * Holds a StarChorusModel for a star-chorus grid cell without writing any view from it. The
 * constructor locates five slots, with the root ScaleItemLayout in slot 0 as starChorusLayout,
 * clears that root's tag, attaches the binding and invalidates. executeBindings only resets the
 * dirty flags, so the image, type icon, title and label keep whatever other code sets on them.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.widgets.ScaleItemLayout;

/**
 * Concrete binding for item_star_chorus: the root ScaleItemLayout (slot 0) and its four children
 * found by id. The model is only held; StarChorusAdapter fills the views itself.
 */
public class ItemStarChorusBindingImpl extends ItemStarChorusBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.star_chorus_img, 1);
        sViewsWithIds.put(R.id.img_video_type, 2);
        sViewsWithIds.put(R.id.star_chorus_title, 3);
        sViewsWithIds.put(R.id.star_chorus_lable, 4);
    }

    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll, and
     * the first executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemStarChorusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemStarChorusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order: the type icon
        // from slot 2 comes first, then the picture from slot 1, the label from slot 4, the root
        // from slot 0 and the title from slot 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CBImageView) bindings[1]
            , (TextView) bindings[4]
            , (ScaleItemLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.starChorusLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only BR.model is accepted, and a value that is not a StarChorusModel throws at the cast.
        if (BR.model == variableId) {
            setModel((StarChorusModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable StarChorusModel model) {
        // Only stores the field. It raises no dirty bit, sends no property notification and
        // requests no rebind, so calling it alone leaves hasPendingBindings false after the first
        // pass.
        this.mModel = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags without reading mModel, so each pass ends with nothing pending and no
        // view changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
