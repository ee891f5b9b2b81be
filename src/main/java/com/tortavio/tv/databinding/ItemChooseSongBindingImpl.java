/*
 * Turns a SongItemData into the item_choose_song row: song name and artist go into two text views,
 * and three integer fields of the item decide which badges are shown. setItem, or setVariable with
 * id 2, stores the item, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2.
 * executeBindings later takes and clears both bits under the instance lock and, if either was set,
 * recomputes and applies every bound value.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemChooseSongBindingImpl extends ItemChooseSongBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only these four views need ids of their own; the other seven are found by layout tag and
        // fill slots 0 to 6 of the 11-slot array, with the root LinearLayout in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tortavio.tv.R.id.song_item_mv, 7);
        sViewsWithIds.put(com.tortavio.tv.R.id.songlist_item_added, 8);
        sViewsWithIds.put(com.tortavio.tv.R.id.songlist_item_sing, 9);
        sViewsWithIds.put(com.tortavio.tv.R.id.songlist_item_add, 10);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemChooseSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemChooseSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortavio.image.CBImageView) bindings[3]
            , (com.tortavio.image.CBImageView) bindings[2]
            , (com.tortavio.image.CBImageView) bindings[7]
            , (com.tortavio.image.CBImageView) bindings[4]
            , (com.tortavio.tv.widgets.songlist.AnimatorLinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.tortavio.tv.widgets.songlist.AnimatorLinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Views found by their binding tag have that tag cleared after mapping; setRootTag then
        // records this binding on the root.
        this.songItemFree.setTag(null);
        this.songItemMember.setTag(null);
        this.songItemScore.setTag(null);
        this.songlistItemChorus.setTag(null);
        this.songlistItemLayout.setTag(null);
        this.songlistItemName.setTag(null);
        this.songlistItemSinger.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 2 is the id of the "item" variable
        if (2 == variableId) {
            setItem((com.tortavio.tv.module.songlist.model.SongItemData) variable);
        }
        else {
            // Any other id leaves the binding untouched and returns false, telling the caller the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.tortavio.tv.module.songlist.model.SongItemData item) {
        // mItem is written before bit 0x1 is raised, so the rebind requested below sees the new
        // item.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a setItem arriving during the pass sets
            // its bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSongname = null;
        java.lang.String itemArtist = null;
        int itemIs_melp = 0;
        int itemSongtype = 0;
        int itemIsVip = 0;
        int songItemFreeVisibility = 0;
        int songItemMemberVisibility = 0;
        int songItemScoreVisibility = 0;
        int songlistItemChorusVisibility = 0;
        com.tortavio.tv.module.songlist.model.SongItemData item = mItem;
        boolean itemIsFree = false;
        boolean itemIsChorus = false;
        boolean itemIsNotMelp = false;

        // With a null item the integer fields keep their 0 defaults, so the free badge shows, the
        // member, chorus and score badges are hidden, and both labels receive null text.
        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.isVip
                itemIsVip = item.getIsVip();
                // read item.songname
                itemSongname = item.getSongname();
                // read item.songtype
                itemSongtype = item.getSongtype();
                // read item.is_melp
                itemIs_melp = item.getIs_melp();
                // read item.artist
                itemArtist = item.getArtist();
            }


            // read item.isVip == 0
            itemIsFree = ((itemIsVip) == (0));
            // read item.songtype == 1
            itemIsChorus = ((itemSongtype) == (1));
            // read item.is_melp == 0
            itemIsNotMelp = ((itemIs_melp) == (0));
            // Each test also records its outcome in the local copy: free sets 0x80 and 0x200,
            // otherwise 0x40 and 0x100; chorus sets 0x20 or 0x10; not-melp sets 0x8 or 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsFree) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsChorus) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsNotMelp) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Visibility 0 is View.VISIBLE and 8 is View.GONE; for example isVip 1, songtype 1
                // and is_melp 2 show the member, chorus and score badges and hide the free badge.
                if(itemIsFree) {
                    songItemFreeVisibility = 0;
                    songItemMemberVisibility = 8;
                }
                else {
                    songItemFreeVisibility = 8;
                    songItemMemberVisibility = 0;
                }
                if(itemIsChorus) {
                        songlistItemChorusVisibility = 0;
                }
                else {
                        songlistItemChorusVisibility = 8;
                }
                if(itemIsNotMelp) {
                        songItemScoreVisibility = 8;
                }
                else {
                        songItemScoreVisibility = 0;
                }
        }
        // Views are written only when bit 0x1 or 0x2 was taken, so a pass with no pending change
        // touches nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            this.songItemFree.setVisibility(songItemFreeVisibility);
            this.songItemMember.setVisibility(songItemMemberVisibility);
            this.songItemScore.setVisibility(songItemScoreVisibility);
            this.songlistItemChorus.setVisibility(songlistItemChorusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songlistItemName, itemSongname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songlistItemSinger, itemArtist);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
