/*
 * Concrete binding for the sing-history layout that locates the views, keeps the presenter and
 * sets one click listener. The constructor maps the root's views into a seven-slot array, passes
 * them to the parent constructor, then calls invalidateAll. invalidateAll sets bit 0x2 and
 * requests a rebind, and executeBindings later sees that bit and puts the click listener on
 * historyDeleAll. setPresenter only sets bit 0x1, which executeBindings ignores, because the click
 * callback reads mPresenter at click time. mDirtyFlags is read and written only inside
 * synchronized(this).
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.sd.R;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;

public class FragmentSingHistoryBindingImpl extends FragmentSingHistoryBinding implements com.tortavio.tv.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 2 to 6 of the bindings array; slot 0 is the root, and slot 1,
        // historyDeleAll, has no id entry here and is filled by mapBindings in another way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_title, 2);
        sViewsWithIds.put(com.tortavio.tv.R.id.songlist_layout, 3);
        sViewsWithIds.put(com.tortavio.tv.R.id.sing_history_list, 4);
        sViewsWithIds.put(com.tortavio.tv.R.id.history_memory, 5);
        sViewsWithIds.put(com.tortavio.tv.R.id.page_selector, 6);
    }
    int _talking_data_codeless_plugin_modified;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final com.tortavio.tv.generated.callback.OnClickListener mCallback1;

    public FragmentSingHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: the root plus six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSingHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.tortavio.tv.widgets.CBTitleLayout) bindings[2]
            , (com.tortavio.tv.widgets.PageSelector) bindings[6]
            , (com.tortavio.tv.widgets.songlist.SongListRecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the tags mapBindings relied on; setRootTag then marks the root with this binding.
        this.historyDeleAll.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tortavio.tv.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is dropped; 0x2 is the bit that
                // makes executeBindings set the click listener.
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
        // 3 is the only variable id this binding accepts: any other id returns false and changes
        // nothing, and a value for id 3 that is not a SongListPresenter fails the cast.
        if (3 == variableId) {
            setPresenter((SongListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable SongListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed local fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongListPresenter presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: after construction dirtyFlags is 0x2, so the listener is set; a later
            // setPresenter leaves only 0x1, and this block is skipped.
            this.historyDeleAll.setOnClickListener(com.tendcloud.dot.DotOnclickListener.getDotOnclickListener(mCallback1));
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        SongListPresenter presenter = mPresenter;



        // mPresenter is read into a local once, so the null check and the call use the same
        // reference; with no presenter set, a click does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.delete();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
