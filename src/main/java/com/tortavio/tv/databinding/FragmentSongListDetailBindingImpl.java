/*
 * Concrete binding for fragment_song_list_detail. The public constructor walks the root view once
 * through mapBindings, which puts the root at index 0 and the eight stubs at the indices listed in
 * sViewsWithIds, then passes them to the parent constructor. The layout has no variables or
 * observable fields, so setVariable and onFieldChange store nothing. The only real work is
 * executeBindings, which forwards a rebind into the bindings of stubs that are already inflated.
 * mDirtyFlags, read and written under synchronized(this), links invalidateAll, hasPendingBindings
 * and executeBindings.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tortavio.tv.R;

public class FragmentSongListDetailBindingImpl extends FragmentSongListDetailBinding {

    /**
     * Stays null because there are no included layouts with their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The root takes slot 0, so these
        // slots start at 1, and mapBindings is given a size of 9 (root plus eight stubs).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.songlist_detail_left1, 1);
        sViewsWithIds.put(R.id.songlist_detail_left_keyboard, 2);
        sViewsWithIds.put(R.id.songlist_detail_left2, 3);
        sViewsWithIds.put(R.id.songlist_detail_left4, 4);
        sViewsWithIds.put(R.id.songlist_detail_left3, 5);
        sViewsWithIds.put(R.id.songlist_detail_left_guess, 6);
        sViewsWithIds.put(R.id.songlist_detail_left_all, 7);
        sViewsWithIds.put(R.id.songlist_detail_left_tag, 8);
    }

    public FragmentSongListDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[9] in which slot i holds the view registered under index
        // i.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSongListDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to parameters by index, not by parameter order. For example, slot 2
        // (the keyboard stub) becomes songlistDetailLeftKeyboard, and slot 3 becomes
        // songlistDetailLeft2. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[1])
            , new ViewStubProxy((ViewStub) bindings[3])
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[8])
            );
        // Clears the placeholder tag on the root. setRootTag below then ties the root view to this
        // binding, so a later bind on the same view can find it.
        songlistDetailLayout.setTag(null);
        // Gives each proxy its containing binding, so a stub can use this binding's component for
        // its child binding once it is inflated.
        songlistDetailLeft1.setContainingBinding(this);
        songlistDetailLeft2.setContainingBinding(this);
        songlistDetailLeft3.setContainingBinding(this);
        songlistDetailLeft4.setContainingBinding(this);
        songlistDetailLeftAll.setContainingBinding(this);
        songlistDetailLeftGuess.setContainingBinding(this);
        songlistDetailLeftKeyboard.setContainingBinding(this);
        songlistDetailLeftTag.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the same lock that executeBindings uses to read and
        // clear it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set. After executeBindings clears the flags, this returns
        // false until the next invalidateAll.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so an invalidate that arrives during this
        // pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bindings of the inflated view stubs are executed along with this one
        if (songlistDetailLeft1.getBinding() != null) {
            executeBindingsOn(songlistDetailLeft1.getBinding());
        }
        if (songlistDetailLeft2.getBinding() != null) {
            executeBindingsOn(songlistDetailLeft2.getBinding());
        }
        if (songlistDetailLeft3.getBinding() != null) {
            executeBindingsOn(songlistDetailLeft3.getBinding());
        }
        if (songlistDetailLeft4.getBinding() != null) {
            executeBindingsOn(songlistDetailLeft4.getBinding());
        }
        if (songlistDetailLeftAll.getBinding() != null) {
            executeBindingsOn(songlistDetailLeftAll.getBinding());
        }
        if (songlistDetailLeftGuess.getBinding() != null) {
            executeBindingsOn(songlistDetailLeftGuess.getBinding());
        }
        if (songlistDetailLeftKeyboard.getBinding() != null) {
            executeBindingsOn(songlistDetailLeftKeyboard.getBinding());
        }
        if (songlistDetailLeftTag.getBinding() != null) {
            executeBindingsOn(songlistDetailLeftTag.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
