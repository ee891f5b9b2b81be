/*
 * Concrete binding for the sing-history layout. The public constructor fills five slots through
 * mapBindings, three from the static id table and the rest from view tags, and passes them to
 * ActivitySingHistoryBinding. A presenter reaches it either by setPresenter directly or by
 * setVariable with id 3; either way it is only stored. A lock-guarded dirty flag marks pending
 * rebinds, and executeBindings just clears it.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.CheckFocusLinearLayout;
import com.tortavio.tv.widgets.FocusBootLinearLayout;

public class ActivitySingHistoryBindingImpl extends ActivitySingHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are not listed here; mapBindings fills them from the tags on the root and
        // the left layout.
        sViewsWithIds.put(R.id.sing_history_top_include, 2);
        // This id comes from the com.tortavio.sd R class; the other ids come from com.tortavio.tv.
        sViewsWithIds.put(com.tortavio.sd.R.id.lv_title, 3);
        sViewsWithIds.put(R.id.frame_content, 4);
    }

    public ActivitySingHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySingHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is a FocusBootLinearLayout, so historyBootLayout is the root view
        // itself.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (FocusBootLinearLayout) bindings[0]
            , (CheckFocusLinearLayout) bindings[1]
            , (CBTitleLayout) bindings[3]
            , (View) bindings[2]
            );
        // Clearing these tags frees them once mapBindings has read the slot numbers from them.
        this.historyBootLayout.setTag(null);
        this.leftLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the bit the mapping below assigns to presenter.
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
        // 3 is the binding variable id of "presenter"
        if (3 == variableId) {
            // A null variable passes the cast; an object of another type throws
            // ClassCastException.
            setPresenter((SongListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable SongListPresenter Presenter) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mPresenter = Presenter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): presenter
    flag mapping end*/
}
