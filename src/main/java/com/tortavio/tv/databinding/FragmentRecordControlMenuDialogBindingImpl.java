/*
 * Binds the record control menu dialog. mapBindings fills 48 slots, the root at 0 and 47 views by
 * id, and the constructor passes slots 1 to 47 in order to the superclass. The one variable, item,
 * of type SongItemData, can be set through setItem or setVariable. It is stored in mItem and
 * observers of BR.item are notified, but no view here reads it and no rebind is requested.
 * hasPendingBindings stays false and executeBindings is empty, so rebinding never changes a view.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortavio.tv.R;
import com.tortavio.tv.BR;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Concrete binding for fragment_record_control_menu_dialog: every view found by id, the root (slot 0) by its layout tag; the item variable is only kept.
 */
public class FragmentRecordControlMenuDialogBindingImpl extends FragmentRecordControlMenuDialogBinding {
    /**
     * The ids are sorted by name and given slots 1 to 47 in that order. Slot 0 is the root, which
     * is found by its layout tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fiv_feed_back, 1);
        sViewsWithIds.put(R.id.go_mv_layout, 2);
        sViewsWithIds.put(R.id.iv_mv, 3);
        sViewsWithIds.put(R.id.iv_record_collect, 4);
        sViewsWithIds.put(R.id.iv_record_gift, 5);
        sViewsWithIds.put(R.id.iv_record_mic_link, 6);
        sViewsWithIds.put(R.id.iv_record_original, 7);
        sViewsWithIds.put(R.id.iv_record_pause, 8);
        sViewsWithIds.put(R.id.iv_record_refrain, 9);
        sViewsWithIds.put(R.id.iv_record_restart, 10);
        sViewsWithIds.put(R.id.iv_record_score, 11);
        sViewsWithIds.put(R.id.iv_record_switch, 12);
        sViewsWithIds.put(R.id.iv_record_tuning, 13);
        sViewsWithIds.put(R.id.iv_selected_song, 14);
        sViewsWithIds.put(R.id.iv_setting_switch, 15);
        sViewsWithIds.put(R.id.iv_switch_score, 16);
        sViewsWithIds.put(R.id.layout_tip_freesong, 17);
        sViewsWithIds.put(R.id.menu_control, 18);
        sViewsWithIds.put(R.id.record_collect, 19);
        sViewsWithIds.put(R.id.record_gift, 20);
        sViewsWithIds.put(R.id.record_lv, 21);
        sViewsWithIds.put(R.id.record_mic_link, 22);
        sViewsWithIds.put(R.id.record_original, 23);
        sViewsWithIds.put(R.id.record_pause, 24);
        sViewsWithIds.put(R.id.record_refrain, 25);
        sViewsWithIds.put(R.id.record_restart, 26);
        sViewsWithIds.put(R.id.record_score, 27);
        sViewsWithIds.put(R.id.record_selected_song, 28);
        sViewsWithIds.put(R.id.record_switch, 29);
        sViewsWithIds.put(R.id.record_tuning, 30);
        sViewsWithIds.put(R.id.rl_feed_back, 31);
        sViewsWithIds.put(R.id.setting_switch, 32);
        sViewsWithIds.put(R.id.sing_more_song_tv, 33);
        sViewsWithIds.put(R.id.tv_feed_back, 34);
        sViewsWithIds.put(R.id.tv_mv, 35);
        sViewsWithIds.put(R.id.tv_mv_switch, 36);
        sViewsWithIds.put(R.id.tv_record_collect, 37);
        sViewsWithIds.put(R.id.tv_record_gift, 38);
        sViewsWithIds.put(R.id.tv_record_mic_link, 39);
        sViewsWithIds.put(R.id.tv_record_original, 40);
        sViewsWithIds.put(R.id.tv_record_pause, 41);
        sViewsWithIds.put(R.id.tv_record_refrain, 42);
        sViewsWithIds.put(R.id.tv_record_restart, 43);
        sViewsWithIds.put(R.id.tv_record_score, 44);
        sViewsWithIds.put(R.id.tv_record_switch, 45);
        sViewsWithIds.put(R.id.tv_record_tuning, 46);
        sViewsWithIds.put(R.id.tv_selected_song, 47);
    }

    public FragmentRecordControlMenuDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the root at 0 plus the 47 ids at 1 to 47.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, null, sViewsWithIds));
    }

    private FragmentRecordControlMenuDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 47 run in the same order as the superclass parameters. Slot 11,
        // iv_record_score, is cast to SwitchButton rather than FocusImageView like its neighbours,
        // so the layout must declare that type there.
        super(bindingComponent, root, 0
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[3]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[4]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[5]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[6]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[7]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[8]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[9]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[10]
            , (com.tortavio.tv.module.singing.widget.SwitchButton) bindings[11]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[12]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[13]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[14]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[15]
            , (com.tortavio.tv.widgets.songlist.FocusImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            );
        ((View) bindings[0]).setTag(null);
        // Puts this binding on the root as a tag, so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first rebind, which applies nothing because executeBindings is empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind, because there are no dirty flags to reset.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so this is false even right after setItem.
        return false;
    }

    @Override
    public void setItem(@Nullable SongItemData item) {
        // Replaces any earlier item. A null item is allowed and is simply stored.
        this.mItem = item;
        // Tells property listeners that item changed. No flag is set and no rebind is requested,
        // so the views are not touched.
        notifyPropertyChanged(BR.item);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is accepted. The value is cast to SongItemData, so an object of another
        // type throws a ClassCastException here.
        if (BR.item == variableId) {
            setItem((SongItemData) variable);
            return true;
        }
        // Any other id returns false, signalling that the variable does not belong to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // item is not watched as an observable, so field changes are ignored.
        return false;
    }

    /**
     * Empty: the layout applies no expressions, so neither item nor a rebind changes a view.
     */
    @Override
    protected void executeBindings() {
    }
}
