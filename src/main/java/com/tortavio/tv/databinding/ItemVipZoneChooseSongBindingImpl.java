/*
 * Binds a SongItemData to the item_vip_zone_choose_song view tree: the constructor locates every
 * view once, setItem marks the item dirty and schedules a rebind, and executeBindings later copies
 * the item's name, artist and four flags into two text views and four view visibilities. A long of
 * dirty bits, guarded by this object's monitor, links the writers (setItem, invalidateAll) to the
 * reader (executeBindings), which takes and clears the bits in one step. No observable fields are
 * tracked, so changes made inside the item after setItem are not seen until setItem or
 * invalidateAll is called again.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

public class ItemVipZoneChooseSongBindingImpl extends ItemVipZoneChooseSongBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 22 of the bindings array; slots 0 to 6 hold the root and the six
     * views executeBindings writes, which are found by their tags and so are not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.songlist_item_layout, 7);
        sViewsWithIds.put(R.id.layout_left_content, 8);
        sViewsWithIds.put(R.id.iv_namer_header, 9);
        sViewsWithIds.put(R.id.tv_song_serial, 10);
        sViewsWithIds.put(R.id.loading_progress, 11);
        sViewsWithIds.put(R.id.top_item_rhythm, 12);
        sViewsWithIds.put(R.id.song_item_free, 13);
        sViewsWithIds.put(R.id.song_item_mv, 14);
        sViewsWithIds.put(R.id.song_item_score, 15);
        sViewsWithIds.put(R.id.songlist_item_add, 16);
        sViewsWithIds.put(R.id.songlist_item_added, 17);
        sViewsWithIds.put(R.id.songlist_item_collect, 18);
        sViewsWithIds.put(R.id.songlist_item_more, 19);
        sViewsWithIds.put(R.id.songlist_item_sing_container, 20);
        sViewsWithIds.put(R.id.songlist_item_sing_high, 21);
        sViewsWithIds.put(R.id.songlist_item_sing, 22);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * 23 slots cover indexes 0 to 22, the highest slot in sViewsWithIds; mapping a new id to slot
     * 23 would need this raised.
     */
    public ItemVipZoneChooseSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the parent's parameter order; slots 3 and 5 (songItemHell,
     * songItemHighTag) are both CBImageView, so swapping them would compile and run but drive each
     * view by the other's flag.
     */
    private ItemVipZoneChooseSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (com.tortavio.tv.common.widgets.TVProgressBar) bindings[11]
            , (com.tortavio.image.CBImageView) bindings[13]
            , (com.tortavio.image.CBImageView) bindings[3]
            , (com.tortavio.image.CBImageView) bindings[5]
            , (com.tortavio.image.CBImageView) bindings[2]
            , (com.tortavio.image.CBImageView) bindings[14]
            , (com.tortavio.image.CBImageView) bindings[15]
            , (com.tortavio.tv.widgets.songlist.FocusRelativelayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[19]
            , (com.tortavio.tv.widgets.MaxTotalLengthTextView) bindings[1]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[22]
            , (com.tortavio.tv.widgets.SingHighContainerView) bindings[20]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[21]
            , (com.tortavio.tv.widgets.MaxTotalLengthTextView) bindings[6]
            , (com.tortavio.tv.common.widgets.TVProgressBar) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the lookup tags on the seven tag-located views now that they are held in fields.
        this.mboundView0.setTag(null);
        this.songItemHell.setTag(null);
        this.songItemHighTag.setTag(null);
        this.songItemMember.setTag(null);
        this.songlistItemChorus.setTag(null);
        this.songlistItemName.setTag(null);
        this.songlistItemSinger.setTag(null);
        setRootTag(root);
        // Runs last so every field exists; replaces the all-ones initial flags with 0x2 and
        // schedules the first pass, which shows the null-item state unless setItem is called
        // before it runs.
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
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than binding now, so several setItem calls before it
        // runs cost one pass that uses the last item.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock, so a setItem that lands during the pass sets
        // a fresh bit and earns another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every value in this pass comes from the same item even if mItem is
        // replaced meanwhile.
        com.tortavio.tv.module.songlist.model.SongItemData item = mItem;
        java.lang.String itemSongname = null;
        java.lang.String itemArtist = null;
        int itemIsVip = 0;
        int itemHasHighTagVisibility = 0;
        boolean itemHasHighTag = false;
        int itemIsVipEquals0Visibility = 0;
        boolean itemSongtypeEquals1 = false;
        boolean itemIsVipEquals0 = false;
        int itemIsHell = 0;
        boolean itemIsHellEquals0 = false;
        int itemIsHellEquals0Visibility = 0;
        int itemSongtypeEquals1Visibility = 0;
        int itemSongtype = 0;

        // Either bit, 0x1 or 0x2, forces a full reread; the item is always read as a whole, never
        // per property.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults stand: name and artist null, isVip and isHell 0
                // hide songItemMember and songItemHell, songtype 0 hides songlistItemChorus, and
                // hasHighTag false hides songItemHighTag.
                if (item != null) {
                    // read item.songname
                    itemSongname = item.getSongname();
                    // read item.isVip
                    itemIsVip = item.getIsVip();
                    // read item.isHell
                    itemIsHell = item.getIsHell();
                    // read item.songtype
                    itemSongtype = item.getSongtype();
                    // read item.hasHighTag
                    itemHasHighTag = item.isHasHighTag();
                    // read item.artist
                    itemArtist = item.getArtist();
                }
            // Records in the local copy which branch applies, 0x20 when hasHighTag is set and 0x10
            // when not; mDirtyFlags itself is untouched.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHasHighTag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.isVip == 0
                itemIsVipEquals0 = (itemIsVip == 0);
                // read item.isHell == 0
                itemIsHellEquals0 = (itemIsHell == 0);
                // read item.songtype == 1
                itemSongtypeEquals1 = (itemSongtype) == (1);
                // read item.hasHighTag ? VISIBLE : GONE
                itemHasHighTagVisibility = ((itemHasHighTag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // songItemMember hides only when isVip is exactly 0; any other value, such as 1 or -1,
            // shows it, and songItemHell follows the same rule on isHell.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsVipEquals0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsHellEquals0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // songlistItemChorus shows only for songtype exactly 1; 0, 2 or any other value hides
            // it.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSongtypeEquals1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read item.isVip == 0 ? GONE : VISIBLE
                itemIsVipEquals0Visibility = ((itemIsVipEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read item.isHell == 0 ? GONE : VISIBLE
                itemIsHellEquals0Visibility = ((itemIsHellEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read item.songtype == 1 ? VISIBLE : GONE
                itemSongtypeEquals1Visibility = ((itemSongtypeEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked case: isVip 2, isHell 0, songtype 1, hasHighTag false gives songItemMember
        // VISIBLE, songItemHell GONE, songlistItemChorus VISIBLE, songItemHighTag GONE; GONE views
        // take no layout space.
        if ((dirtyFlags & 0x3L) != 0) {

            this.songItemHell.setVisibility(itemIsHellEquals0Visibility);
            this.songItemHighTag.setVisibility(itemHasHighTagVisibility);
            this.songItemMember.setVisibility(itemIsVipEquals0Visibility);
            this.songlistItemChorus.setVisibility(itemSongtypeEquals1Visibility);
            // Goes through the binding library's TextView adapter; a null name or artist leaves
            // the view with no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songlistItemName, itemSongname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songlistItemSinger, itemArtist);
        }
    }
    // dirty flags: 0x1L item changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
