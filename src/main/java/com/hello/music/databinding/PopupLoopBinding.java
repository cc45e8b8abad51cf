/* Binding for the popup_loop layout. */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Keeps the one id-bearing view of popup_loop, cancelView, fixed at construction.
 */
public abstract class PopupLoopBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelView;

  protected PopupLoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
  }

  @NonNull
  public static PopupLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always goes through the default component; unlike the other popup bindings, this class
    // offers no overload that takes a component.
    return ViewDataBinding.<PopupLoopBinding>inflateInternal(inflater, R.layout.popup_loop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupLoopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller must add getRoot() to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  public static PopupLoopBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from popup_loop.
    return (PopupLoopBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_loop);
  }
}
