/*
 * Typed binding for the popup_speed layout, exposing its minus and plus buttons and the tempo label
 * as final fields, in the form of PopupFollowModeBinding.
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

import com.hello.music.R;

/**
 * Keeps popup_speed's three id-bearing text views, fixed at construction and never replaced.
 */
public abstract class PopupSpeedBinding extends ViewDataBinding {
  @NonNull
  public final TextView addView;

  @NonNull
  public final TextView norView;

  @NonNull
  public final TextView subView;

  /**
   * The concrete binding fills these from slots 3, 2 and 1 in turn, because its ids are numbered
   * sub, nor, add while the parameters run alphabetically.
   */
  protected PopupSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addView,
      TextView norView,
      TextView subView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.norView = norView;
    this.subView = subView;
  }

  @NonNull
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set
    // app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates popup_speed and returns its binding. attachToRoot true adds the tree to root; false
    // uses root only for layout parameters.
    return ViewDataBinding.<PopupSpeedBinding>inflateInternal(inflater, R.layout.popup_speed, root, attachToRoot, component);
  }

  @NonNull
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root has no layout parameters yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupSpeedBinding>inflateInternal(inflater, R.layout.popup_speed, null, false, component);
  }

  public static PopupSpeedBinding bind(@NonNull View view) {
    // Binds an existing tree whose root was inflated from popup_speed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupSpeedBinding)bind(component, view, R.layout.popup_speed);
  }
}
