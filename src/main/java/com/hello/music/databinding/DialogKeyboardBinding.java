/*
 * Typed binding for the dialog_keyboard layout: the device sheet's close and add buttons and its
 * card grid.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;

/**
 * Holds the three views of dialog_keyboard as final fields, set once in the constructor. A
 * concrete subclass finds them in the inflated tree and passes them in, so callers use the fields
 * instead of looking views up by id.
 */
public abstract class DialogKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeView;

  @NonNull
  public final TextView addView;

  @NonNull
  public final RecyclerView deviceRv;

  /**
   * The views arrive in a fixed order (close, add, list). The local field count goes to
   * ViewDataBinding unchanged.
   */
  protected DialogKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeView, TextView addView, RecyclerView deviceRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.addView = addView;
    this.deviceRv = deviceRv;
  }

  @NonNull
  public static DialogKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflates with the default binding component.
    return ViewDataBinding.<DialogKeyboardBinding>inflateInternal(inflater, R.layout.dialog_keyboard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any parent, and the
    // tree comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static DialogKeyboardBinding bind(@NonNull View view) {
    // The shared bind result is cast to this type, so the view must be the root of an inflated
    // dialog_keyboard tree.
    return (DialogKeyboardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_keyboard);
  }
}
