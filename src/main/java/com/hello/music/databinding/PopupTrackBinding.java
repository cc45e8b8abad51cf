/*
 * Typed binding for the popup_track layout, exposing its close and reset buttons and each side's
 * switch and colour group as final fields, in the form of PopupFollowModeBinding.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Keeps popup_track's six id-bearing views, fixed at construction: close and reset text views,
 * plus a Switch and a RadioGroup for each of left and right.
 */
public abstract class PopupTrackBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeView;

  @NonNull
  public final RadioGroup leftGroup;

  @NonNull
  public final Switch leftSwitch;

  @NonNull
  public final TextView resetView;

  @NonNull
  public final RadioGroup rightGroup;

  @NonNull
  public final Switch rightSwitch;

  /**
   * Parameters run alphabetically by field name; the concrete binding reads them from slots 2, 4,
   * 3, 1, 6, 5 to fit that order.
   */
  protected PopupTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeView,
      RadioGroup leftGroup,
      Switch leftSwitch,
      TextView resetView,
      RadioGroup rightGroup,
      Switch rightSwitch) {
    // _localFieldCount is the number of watched observable fields; the concrete binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.leftGroup = leftGroup;
    this.leftSwitch = leftSwitch;
    this.resetView = resetView;
    this.rightGroup = rightGroup;
    this.rightSwitch = rightSwitch;
  }

  @NonNull
  public static PopupTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. False uses root only for layout parameters
    // and leaves adding getRoot() to the caller.
    return ViewDataBinding.<PopupTrackBinding>inflateInternal(inflater, R.layout.popup_track, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree is detached and gets layout parameters only when placed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupTrackBinding>inflateInternal(inflater, R.layout.popup_track, null, false, component);
  }

  public static PopupTrackBinding bind(@NonNull View view) {
    // Binds a view already inflated from popup_track; it must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTrackBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupTrackBinding)bind(component, view, R.layout.popup_track);
  }
}
