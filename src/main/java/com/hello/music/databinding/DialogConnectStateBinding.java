/*
 * Typed binding for the dialog_connect_state layout, exposing the connect-state dialog's button that closes it as final fields. The inflate and bind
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

public abstract class DialogConnectStateBinding extends ViewDataBinding {
  /**
   * The button found by id know_btn. It is final, so it stays fixed for the life of the binding.
   */
  @NonNull
  public final Button knowBtn;

  /**
   * Only a subclass calls this. _localFieldCount is how many observable fields that subclass
   * watches, and the implementation passes 0.
   */
  protected DialogConnectStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button knowBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.knowBtn = knowBtn;
  }

  @NonNull
  public static DialogConnectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_connect_state under root, attaching it only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<DialogConnectStateBinding>inflateInternal(inflater, R.layout.dialog_connect_state, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConnectStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no parent to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the inflated root comes back unattached.
    return ViewDataBinding.<DialogConnectStateBinding>inflateInternal(inflater, R.layout.dialog_connect_state, null, false, component);
  }

  public static DialogConnectStateBinding bind(@NonNull View view) {
    // Expects the root view of an inflated dialog_connect_state.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id.
    return (DialogConnectStateBinding)bind(component, view, R.layout.dialog_connect_state);
  }
}
