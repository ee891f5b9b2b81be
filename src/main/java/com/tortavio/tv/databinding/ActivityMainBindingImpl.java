/*
 * Implements the activity_main binding. The constructor maps the inflated tree into a 25-slot
 * array, hands the slots to the base class as typed views, clears lookup tags and schedules a
 * first bind. The only state is one dirty-flag word guarded by the instance lock. setResult and
 * invalidateAll set bits in it and call requestRebind. executeBindings later snapshots and clears
 * the word, then writes five DemoResult strings into the edit texts. No observable fields are
 * tracked, so changes inside a DemoResult reach the views only when setResult or invalidateAll is
 * called again.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * activity_main has no included layouts, so mapBindings gets nothing to resolve here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 to 24 of the bindings array. Slots 0 to 5 are missing because
        // those views, the root and the five edit texts with bound text, are found by their
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.env_spinner, 6);
        sViewsWithIds.put(R.id.channel_spinner, 7);
        sViewsWithIds.put(R.id.host_btn, 8);
        sViewsWithIds.put(R.id.hostshare_btn, 9);
        sViewsWithIds.put(R.id.websocket_btn, 10);
        sViewsWithIds.put(R.id.agreement_btn, 11);
        sViewsWithIds.put(R.id.webview_btn, 12);
        sViewsWithIds.put(R.id.qrcode, 13);
        sViewsWithIds.put(R.id.support_rg, 14);
        sViewsWithIds.put(R.id.system_judgement_rb, 15);
        sViewsWithIds.put(R.id.custom_rb, 16);
        sViewsWithIds.put(R.id.support_layout, 17);
        sViewsWithIds.put(R.id.cb_cb, 18);
        sViewsWithIds.put(R.id.ls_cb, 19);
        sViewsWithIds.put(R.id.bt_cb, 20);
        sViewsWithIds.put(R.id.request_ennable, 21);
        sViewsWithIds.put(R.id.bg_index_tv, 22);
        sViewsWithIds.put(R.id.ws, 23);
        sViewsWithIds.put(R.id.test, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills 25 slots, one for each view used below, using the tags and
     * the sViewsWithIds table.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers must agree with sViewsWithIds and the tag numbering. For example, slot 11 holds
     * agreementBtn and slot 4 holds agreementEdittext, the first two view arguments. The 0 tells
     * the base class there are no observable local fields.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[22]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[23]
            );
        // Clears the tags that were used to find the bound views, so they do not linger on the
        // views after mapping.
        this.agreementEdittext.setTag(null);
        this.hostEdittext.setTag(null);
        this.hostshareEdittext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.websocketEdittext.setTag(null);
        this.webviewEdittext.setTag(null);
        // Records this binding on the root view, so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // Forces a first executeBindings, so the edit texts are filled before any setResult. With
        // no result yet, each of them shows "null".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 0x2 alone is enough, because executeBindings rebinds when
        // either of the two bits is set.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same property id setResult passes to notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (1 == variableId) {
            setResult((com.tortavio.tv.demo.model.DemoResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResult(@Nullable com.tortavio.tv.demo.model.DemoResult Result) {
        this.mResult = Result;
        synchronized(this) {
            // OR keeps any pending 0x2 from invalidateAll. The lock pairs with the snapshot taken
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules the view update. The views change on a
        // later pass, not during this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step. A setResult that arrives while views
            // are being written sets the flag again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultHost = null;
        java.lang.String resultWebviewUrl = null;
        java.lang.String hostAgreementEditevent = null;
        java.lang.String resultHostShare = null;
        java.lang.String resultWebsocketHost = null;
        // Reads the field once, so the whole pass uses a single DemoResult even if setResult runs
        // meanwhile.
        com.tortavio.tv.demo.model.DemoResult result = mResult;

        // 0x3 covers both bits, so a pass started by invalidateAll (0x2) or by setResult (0x1)
        // recomputes all five values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null result the locals stay null, and String.valueOf turns each one into
                // the text "null". For example, hostEdittext then shows null instead of staying
                // empty.
                if (result != null) {
                    // read result.host
                    resultHost = result.host;
                    // read result.webviewUrl
                    resultWebviewUrl = result.webviewUrl;
                    // read result.agreementUrl
                    hostAgreementEditevent = result.agreementUrl;
                    // read result.hostShare
                    resultHostShare = result.hostShare;
                    // read result.websocketHost
                    resultWebsocketHost = result.websocketHost;
                }


                // read String.valueOf(result.host)
                resultHost = java.lang.String.valueOf(resultHost);
                // read String.valueOf(result.webviewUrl)
                resultWebviewUrl = java.lang.String.valueOf(resultWebviewUrl);
                // read String.valueOf(result.agreementUrl)
                hostAgreementEditevent = java.lang.String.valueOf(hostAgreementEditevent);
                // read String.valueOf(result.hostShare)
                resultHostShare = java.lang.String.valueOf(resultHostShare);
                // read String.valueOf(result.websocketHost)
                resultWebsocketHost = java.lang.String.valueOf(resultWebsocketHost);
        }
        // Writes all five texts whenever either bit is set. TextViewBindingAdapter.setText leaves
        // a view alone when the new text equals its current text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreementEdittext, hostAgreementEditevent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostEdittext, resultHost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostshareEdittext, resultHostShare);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.websocketEdittext, resultWebsocketHost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webviewEdittext, resultWebviewUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): null
    flag mapping end*/
}
