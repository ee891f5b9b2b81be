/*
 * Binds a ReLyric entry to one page of the re-lyric dialog. The constructor locates twelve slots,
 * with the root LinearLayout in slot 0 as lvs, clears that root's layout tag, attaches the binding
 * and invalidates. setItem stores the entry, raises bit 0x1 and requests a rebind. executeBindings
 * snapshots and zeroes the flags, then writes the entry's title and lyric. The song name, artist,
 * scroll arrows and action buttons are mapped but not written here.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.module.funplay.widget.RelyricView;
import com.tortavio.tv.module.funplay.widget.ScaleItemScrollView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;

/**
 * Concrete binding for item_funplay_relyric_dialog: the root is lvs (slot 0); the item shows its
 * version title and its lines.
 */
public class ItemFunplayRelyricDialogBindingImpl extends ItemFunplayRelyricDialogBinding {
    /**
     * Gives each layout id a slot from 1 to 11. The casts in the private constructor read the
     * array by these indexes, so relyric in slot 1 becomes the RelyricView and relyric_scoll in
     * slot 2 the ScaleItemScrollView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relyric, 1);
        sViewsWithIds.put(R.id.relyric_scoll, 2);
        sViewsWithIds.put(R.id.relyric_scoll_down, 3);
        sViewsWithIds.put(R.id.relyric_scoll_up, 4);
        sViewsWithIds.put(R.id.song_artist, 5);
        sViewsWithIds.put(R.id.song_item_add, 6);
        sViewsWithIds.put(R.id.song_item_added, 7);
        sViewsWithIds.put(R.id.song_item_collect, 8);
        sViewsWithIds.put(R.id.song_item_sing, 9);
        sViewsWithIds.put(R.id.song_name, 10);
        sViewsWithIds.put(R.id.song_version, 11);
    }

    private long mDirtyFlags = 0x2L;

    public ItemFunplayRelyricDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ItemFunplayRelyricDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RelyricView) bindings[1]
            , (ScaleItemScrollView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (FocusRelativelayout) bindings[6]
            , (ImageView) bindings[7]
            , (FocusImageView) bindings[8]
            , (FocusImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // The root's layout tag is cleared before setRootTag, so that the tag can carry this
        // binding instead.
        this.lvs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable ReLyric item) {
        this.mItem = item;
        synchronized (this) {
            // Raised under the lock that executeBindings uses when it takes and resets the flags,
            // so a concurrent pass cannot lose the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item binds. Other ids return false and leave the entry unchanged.
        if (BR.item == variableId) {
            setItem((ReLyric) variable);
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
        // Skips the pass when neither the item bit nor the full-rebind bit was pending in the
        // snapshot.
        if ((dirty & 0x3L) == 0) {
            return;
        }
        ReLyric item = mItem;
        // The title goes to song_version and the lyric to relyric. With no entry, both become
        // null, which blanks a page that previously showed another version.
        TextViewBindingAdapter.setText(songVersion, item == null ? null : item.title);
        TextViewBindingAdapter.setText(relyric, item == null ? null : item.lyric);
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
        // The base was built with no observable fields, so there are no field listeners and only
        // setItem drives updates.
        return false;
    }
}
