/*
 * Finds fourteen views of the loading screen by id and hands them to the base class in slot order.
 * The views include the exit control, two progress bars, a seek bar, the progress texts and a QR
 * image. No variables exist, so the screen drives every view itself.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;

/**
 * Concrete binding for activity_loading_song: every view found by id, the root (slot 0) by its layout tag, no variables.
 */
public class ActivityLoadingSongBindingImpl extends ActivityLoadingSongBinding {
    /**
     * Ids map to slots 1 through 14 in put order, and the constructor reads the slots by these
     * same numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_exit_dowmload, 1);
        sViewsWithIds.put(R.id.iv_bg_vip, 2);
        sViewsWithIds.put(R.id.iv_exit_dowmload, 3);
        sViewsWithIds.put(R.id.iv_shop_qr, 4);
        sViewsWithIds.put(R.id.ll_loading_progress, 5);
        sViewsWithIds.put(R.id.ll_loading_progress_vip, 6);
        sViewsWithIds.put(R.id.loading_ani, 7);
        sViewsWithIds.put(R.id.loading_name, 8);
        sViewsWithIds.put(R.id.loading_progress_text, 9);
        sViewsWithIds.put(R.id.loading_progress_text_vip, 10);
        sViewsWithIds.put(R.id.loading_progressbar, 11);
        sViewsWithIds.put(R.id.loading_progressbar_vip, 12);
        sViewsWithIds.put(R.id.loading_tip_vip, 13);
        sViewsWithIds.put(R.id.rv_shop_qr, 14);
    }

    public ActivityLoadingSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 for the root and one for each of the fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ActivityLoadingSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the exact widget class named here; slots 7 and 11 are TVProgressBar
        // and slot 12 is a CustomSeekBar. A view type changed in the layout must be changed here
        // as well, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.tortavio.image.CBImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.tortavio.tv.common.widgets.TVProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.tortavio.tv.common.widgets.TVProgressBar) bindings[11]
            , (com.tortavio.tv.widgets.CustomSeekBar) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            );
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root so bind or getBinding on the root returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass; it changes nothing because executeBindings is empty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because nothing is ever marked dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    /**
     * Left empty: no expressions bind data to these views.
     */
    @Override
    protected void executeBindings() {
    }
}
