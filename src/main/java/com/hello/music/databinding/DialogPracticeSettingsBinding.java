/*
 * Typed binding for the dialog_practice_settings layout, exposing the practice settings sheet's
 * three switches and its cancel, confirm and connect actions as final fields. The inflate and bind
 * overloads take the same form as the other bindings of the app.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Gives callers the six views of dialog_practice_settings as final fields. They are set once by a
 * subclass that locates them in the inflated tree.
 */
public abstract class DialogPracticeSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Switch appSwitch;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView connectView;

  @NonNull
  public final Switch ledSwitch;

  @NonNull
  public final Switch pianoSwitch;

  @NonNull
  public final TextView sureView;

  /**
   * Arguments must come in this order: app switch, cancel, connect, led switch, piano switch,
   * confirm. A subclass that passes them shuffled would put a view in the wrong field, or fail on
   * the cast when Switch and TextView slots are swapped.
   */
  protected DialogPracticeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch appSwitch, TextView cancelView, TextView connectView, Switch ledSwitch, Switch pianoSwitch, TextView sureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSwitch = appSwitch;
    this.cancelView = cancelView;
    this.connectView = connectView;
    this.ledSwitch = ledSwitch;
    this.pianoSwitch = pianoSwitch;
    this.sureView = sureView;
  }

  @NonNull
  public static DialogPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant below. The component is passed
    // through untyped.
    return ViewDataBinding.<DialogPracticeSettingsBinding>inflateInternal(inflater, R.layout.dialog_practice_settings, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPracticeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return an unattached tree; the caller must add it to a window or
    // container.
    return ViewDataBinding.<DialogPracticeSettingsBinding>inflateInternal(inflater, R.layout.dialog_practice_settings, null, false, component);
  }

  public static DialogPracticeSettingsBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPracticeSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_practice_settings tree, because the result
    // is cast to this type.
    return (DialogPracticeSettingsBinding)bind(component, view, R.layout.dialog_practice_settings);
  }
}
