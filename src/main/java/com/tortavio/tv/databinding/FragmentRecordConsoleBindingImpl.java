/*
 * Concrete binding for fragment_record_console. It maps one view id to slot 1, lets mapBindings
 * fill a two-slot array from the inflated tree with the root FrameLayout in slot 0, and passes
 * slot 1 to the parent as a plain View. There are no variables, so the dirty flag is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings without any view
 * being updated.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public class FragmentRecordConsoleBindingImpl extends FragmentRecordConsoleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // The only id entry. Slot 0 is left for the root.
    sViewsWithIds.put(R.id.record_tuning_viewstub, 1);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentRecordConsoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the root slot plus the one id in the static table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentRecordConsoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is cast only to View, matching the parent's field type. The field count is 0 because
    // nothing is observed.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout's tag on the root, and setRootTag then links this binding to the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the fields are set and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1L marks the whole layout dirty.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true until executeBindings resets the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is kept, and every call returns true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, so no change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Resets the flags under the lock. With no expressions, no view changes.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
