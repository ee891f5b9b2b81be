/*
 * Binds a SongItemData to a row of the selected-songs queue. mapBindings locates ten slots, the
 * root tag is cleared and the binding is attached and invalidated. setItem raises bit 0x1 and
 * requests a rebind. executeBindings then writes the name and the singer and toggles three marks.
 * The chorus and speed marks use the static tests in ItemSongSelectedSingBindingImpl, so this row
 * and the row of the song being sung decide those marks in the same way.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Concrete binding for item_song_selected: views found by id; the item fills the name and singer
 * and shows the chorus, speed and changed-lyrics (zrc) marks that apply to it.
 */
public class ItemSongSelectedBindingImpl extends ItemSongSelectedBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.songlist_item_chorus, 1);
        sViewsWithIds.put(R.id.songlist_item_del, 2);
        sViewsWithIds.put(R.id.songlist_item_layout, 3);
        sViewsWithIds.put(R.id.songlist_item_name, 4);
        sViewsWithIds.put(R.id.songlist_item_sing, 5);
        sViewsWithIds.put(R.id.songlist_item_singer, 6);
        sViewsWithIds.put(R.id.songlist_item_speed, 7);
        sViewsWithIds.put(R.id.songlist_item_top, 8);
        sViewsWithIds.put(R.id.songlist_item_zrc, 9);
    }
    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemSongSelectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root in slot 0 plus nine ids, given in alphabetical order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemSongSelectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the casts follow the slot order: slot 1 is the chorus mark and slot 9 the zrc mark.
        // The delete, sing and top controls are FocusImageView instances that are never written by
        // this binding.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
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
        // Only the item variable is accepted. A value that is not a SongItemData throws at the
        // cast.
        if (com.tortavio.tv.BR.item == variableId) {
            setItem((SongItemData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable SongItemData item) {
        // The field is written before the dirty bit, and the bit is changed only under the lock
        // that executeBindings also holds.
        this.mItem = item;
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
        // A pass runs when the item bit or the full-rebind bit was pending. For example, a flag
        // value of 0x2 from invalidateAll gives 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {
            SongItemData item = mItem;
            // The getters are called only on a non-null item, and a null item clears both texts.
            this.songlistItemName.setText(item == null ? null : item.getSongname());
            this.songlistItemSinger.setText(item == null ? null : item.getArtist());
            // Both helpers return false for null, so an empty row hides the chorus and speed
            // marks.
            this.songlistItemChorus.setVisibility(ItemSongSelectedSingBindingImpl.isChorus(item) ? View.VISIBLE : View.GONE);
            this.songlistItemSpeed.setVisibility(ItemSongSelectedSingBindingImpl.isSpeed(item) ? View.VISIBLE : View.GONE);
            // The zrc mark appears only when there is an item and isLyricsChanged returns true.
            this.songlistItemZrc.setVisibility(item != null && item.isLyricsChanged() ? View.VISIBLE : View.GONE);
        }
    }
}
