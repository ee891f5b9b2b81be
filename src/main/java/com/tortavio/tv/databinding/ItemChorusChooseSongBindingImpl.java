/*
 * Binds one SongItemData row of the chorus song picker onto views located once, when the binding
 * is built. The constructor has mapBindings walk the inflated tree into a 21-slot array, passes
 * the 20 id-mapped views to the base class, then calls invalidateAll. After that, setItem and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits and writes the name, the singer and six badge visibilities. The other mapped
 * views, such as the progress bars and action buttons, are never written here.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.MaxTotalLengthTextView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;

/**
 * Concrete binding for item_chorus_choose_song: every view found by id, the root (slot 0) by its layout tag. Item rows show the song name, singer and badges of the item.
 */
public class ItemChorusChooseSongBindingImpl extends ItemChorusChooseSongBinding {
    /**
     * Maps each layout id to the slot that mapBindings fills with that view. The slot numbers must
     * agree with the casts in the private constructor: songlist_item_name lands in slot 15 and is
     * passed as the name MaxTotalLengthTextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_namer_header, 1);
        sViewsWithIds.put(R.id.layout_left_content, 2);
        sViewsWithIds.put(R.id.loading_progress, 3);
        sViewsWithIds.put(R.id.song_item_free, 4);
        sViewsWithIds.put(R.id.song_item_hell, 5);
        sViewsWithIds.put(R.id.song_item_member, 6);
        sViewsWithIds.put(R.id.song_item_mv, 7);
        sViewsWithIds.put(R.id.song_item_score, 8);
        sViewsWithIds.put(R.id.songlist_item_add, 9);
        sViewsWithIds.put(R.id.songlist_item_added, 10);
        sViewsWithIds.put(R.id.songlist_item_chorus, 11);
        sViewsWithIds.put(R.id.songlist_item_collect, 12);
        sViewsWithIds.put(R.id.songlist_item_layout, 13);
        sViewsWithIds.put(R.id.songlist_item_more, 14);
        sViewsWithIds.put(R.id.songlist_item_name, 15);
        sViewsWithIds.put(R.id.songlist_item_refrain, 16);
        sViewsWithIds.put(R.id.songlist_item_sing, 17);
        sViewsWithIds.put(R.id.songlist_item_singer, 18);
        sViewsWithIds.put(R.id.top_item_rhythm, 19);
        sViewsWithIds.put(R.id.tv_song_serial, 20);
    }

    /**
     * Bit 0x1 marks a new item and bit 0x2 asks for a full rebind. The constructor's invalidateAll
     * sets 0x2 again, so the first executeBindings always writes the views.
     */
    private long mDirtyFlags = 0x2L;

    public ItemChorusChooseSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 21 is the root in slot 0 plus one slot for each of the 20 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ItemChorusChooseSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[2]
            , (TVProgressBar) bindings[3]
            , (CBImageView) bindings[4]
            , (CBImageView) bindings[5]
            , (CBImageView) bindings[6]
            , (CBImageView) bindings[7]
            , (CBImageView) bindings[8]
            , (FocusRelativelayout) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (FocusImageView) bindings[12]
            , (LinearLayout) bindings[13]
            , (FocusImageView) bindings[14]
            , (MaxTotalLengthTextView) bindings[15]
            , (ImageView) bindings[16]
            , (FocusImageView) bindings[17]
            , (MaxTotalLengthTextView) bindings[18]
            , (TVProgressBar) bindings[19]
            , (TextView) bindings[20]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable SongItemData item) {
        // The field is stored before the dirty bit is raised, so any rebind that sees the bit
        // reads the new item. The bit is set under the same lock that executeBindings uses to read
        // and clear the flags.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((SongItemData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Returns early unless the item bit or the full-rebind bit is set. For example, after only
        // setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the views are refreshed.
        if ((dirty & 0x3L) == 0) {
            return;
        }
        SongItemData item = mItem;
        TextViewBindingAdapter.setText(songlistItemName, item == null ? null : item.songname);
        TextViewBindingAdapter.setText(songlistItemSinger, item == null ? null : item.artist);
        // The text has already been cleared for a null item. The visibilities below instead come
        // from a freshly built SongItemData, so an empty row shows whatever badges that default
        // instance gives.
        if (item == null) {
            item = new SongItemData();
        }
            // isVip selects exactly one of the member and free badges: isVip 2 shows member and
            // hides free, and isVip 0 does the reverse. The chorus badge appears only when
            // songtype is exactly 1.
            songItemMember.setVisibility(item.isVip != 0 ? View.VISIBLE : View.GONE);
            songItemFree.setVisibility(item.isVip == 0 ? View.VISIBLE : View.GONE);
            songItemHell.setVisibility(item.isHell != 0 ? View.VISIBLE : View.GONE);
            songlistItemChorus.setVisibility(item.songtype == 1 ? View.VISIBLE : View.GONE);
            songItemMv.setVisibility(item.shouldShowMV() ? View.VISIBLE : View.GONE);
            songItemScore.setVisibility(item.shouldShowScore() ? View.VISIBLE : View.GONE);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given zero observable fields, so no field listener exists and every
        // change arrives through setItem.
        return false;
    }
}
