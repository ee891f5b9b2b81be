/*
 * Gives the song-list fragment typed access to its views and binds no variables. The constructor
 * maps ids to slots, wraps the pinyin-empty ViewStub in a proxy, tags the root and calls
 * invalidateAll. The only state is mDirtyFlags: invalidateAll sets it and executeBindings clears
 * it. hasPendingBindings therefore reports true from construction until the first binding pass.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.songlist.SongListRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;

/**
 * Concrete binding for fragment_song_list: every view found by id, the root (slot 0) by its layout tag.
 */
public class FragmentSongListBindingImpl extends FragmentSongListBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root, so ids start at 1. For example, R.id.songlist goes to slot 2 and
        // reaches the super constructor as a SongListRecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.page_selector, 1);
        sViewsWithIds.put(R.id.songlist, 2);
        sViewsWithIds.put(R.id.songlist_layout, 3);
        sViewsWithIds.put(R.id.songlist_pinyin_empty_viewsub, 4);
        sViewsWithIds.put(R.id.songlist_title_count, 5);
        sViewsWithIds.put(R.id.songlist_title_layout, 6);
        sViewsWithIds.put(R.id.songlist_title_txt, 7);
        sViewsWithIds.put(R.id.songlist_whole_layout, 8);
    }

    /**
     * Bit 0x2 marks a full invalidation. It starts set, so a pass counts as pending even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0x2L;

    public FragmentSongListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 9 is the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentSongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PageSelector) bindings[1]
            , (SongListRecyclerView) bindings[2]
            , (RelativeLayout) bindings[3]
            , new ViewStubProxy((android.view.ViewStub) bindings[4])
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[8]
            );
        // Lets the proxy hand this binding's component to the binding it creates if the stub is
        // inflated later.
        this.songlistPinyinEmptyViewsub.setContainingBinding(this);
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root's tag so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the caller that this layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes data, so a pass only clears the flags. The lock keeps this write from
            // interleaving with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 makes hasPendingBindings true until the pass requested below has run.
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
        return false;
    }
}
