/*
 * Concrete binding for fragment_product_list_new. It maps three view ids to array slots, lets
 * mapBindings fill that array from the inflated tree, and hands the cast views to the parent in
 * its parameter order. No variables exist, so the dirty flag is the only state: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it without changing any view.
 */
package com.tortavio.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public class FragmentProductListNewBindingImpl extends FragmentProductListNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.songlist_layout, 1);
    sViewsWithIds.put(R.id.product_list, 2);
    sViewsWithIds.put(R.id.delete_all, 3);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentProductListNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 equals the root plus the three ids in the static table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentProductListNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes deleteAll, 2 becomes productList and 1 becomes songlistLayout, matching the
    // parent constructor's order. The field count is 0 since nothing observable is tracked.
    super(bindingComponent, root, 0
        , (com.tortavio.tv.widgets.songlist.FocusTextView) bindings[3]
        , (com.tortavio.tv.widgets.songlist.SongListRecyclerView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the layout's tag from the root before setRootTag ties this binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called after all fields are set, so the first requested rebind sees a complete object.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1L is used, and it stands for the whole layout.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from invalidateAll until executeBindings clears the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, whatever the id; the result is true for every call.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swaps the flags to zero under the lock. There are no bound expressions, so nothing is
    // applied to the views.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
