/*
 * Binds the product list layout. It finds a content frame, a left column, a title layout and two
 * tab texts by id and passes them to the superclass. The layout has no variables and nothing to
 * rebind.
 */
package com.tortavio.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

/**
 * Concrete binding for fragment_product_list: views found by id, no variables.
 */
public class FragmentProductListBindingImpl extends FragmentProductListBinding {
    /**
     * The ids fill slots 1 to 5, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_content_product, 1);
        sViewsWithIds.put(R.id.left_layout, 2);
        sViewsWithIds.put(R.id.lv_title, 3);
        sViewsWithIds.put(R.id.tab_text_left, 4);
        sViewsWithIds.put(R.id.tab_text_right, 5);
    }

    public FragmentProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts use the imported short names and must match the view types in the layout.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (CBTitleLayout) bindings[3]
            , (FocusTextView) bindings[4]
            , (FocusTextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding as a tag on the root for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no flag is ever set.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, because there are no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty: there is nothing to apply.
     */
    @Override
    protected void executeBindings() {
    }
}
