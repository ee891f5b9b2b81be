/*
 * Binds a SongItemData to the queue row of the song currently being sung. The constructor locates
 * eleven slots, clears the root tag, attaches the binding and invalidates. setItem raises bit 0x1
 * and requests a rebind. executeBindings writes the name and the singer and shows or hides the
 * chorus, speed and zrc marks. The two static tests defined here are also used by
 * ItemSongSelectedBindingImpl, so changing them changes both rows.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Concrete binding for item_song_selected_sing, the row of the song being sung: views found by id;
 * the item fills the name and singer and its chorus, speed and changed-lyrics (zrc) marks. The
 * state text and the rhythm bar are the adapter's.
 */
public class ItemSongSelectedSingBindingImpl extends ItemSongSelectedSingBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_song_selected, 1);
        sViewsWithIds.put(R.id.songlist_item_chorus, 2);
        sViewsWithIds.put(R.id.songlist_item_del, 3);
        sViewsWithIds.put(R.id.songlist_item_name, 4);
        sViewsWithIds.put(R.id.songlist_item_rhythm, 5);
        sViewsWithIds.put(R.id.songlist_item_singer, 6);
        sViewsWithIds.put(R.id.songlist_item_speed, 7);
        sViewsWithIds.put(R.id.songlist_item_state, 8);
        sViewsWithIds.put(R.id.songlist_item_top, 9);
        sViewsWithIds.put(R.id.songlist_item_zrc, 10);
    }
    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemSongSelectedSingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root in slot 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemSongSelectedSingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the slot order from 1 to 10. lv_song_selected is the LinearLayout
        // in slot 1, and songlist_item_rhythm is the TVProgressBar in slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.tortavio.tv.common.widgets.TVProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** A chorus song (songtype 1). */
    static boolean isChorus(SongItemData item) {
        // Accepts null and returns false, so callers can pass an empty row directly. For example,
        // songtype 1 gives true, and 0 or 2 gives false.
        return item != null && item.getSongtype() == 1;
    }

    /** A song set to another speed than the normal one. */
    static boolean isSpeed(SongItemData item) {
        // A speed of 1 counts as normal, and zero or negative speeds are treated as no change. For
        // example, 1.25 gives true, 1.0 gives false, 0 gives false and -0.5 gives false.
        return item != null && item.getSpeedDouble() > 0 && item.getSpeedDouble() != 1;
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
        if (com.tortavio.tv.BR.item == variableId) {
            setItem((SongItemData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable SongItemData item) {
        this.mItem = item;
        // Raising the bit under the lock keeps it from being lost if a pass is resetting the flags
        // at the same moment.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.tortavio.tv.BR.item);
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
        // Skips the pass unless the item bit or the full-rebind bit was pending. State text,
        // delete and rhythm views are never touched here.
        if ((dirtyFlags & 0x3L) != 0) {
            SongItemData item = mItem;
            this.songlistItemName.setText(item == null ? null : item.getSongname());
            this.songlistItemSinger.setText(item == null ? null : item.getArtist());
            this.songlistItemChorus.setVisibility(isChorus(item) ? View.VISIBLE : View.GONE);
            this.songlistItemSpeed.setVisibility(isSpeed(item) ? View.VISIBLE : View.GONE);
            // The mark appears only for a non-null item whose isLyricsChanged returns true.
            this.songlistItemZrc.setVisibility(item != null && item.isLyricsChanged() ? View.VISIBLE : View.GONE);
        }
    }
}
