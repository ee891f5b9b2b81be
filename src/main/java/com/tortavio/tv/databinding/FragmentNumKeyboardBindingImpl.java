/*
 * Binds the numeric keyboard layout. It finds 16 views by id (twelve KeyboardButtons, the grid,
 * the search icon, the text and its layout) and hands them to the superclass in slot order. The
 * root is found by its layout tag in slot 0, and the only thing done to it is clearing that tag.
 * There are no variables, so rebinding applies nothing.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/**
 * Concrete binding for fragment_num_keyboard: views found by id, no variables.
 */
public class FragmentNumKeyboardBindingImpl extends FragmentNumKeyboardBinding {
    /**
     * Digit keys 0 to 9 take slots 1 to 10, clear and delete take slots 11 and 12, and the
     * remaining views follow up to slot 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.keyboard_button0, 1);
        sViewsWithIds.put(R.id.keyboard_button1, 2);
        sViewsWithIds.put(R.id.keyboard_button2, 3);
        sViewsWithIds.put(R.id.keyboard_button3, 4);
        sViewsWithIds.put(R.id.keyboard_button4, 5);
        sViewsWithIds.put(R.id.keyboard_button5, 6);
        sViewsWithIds.put(R.id.keyboard_button6, 7);
        sViewsWithIds.put(R.id.keyboard_button7, 8);
        sViewsWithIds.put(R.id.keyboard_button8, 9);
        sViewsWithIds.put(R.id.keyboard_button9, 10);
        sViewsWithIds.put(R.id.keyboard_button_clear, 11);
        sViewsWithIds.put(R.id.keyboard_button_del, 12);
        sViewsWithIds.put(R.id.keyboard_grid, 13);
        sViewsWithIds.put(R.id.keyboard_search_ic, 14);
        sViewsWithIds.put(R.id.keyboard_text, 15);
        sViewsWithIds.put(R.id.keyboard_text_layout, 16);
    }

    public FragmentNumKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots are the root at 0 and the 16 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentNumKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot n goes to the nth view parameter, so a new view has to be inserted at the same
        // place in both lists.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[1]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[2]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[3]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[4]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[5]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[6]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[7]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[8]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[9]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[10]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[11]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[12]
            , (com.tortavio.tv.widgets.KeyboardGridlayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so the binding can be fetched from the view.
        setRootTag(root);
        // Schedules a first rebind, which has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no state can become dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so callers know that no variable was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observables, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
