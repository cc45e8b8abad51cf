/*
 * Typed binding for the dialog_kala_pause layout, exposing the pause dialog's restart and continue buttons as final fields. The inflate and bind
 * overloads take the same form as the other bindings of the app.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

public abstract class DialogKalaPauseBinding extends ViewDataBinding {
  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button restartBtn;

  /**
   * Both parameters are Button, so a subclass that passed them in swapped order would compile but
   * wire the wrong buttons. The order is continueBtn, then restartBtn.
   */
  protected DialogKalaPauseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueBtn, Button restartBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.restartBtn = restartBtn;
  }

  @NonNull
  public static DialogKalaPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKalaPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_kala_pause under root, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<DialogKalaPauseBinding>inflateInternal(inflater, R.layout.dialog_kala_pause, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKalaPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKalaPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes have nothing to resolve against.
    return ViewDataBinding.<DialogKalaPauseBinding>inflateInternal(inflater, R.layout.dialog_kala_pause, null, false, component);
  }

  public static DialogKalaPauseBinding bind(@NonNull View view) {
    // Expects a root view inflated from dialog_kala_pause.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKalaPauseBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id.
    return (DialogKalaPauseBinding)bind(component, view, R.layout.dialog_kala_pause);
  }
}
