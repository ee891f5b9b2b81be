/*
 * Binds a SingerModel to a singer cell made of a picture layout, a picture and a name. The
 * constructor locates four slots, clears the root tag, attaches the binding and invalidates.
 * setSinger stores the model, raises bit 0x1 and requests a rebind. executeBindings then writes
 * the singer's name, while the picture views are never written here.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tortavio.tv.widgets.ScaleItemLayout;

/**
 * Concrete binding for item_singer_category_detail: the singer's picture cell and name; the
 * singer variable writes the name.
 */
public class ItemSingerCategoryDetailBindingImpl extends ItemSingerCategoryDetailBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.singer_img_layout, 1);
        sViewsWithIds.put(R.id.singer_img, 2);
        sViewsWithIds.put(R.id.singer_name, 3);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this value with 0x2
     * before any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSingerCategoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 and the three ids above in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemSingerCategoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order: the picture from
        // slot 2 comes before its layout from slot 1, and the name from slot 3 comes last.
        super(bindingComponent, root, 0
            , (CBImageView) bindings[2]
            , (ScaleItemLayout) bindings[1]
            , (TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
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
        if (BR.singer == variableId) {
            setSinger((SingerModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSinger(@Nullable SingerModel singer) {
        this.mSinger = singer;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.singer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SingerModel singer = mSinger;
        // Runs when either the singer bit or the full-rebind bit was pending. getName is called
        // only for a non-null singer, and a null singer clears the name.
        if ((dirtyFlags & 0x3L) != 0) {
            singerName.setText(singer != null ? singer.getName() : null);
        }
    }
}
