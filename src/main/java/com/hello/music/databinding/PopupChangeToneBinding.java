/*
 * Typed binding for the popup_change_tone layout, exposing its close and reset buttons, the key
 * view, the keyboard image and the rising toggle as final fields, in the form of
 * PopupFollowModeBinding.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.hello.music.ui.practice.view.ToneKeyView;

/**
 * Holds the id-bearing views of popup_change_tone, fixed at construction. The concrete subclass
 * supplies them, and the static factories below create that subclass through the library.
 */
public abstract class PopupChangeToneBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeView;

  @NonNull
  public final TextView resetView;

  @NonNull
  public final CheckBox risingView;

  @NonNull
  public final ImageView toneDisplayView;

  @NonNull
  public final ToneKeyView toneKeyView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete binding
   * passes 0.
   */
  protected PopupChangeToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeView,
      TextView resetView,
      CheckBox risingView,
      ImageView toneDisplayView,
      ToneKeyView toneKeyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.resetView = resetView;
    this.risingView = risingView;
    this.toneDisplayView = toneDisplayView;
    this.toneKeyView = toneKeyView;
  }

  @NonNull
  public static PopupChangeToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupChangeToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and the caller adds getRoot() itself.
    return ViewDataBinding.<PopupChangeToneBinding>inflateInternal(inflater, R.layout.popup_change_tone, root, attachToRoot, component);
  }

  @NonNull
  public static PopupChangeToneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup's root gets no layout parameters until it is placed in
    // a window or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupChangeToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupChangeToneBinding>inflateInternal(inflater, R.layout.popup_change_tone, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from popup_change_tone instead of inflating a new one; the
   * view must be that layout's root.
   */
  public static PopupChangeToneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupChangeToneBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupChangeToneBinding)bind(component, view, R.layout.popup_change_tone);
  }
}
