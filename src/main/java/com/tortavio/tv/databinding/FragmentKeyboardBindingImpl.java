/*
 * Binds the full keyboard layout. mapBindings fills 29 slots, 28 views by id plus the root at 0,
 * and the constructor passes them in the superclass parameter order. The root RelativeLayout is
 * also exposed as rlKeyboardRoot, which is why its tag is cleared through that field. The layout
 * has no variables, so invalidateAll only schedules a rebind that applies nothing.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/**
 * Concrete binding for fragment_keyboard: views found by id, no variables.
 */
public class FragmentKeyboardBindingImpl extends FragmentKeyboardBinding {
    /**
     * The ids are assigned slots 1 to 28. Slot 0 is the root, which is found by its layout tag and
     * not by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clear_layout, 1);
        sViewsWithIds.put(R.id.delete_layout, 2);
        sViewsWithIds.put(R.id.full_keyboard_layout, 3);
        sViewsWithIds.put(R.id.full_keyboard_rv, 4);
        sViewsWithIds.put(R.id.ic_delete, 5);
        sViewsWithIds.put(R.id.ic_delete_all, 6);
        sViewsWithIds.put(R.id.keyboard_bottom_layout, 7);
        sViewsWithIds.put(R.id.keyboard_button0, 8);
        sViewsWithIds.put(R.id.keyboard_button1, 9);
        sViewsWithIds.put(R.id.keyboard_button2, 10);
        sViewsWithIds.put(R.id.keyboard_button3, 11);
        sViewsWithIds.put(R.id.keyboard_button4, 12);
        sViewsWithIds.put(R.id.keyboard_button5, 13);
        sViewsWithIds.put(R.id.keyboard_button6, 14);
        sViewsWithIds.put(R.id.keyboard_button7, 15);
        sViewsWithIds.put(R.id.keyboard_button8, 16);
        sViewsWithIds.put(R.id.keyboard_button9, 17);
        sViewsWithIds.put(R.id.keyboard_button_clear, 18);
        sViewsWithIds.put(R.id.keyboard_button_del, 19);
        sViewsWithIds.put(R.id.keyboard_grid, 20);
        sViewsWithIds.put(R.id.keyboard_hint, 21);
        sViewsWithIds.put(R.id.keyboard_new1, 22);
        sViewsWithIds.put(R.id.keyboard_new2, 23);
        sViewsWithIds.put(R.id.keyboard_search_ic, 24);
        sViewsWithIds.put(R.id.keyboard_text, 25);
        sViewsWithIds.put(R.id.keyboard_text_layout, 26);
        sViewsWithIds.put(R.id.speech_keyboard_tv, 27);
        sViewsWithIds.put(R.id.switch_keyboard_tv, 28);
    }

    public FragmentKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the root at 0 plus the 28 ids at 1 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private FragmentKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 26 come first, then the root from slot 0, then slots 27 and 28, matching the
        // superclass parameter order. Moving the root cast would hand a RelativeLayout to the
        // wrong parameter.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusRelativelayout) bindings[1]
            , (com.tortavio.tv.widgets.songlist.FocusRelativelayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[8]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[9]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[10]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[11]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[12]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[13]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[14]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[15]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[16]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[17]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[18]
            , (com.tortavio.tv.widgets.KeyboardButton) bindings[19]
            , (com.tortavio.tv.widgets.KeyboardGridlayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[27]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[28]
            );
        // The root is reached through rlKeyboardRoot because the superclass now holds it. Clearing
        // its tag removes the layout tag that was used to find it.
        this.rlKeyboardRoot.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Starts the first rebind. Nothing is bound, so the views keep their inflated state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no dirty flags, so a rebind is never reported as pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, since no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    /**
     * Empty: the layout has no binding expressions.
     */
    @Override
    protected void executeBindings() {
    }
}
