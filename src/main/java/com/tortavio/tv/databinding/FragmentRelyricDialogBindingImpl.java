/*
 * Holds the views of the lyric-dialog layout and accepts a ReLyric item. The constructor maps the
 * views into slots, tags the root and schedules a pass. setItem and setVariable only store the
 * item and notify observers. executeBindings writes nothing, and there are no dirty flags, so
 * hasPendingBindings stays false.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.widgets.TvRecyclerView;

/**
 * Concrete binding for fragment_relyric_dialog: the root is lv_relyric_bg (slot 0); the item
 * variable is kept but drawn by nothing.
 */
public class FragmentRelyricDialogBindingImpl extends FragmentRelyricDialogBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at
        // 1: R.id.relyric_list lands in slot 1 and reaches the super constructor as a
        // TvRecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relyric_list, 1);
        sViewsWithIds.put(R.id.rv_relyric_bg, 2);
        sViewsWithIds.put(R.id.tv_relyric_title, 3);
    }

    public FragmentRelyricDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 4 covers the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentRelyricDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to. Each cast must match
        // the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (TvRecyclerView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.lvRelyricBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable ReLyric item) {
        // Stores the item and fires a BR.item change for property observers. No rebind is
        // requested, since executeBindings reads nothing.
        this.mItem = item;
        notifyPropertyChanged(BR.item);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is accepted, and a value of another type fails the ReLyric cast. Returning
        // false for any other id tells the caller that this layout lacks that variable.
        if (BR.item == variableId) {
            setItem((ReLyric) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no flags record a pending change.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
