/*
 * Binds one SongItemData to the item_choose_song_num_recommend row. The constructor finds the
 * row's views in one pass, hands them to the parent class and schedules a first binding. setItem
 * stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings then takes a snapshot
 * of the dirty bits and clears them under the object lock, reads the item's fields, and applies
 * text to the name and singer views and visibility to four flag views. Every read and write of
 * mDirtyFlags is synchronized on this instance.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

public class ItemChooseSongNumRecommendBindingImpl extends ItemChooseSongNumRecommendBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 17 of the bindings array for views that are found by id only.
     * Slots 0 to 6 hold the root and the views that carry expressions, which are found by their
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.songlist_item_layout, 7);
        sViewsWithIds.put(R.id.song_item_free, 8);
        sViewsWithIds.put(R.id.song_item_mv, 9);
        sViewsWithIds.put(R.id.song_item_score, 10);
        sViewsWithIds.put(R.id.songlist_item_diable, 11);
        sViewsWithIds.put(R.id.songlist_item_add, 12);
        sViewsWithIds.put(R.id.songlist_item_add_img, 13);
        sViewsWithIds.put(R.id.songlist_item_added, 14);
        sViewsWithIds.put(R.id.songlist_item_sing_container, 15);
        sViewsWithIds.put(R.id.songlist_item_sing_high, 16);
        sViewsWithIds.put(R.id.songlist_item_sing, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemChooseSongNumRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the tagged views at 0 to 6 plus the eleven id-mapped views at 7 to
        // 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemChooseSongNumRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so each cast must match the id table or the
        // tags; for example, slot 3 is songItemHell and slot 8 is songItemFree. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.tortavio.image.CBImageView) bindings[8]
            , (com.tortavio.image.CBImageView) bindings[3]
            , (com.tortavio.image.CBImageView) bindings[5]
            , (com.tortavio.image.CBImageView) bindings[2]
            , (com.tortavio.image.CBImageView) bindings[9]
            , (com.tortavio.image.CBImageView) bindings[10]
            , (com.tortavio.tv.widgets.songlist.FocusRelativelayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (com.tortavio.tv.widgets.MaxTotalLengthTextView) bindings[1]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[17]
            , (com.tortavio.tv.widgets.SingHighContainerView) bindings[15]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[16]
            , (com.tortavio.tv.widgets.MaxTotalLengthTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the lookup tags from the root and the six bound views once they have been found.
        this.mboundView0.setTag(null);
        this.songItemHell.setTag(null);
        this.songItemHighTag.setTag(null);
        this.songItemMember.setTag(null);
        this.songlistItemChorus.setTag(null);
        this.songlistItemName.setTag(null);
        this.songlistItemSinger.setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        // Schedules the first pass so the row shows its defaults even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It replaces whatever was pending, including the
                // all-ones start value of mDirtyFlags, which is set before this constructor body
                // runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, such as a fresh 0x1 or 0x2, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id this binding uses for item, the same id that notifyPropertyChanged
        // reports. Other ids return false, so callers can tell the variable was not accepted.
        if (2 == variableId) {
            setItem((com.tortavio.tv.module.songlist.model.SongItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.tortavio.tv.module.songlist.model.SongItemData Item) {
        // Stored before the dirty bit is set, so the next pass reads this item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered for the item property hear of the change before the rebind is
        // requested.
        notifyPropertyChanged(2);
        // Only schedules a pass; several setItem calls made before it runs lead to one pass that
        // uses the last item.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields, no field change can start a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a setItem that arrives mid-pass sets
        // fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIsVipView = 0;
        int itemIsHellView = 0;
        java.lang.String itemSongname = null;
        boolean songtypeEqual1 = false;
        // Read once into a local so the whole pass uses one item, even if setItem replaces the
        // field meanwhile.
        com.tortavio.tv.module.songlist.model.SongItemData item = mItem;
        java.lang.String itemArtist = null;
        int itemHasHighTagRawLongValue = 0;
        boolean itemHasHighTag = false;
        int songtypeEqual1Raw = 0;
        int itemIsVip = 0;
        boolean itemIsVipEqual0 = false;
        int itemIsHell = 0;
        int itemIsHellEqual0Raw = 0;
        int songtypeEqual1ViewVISIBLEViewGONE = 0;
        int itemHasHighTagViewVISIBLEViewGONE = 0;
        int itemIsVipEqual0Raw = 0;
        boolean itemIsHellEqual0 = false;
        int songtype = 0;

        // 0x3 covers both the item bit and the invalidate-all bit; when neither is set, nothing is
        // read or applied.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves every local at its default of zero, false or null, so all four
            // flag views end up GONE and both texts null.
            if (item != null) {
                // read item.isVip
                itemIsVip = item.getIsVip();
                // read item.songname
                itemSongname = item.getSongname();
                // read item.isHell
                itemIsHell = item.getIsHell();
                // read item.songtype
                songtype = item.getSongtype();
                // read item.hasHighTag
                itemHasHighTag = item.isHasHighTag();
                // read item.artist
                itemArtist = item.getArtist();
            }
            // Bits 0x4 to 0x200 record which side of each condition was taken. They are set on the
            // local copy only, so mDirtyFlags stays cleared.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHasHighTag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.isVip == 0
                itemIsVipEqual0 = (itemIsVip) == (0);
                // read item.isHell == 0
                itemIsHellEqual0 = (itemIsHell) == (0);
                // read item.songtype == 1
                songtypeEqual1 = (songtype) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsVipEqual0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsHellEqual0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(songtypeEqual1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read item.hasHighTag ? View.VISIBLE : View.GONE
                itemHasHighTagViewVISIBLEViewGONE = ((itemHasHighTag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.isVip == 0 ? View.GONE : View.VISIBLE
                itemIsVipEqual0Raw = ((itemIsVipEqual0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read item.isHell == 0 ? View.GONE : View.VISIBLE
                itemIsHellEqual0Raw = ((itemIsHellEqual0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read item.songtype == 1 ? View.VISIBLE : View.GONE
                songtypeEqual1Raw = ((songtypeEqual1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // Worked case: isVip 1, isHell 0, songtype 1 and hasHighTag false give member
                // VISIBLE, hell GONE, chorus VISIBLE and high tag GONE. isVip and isHell show
                // their view for any nonzero value, even a negative one, while the chorus view
                // appears only when songtype is exactly 1.
                itemIsVipView = ((itemIsVipEqual0Raw));
                itemIsHellView = ((itemIsHellEqual0Raw));
                songtypeEqual1ViewVISIBLEViewGONE = ((songtypeEqual1Raw));
                itemHasHighTagRawLongValue = ((itemHasHighTagViewVISIBLEViewGONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Views not set here, such as songItemFree, songItemMv and songItemScore, get nothing
            // from this binding and are left to callers.
            this.songItemHell.setVisibility(itemIsHellView);
            this.songItemHighTag.setVisibility(itemHasHighTagRawLongValue);
            this.songItemMember.setVisibility(itemIsVipView);
            this.songlistItemChorus.setVisibility(songtypeEqual1ViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songlistItemName, itemSongname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songlistItemSinger, itemArtist);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
