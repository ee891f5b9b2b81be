/*
 * Binds the fragment_record_console layout to one final field, recordTuningViewstub, typed as a
 * plain View. The static inflate overloads build the tree from the layout, and bind wraps an
 * existing one; all of them pass R.layout.fragment_record_console to a ViewDataBinding factory. A
 * subclass supplies the view through the protected constructor.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

public abstract class FragmentRecordConsoleBinding extends ViewDataBinding {
  /**
   * Typed as a general View, so a caller needing a more specific type must check and cast it.
   */
  @NonNull
  public final View recordTuningViewstub;

  /**
   * Stores the single view and forwards the local field count to the parent.
   */
  protected FragmentRecordConsoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View recordTuningViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordTuningViewstub = recordTuningViewstub;
  }

  /**
   * Uses the default component. attachToRoot decides whether the tree joins root or root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentRecordConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_record_console and returns its binding without a cast.
    return ViewDataBinding.<FragmentRecordConsoleBinding>inflateInternal(inflater, R.layout.fragment_record_console, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static FragmentRecordConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the returned tree unattached, for the caller to place.
    return ViewDataBinding.<FragmentRecordConsoleBinding>inflateInternal(inflater, R.layout.fragment_record_console, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_record_console.
   */
  public static FragmentRecordConsoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordConsoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to build, and the cast narrows the parent's return type.
    return (FragmentRecordConsoleBinding)bind(component, view, R.layout.fragment_record_console);
  }
}
