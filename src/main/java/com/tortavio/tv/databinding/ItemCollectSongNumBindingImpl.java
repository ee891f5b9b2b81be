/*
 * Binds one SongItemData row of the collected-songs list onto views that mapBindings locates into
 * 23 slots when the binding is built. setItem and invalidateAll raise bits in mDirtyFlags and
 * request a rebind. executeBindings then takes a snapshot of those bits, clears them and writes
 * the song name, the singer and seven tag visibilities. One of those tags is the high tag, which
 * is decided by isHasHighTag. The remaining mapped views, such as the delete and disable controls
 * and the sing-high container, are left to other code.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.MaxTotalLengthTextView;
import com.tortavio.tv.widgets.SingHighContainerView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;

/**
 * Concrete binding for item_collect_song_num: every view found by id, the root (slot 0) by its layout tag. Item rows show the song name, singer and badges of the item.
 */
public class ItemCollectSongNumBindingImpl extends ItemCollectSongNumBinding {
    /**
     * Gives each layout id the slot index that mapBindings uses. The order of the casts in the
     * private constructor depends on these numbers: slot 4 holds song_item_high_tag and slot 19
     * holds the FocusTextView songlist_item_sing_high.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_progress, 1);
        sViewsWithIds.put(R.id.song_item_free, 2);
        sViewsWithIds.put(R.id.song_item_hell, 3);
        sViewsWithIds.put(R.id.song_item_high_tag, 4);
        sViewsWithIds.put(R.id.song_item_member, 5);
        sViewsWithIds.put(R.id.song_item_mv, 6);
        sViewsWithIds.put(R.id.song_item_score, 7);
        sViewsWithIds.put(R.id.songlist_item_add, 8);
        sViewsWithIds.put(R.id.songlist_item_add_img, 9);
        sViewsWithIds.put(R.id.songlist_item_added, 10);
        sViewsWithIds.put(R.id.songlist_item_chorus, 11);
        sViewsWithIds.put(R.id.songlist_item_del, 12);
        sViewsWithIds.put(R.id.songlist_item_diable, 13);
        sViewsWithIds.put(R.id.songlist_item_layout, 14);
        sViewsWithIds.put(R.id.songlist_item_more, 15);
        sViewsWithIds.put(R.id.songlist_item_name, 16);
        sViewsWithIds.put(R.id.songlist_item_sing, 17);
        sViewsWithIds.put(R.id.songlist_item_sing_container, 18);
        sViewsWithIds.put(R.id.songlist_item_sing_high, 19);
        sViewsWithIds.put(R.id.songlist_item_singer, 20);
        sViewsWithIds.put(R.id.top_item_rhythm, 21);
        sViewsWithIds.put(R.id.tv_song_serial, 22);
    }

    /**
     * Holds two flag bits: 0x1 for a changed item and 0x2 for invalidate-everything. The
     * constructor replaces this start value through invalidateAll, so 0x2 is pending right after
     * construction.
     */
    private long mDirtyFlags = 0x2L;

    public ItemCollectSongNumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: slot 0 for the root and slots 1 to 22 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private ItemCollectSongNumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TVProgressBar) bindings[1]
            , (CBImageView) bindings[2]
            , (CBImageView) bindings[3]
            , (CBImageView) bindings[4]
            , (CBImageView) bindings[5]
            , (CBImageView) bindings[6]
            , (CBImageView) bindings[7]
            , (FocusRelativelayout) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (FocusImageView) bindings[12]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[14]
            , (FocusImageView) bindings[15]
            , (MaxTotalLengthTextView) bindings[16]
            , (FocusImageView) bindings[17]
            , (SingHighContainerView) bindings[18]
            , (FocusTextView) bindings[19]
            , (MaxTotalLengthTextView) bindings[20]
            , (TVProgressBar) bindings[21]
            , (TextView) bindings[22]
            );
        ((View) bindings[0]).setTag(null);
        // The layout tag on the root (slot 0) was cleared just before, which frees the tag so that
        // setRootTag can attach this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable SongItemData item) {
        this.mItem = item;
        synchronized (this) {
            // The flags are changed only inside synchronized blocks on this, because
            // executeBindings reads and resets them under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.item and returns false for any other id without touching the value. A
        // value that is not a SongItemData throws ClassCastException at the cast, while null is
        // accepted.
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
        // If neither 0x1 nor 0x2 survived the snapshot, nothing changed since the last pass. For
        // example, flags of 0x2 give 0x2 & 0x3 = 2, so a full pass runs.
        if ((dirty & 0x3L) == 0) {
            return;
        }
        SongItemData item = mItem;
        TextViewBindingAdapter.setText(songlistItemName, item == null ? null : item.songname);
        TextViewBindingAdapter.setText(songlistItemSinger, item == null ? null : item.artist);
        // With no item, the name and singer are already null. The badges are then decided by a
        // default SongItemData rather than by skipping the visibility calls.
        if (item == null) {
            item = new SongItemData();
        }
            songItemMember.setVisibility(item.isVip != 0 ? View.VISIBLE : View.GONE);
            songItemFree.setVisibility(item.isVip == 0 ? View.VISIBLE : View.GONE);
            songItemHell.setVisibility(item.isHell != 0 ? View.VISIBLE : View.GONE);
            // The high tag follows isHasHighTag, unlike the other badges, which read fields
            // directly or use shouldShowMV and shouldShowScore.
            songItemHighTag.setVisibility(item.isHasHighTag() ? View.VISIBLE : View.GONE);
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
            // Reports pending work from any setItem or invalidateAll until the next
            // executeBindings resets the flags to zero.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the base count is 0), so there is never a field
        // change to handle.
        return false;
    }
}
