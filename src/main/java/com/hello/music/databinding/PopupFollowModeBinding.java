/*
 * Typed binding for the popup_follow_mode layout, exposing its follow CheckBox and score TextView
 * as final fields. Each inflate or bind overload without a component forwards to its deprecated
 * twin with DataBindingUtil's default component, and those twins pass the layout id to
 * ViewDataBinding, which builds the concrete subclass.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

public abstract class PopupFollowModeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox followCb;

  @NonNull
  public final TextView scoreText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track for this layout.
   */
  protected PopupFollowModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox followCb, TextView scoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followCb = followCb;
    this.scoreText = scoreText;
  }

  @NonNull
  public static PopupFollowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFollowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, and root then only supplies
    // layout parameters.
    return ViewDataBinding.<PopupFollowModeBinding>inflateInternal(inflater, R.layout.popup_follow_mode, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFollowModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFollowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes with no parent to be resolved against.
    return ViewDataBinding.<PopupFollowModeBinding>inflateInternal(inflater, R.layout.popup_follow_mode, null, false, component);
  }

  public static PopupFollowModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFollowModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from popup_follow_mode.
    return (PopupFollowModeBinding)bind(component, view, R.layout.popup_follow_mode);
  }
}
