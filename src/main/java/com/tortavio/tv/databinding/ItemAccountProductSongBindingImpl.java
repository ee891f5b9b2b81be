/*
 * Binds a song-work row: it holds a SongItemData item and writes its song name and work time into
 * two TextViews. setItem sets bit 0x1 and invalidateAll sets bit 0x2; each then schedules a
 * rebind. executeBindings takes and clears both bits under the lock before reading the item, so
 * several calls between passes fold into one pass. hasPendingBindings reports whether either bit
 * is still set.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.songlist.FocusImageView;

/**
 * Concrete binding for item_account_product_song: every view found by id; the item shows its song
 * name and the time it was sung (ProductListHolder sets the rest).
 */
public class ItemAccountProductSongBindingImpl extends ItemAccountProductSongBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids start at 1. For example, R.id.productlist_item_time goes to
        // slot 11 as a TextView, and R.id.productlist_item_img goes to slot 5 as a CBImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pg_progress, 1);
        sViewsWithIds.put(R.id.productlist_item_chorus, 2);
        sViewsWithIds.put(R.id.productlist_item_del, 3);
        sViewsWithIds.put(R.id.productlist_item_gradle, 4);
        sViewsWithIds.put(R.id.productlist_item_img, 5);
        sViewsWithIds.put(R.id.productlist_item_name, 6);
        sViewsWithIds.put(R.id.productlist_item_online, 7);
        sViewsWithIds.put(R.id.productlist_item_play, 8);
        sViewsWithIds.put(R.id.productlist_item_score, 9);
        sViewsWithIds.put(R.id.productlist_item_share, 10);
        sViewsWithIds.put(R.id.productlist_item_time, 11);
        sViewsWithIds.put(R.id.productlist_item_upload, 12);
    }

    /**
     * Bit 0x1 means the item changed and bit 0x2 means everything is invalid. Starting at 0x2
     * makes the first pass bind even if no item was ever set.
     */
    private long mDirtyFlags = 0x2L;

    public ItemAccountProductSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 13 is the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ItemAccountProductSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TVProgressBar) bindings[1]
            , (ImageView) bindings[2]
            , (FocusImageView) bindings[3]
            , (TextView) bindings[4]
            , (CBImageView) bindings[5]
            , (TextView) bindings[6]
            , (CBImageView) bindings[7]
            , (FocusImageView) bindings[8]
            , (TextView) bindings[9]
            , (FocusImageView) bindings[10]
            , (TextView) bindings[11]
            , (FocusImageView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable SongItemData item) {
        // The field is written before the flag is set, so the pass scheduled below reads the new
        // item.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings; the 0x1 bit set above is what makes that pass do work.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            // Accepts only BR.item; a value that is not a SongItemData fails the cast with
            // ClassCastException.
            setItem((SongItemData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and zeroing under one lock means a setItem that lands after this point sets
            // the bit again and gets its own pass.
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both bits are checked, so either an item change (0x1) or a full invalidation (0x2)
        // proceeds. Flags of 0 return here, for example when a second scheduled pass finds the
        // first one already cleared them.
        if ((dirty & 0x3L) == 0) {
            return;
        }
        SongItemData item = mItem;
        // A null item writes null to both TextViews. TextViewBindingAdapter.setText leaves a view
        // alone when its text is unchanged, so rebinding the same item does not reset it.
        TextViewBindingAdapter.setText(productlistItemName, item == null ? null : item.songname);
        TextViewBindingAdapter.setText(productlistItemTime, item == null ? null : item.getWorktime());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces rather than ORs the flags, so a pending 0x1 is dropped. That is
            // harmless because 0x2 alone still rebinds from mItem.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, or from any setter, until executeBindings has zeroed the flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
