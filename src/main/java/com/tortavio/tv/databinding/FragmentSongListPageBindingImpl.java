/*
 * Gives the song-list page fragment typed access to fifteen views, including two ViewStubs for
 * empty states, and binds no variables. The constructor maps ids to slots, wraps both stubs in
 * proxies tied to this binding, tags the root and calls invalidateAll. mDirtyFlags is the only
 * state: invalidateAll sets bit 0x2 and schedules a pass. executeBindings clears the flags without
 * touching any view. hasPendingBindings reads them, so it is true from construction until that
 * first pass.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import com.tortavio.tv.widgets.songlist.FocusTextView;
import com.tortavio.tv.widgets.songlist.SongListNumPageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;

/**
 * Concrete binding for fragment_song_list_page: every view found by id, the root (slot 0) by its layout tag.
 */
public class FragmentSongListPageBindingImpl extends FragmentSongListPageBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids start at 1. For example, R.id.tv_play_all goes to slot 13 and
        // is cast to FocusTextView, and R.id.view_space goes to slot 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_space, 1);
        sViewsWithIds.put(R.id.play_all_space, 2);
        sViewsWithIds.put(R.id.search_result_empty_viewsub, 3);
        sViewsWithIds.put(R.id.songlist, 4);
        sViewsWithIds.put(R.id.songlist_count, 5);
        sViewsWithIds.put(R.id.songlist_layout, 6);
        sViewsWithIds.put(R.id.songlist_pinyin_empty_viewsub, 7);
        sViewsWithIds.put(R.id.songlist_title_count, 8);
        sViewsWithIds.put(R.id.songlist_title_layout, 9);
        sViewsWithIds.put(R.id.songlist_title_txt, 10);
        sViewsWithIds.put(R.id.songlist_whole_layout, 11);
        sViewsWithIds.put(R.id.tv_collect_list, 12);
        sViewsWithIds.put(R.id.tv_play_all, 13);
        sViewsWithIds.put(R.id.tv_play_all_right, 14);
        sViewsWithIds.put(R.id.view_space, 15);
    }

    /**
     * Bit 0x2 marks a full invalidation. Its initial value makes a pass pending before
     * invalidateAll has even run.
     */
    private long mDirtyFlags = 0x2L;

    public FragmentSongListPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 16 is the root plus the fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentSongListPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 7 hold ViewStubs, which are wrapped in ViewStubProxy objects. A stub is
        // replaced in the hierarchy once inflated, so the proxy is what keeps track of the
        // inflated view.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (Space) bindings[2]
            , new ViewStubProxy((android.view.ViewStub) bindings[3])
            , (SongListNumPageView) bindings[4]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[6]
            , new ViewStubProxy((android.view.ViewStub) bindings[7])
            , (TextView) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (FocusTextView) bindings[12]
            , (FocusTextView) bindings[13]
            , (FocusTextView) bindings[14]
            , (View) bindings[15]
            );
        // Each proxy gets this binding so that, if its stub is inflated, the binding it creates
        // can reuse this binding's component.
        this.searchResultEmptyViewsub.setContainingBinding(this);
        this.songlistPinyinEmptyViewsub.setContainingBinding(this);
        ((View) bindings[0]).setTag(null);
        // Records this binding in the root's tag so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags change here, under the same lock as invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 before requestRebind keeps hasPendingBindings true until the scheduled
            // pass has cleared it.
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
