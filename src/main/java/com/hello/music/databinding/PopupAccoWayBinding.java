/*
 * Typed binding for the popup_acco_way layout, exposing its two accompaniment toggles as final
 * fields, in the form of PopupFollowModeBinding.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Holds the two CheckBoxes of popup_acco_way; each non-deprecated factory forwards to a deprecated
 * overload with DataBindingUtil's default component.
 */
public abstract class PopupAccoWayBinding extends ViewDataBinding {
  /**
   * A CheckBox, so each one toggles on its own; nothing in this class ties the two checked states
   * together.
   */
  @NonNull
  public final CheckBox accoLeftRb;

  @NonNull
  public final CheckBox accoRightRb;

  /**
   * Both are stored as given, left first and then right.
   */
  protected PopupAccoWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox accoLeftRb,
      CheckBox accoRightRb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accoLeftRb = accoLeftRb;
    this.accoRightRb = accoRightRb;
  }

  @NonNull
  public static PopupAccoWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupAccoWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component unchanged to inflateInternal, together with this layout id.
    return ViewDataBinding.<PopupAccoWayBinding>inflateInternal(inflater, R.layout.popup_acco_way, root, attachToRoot, component);
  }

  @NonNull
  public static PopupAccoWayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupAccoWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with a null parent and attachToRoot false.
    return ViewDataBinding.<PopupAccoWayBinding>inflateInternal(inflater, R.layout.popup_acco_way, null, false, component);
  }

  public static PopupAccoWayBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAccoWayBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the view, this layout id and the component to the base bind, then casts the result to
    // this type.
    return (PopupAccoWayBinding)bind(component, view, R.layout.popup_acco_way);
  }
}
