/*
 * Fills in the fragment_favorite binding with its view lookup, presenter storage and dirty-flag
 * handling. The static table gives three ids the slots 2 to 4. Slot 0 is the root
 * FocusBootLinearLayout, and slot 1 has no id in the table, so mapBindings fills it from that
 * view's tag. The private constructor casts the slots into the superclass fields, clears the two
 * tags, then marks the binding dirty. setVariable routes one variable id to setPresenter, and the
 * dirty flags are read and cleared only under the instance lock.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public class FragmentFavoriteBindingImpl extends FragmentFavoriteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sing_history_top_include, 2);
        // This id comes from com.tortavio.sd.R, not this module's R.
        sViewsWithIds.put(com.tortavio.sd.R.id.lv_title, 3);
        sViewsWithIds.put(R.id.frame_content, 4);
    }

    public FragmentFavoriteBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must exceed the highest slot used, which is 4 for frame_content, so that
        // mapBindings has room for every view in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.tortavio.tv.widgets.FocusBootLinearLayout) bindings[0]
            , (com.tortavio.tv.widgets.CheckFocusLinearLayout) bindings[1]
            , (com.tortavio.tv.widgets.CBTitleLayout) bindings[3]
            , (android.view.View) bindings[2]
            );
        // The root and leftLayout carry tags that mapBindings uses to find them, and the
        // constructor clears both once the views are stored.
        this.historyBootLayout.setTag(null);
        this.leftLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here. setPresenter sets no bit, so changing the presenter on
                // its own leaves hasPendingBindings false once executeBindings has run.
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
        // 3 is the id of the presenter variable
        if (3 == variableId) {
            setPresenter((com.tortavio.tv.module.songlist.presenter.SongListPresenter) variable);
        }
        else {
            // Any other id reports false, so a caller can tell that this binding has no variable
            // with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPresenter(@Nullable com.tortavio.tv.module.songlist.presenter.SongListPresenter presenter) {
        // Only the field is written: no dirty bit and no rebind request, and a null presenter is
        // stored as it is.
        this.mPresenter = presenter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means an invalidateAll that runs afterwards
            // sets a new bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
