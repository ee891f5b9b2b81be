/*
 * Abstract base for the voice assistant screen binding. It holds the back button, the list and the
 * title view. Its static inflate and bind helpers all pass through ViewDataBinding with the layout
 * activity_voice_assistant, and they use the default binding component when none is given.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

/**
 * Typed access to the views of activity_voice_assistant. There are no bindable variables.
 */
public abstract class ActivityVoiceAssistantBinding extends ViewDataBinding {
  @NonNull
  public final Button btBack;

  @NonNull
  public final ListView voiceListview;

  @NonNull
  public final TextView voiceTitle;

  /**
   * _localFieldCount is the number of observable fields that the concrete binding tracks. The
   * views arrive already found and are stored as final fields.
   */
  protected ActivityVoiceAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBack, ListView voiceListview, TextView voiceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.voiceListview = voiceListview;
    this.voiceTitle = voiceTitle;
  }

  @NonNull
  public static ActivityVoiceAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return (ActivityVoiceAssistantBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_voice_assistant, null, false, component);
  }

  @NonNull
  public static ActivityVoiceAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a root lets the inflater build layout params for it, and attachToRoot decides
    // whether the view is also added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityVoiceAssistantBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_voice_assistant, root, attachToRoot, component);
  }

  public static ActivityVoiceAssistantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceAssistantBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if view is the root of an activity_voice_assistant layout.
    return (ActivityVoiceAssistantBinding)bind(component, view, R.layout.activity_voice_assistant);
  }
}
