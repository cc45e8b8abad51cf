/*
 * Typed binding for the activity_connect_state layout: back button, device kind, connection state
 * and connect button.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Holds the layout's four views, which the Impl subclass passes to the constructor once
 * mapBindings has found them.
 */
public abstract class ActivityConnectStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final Button connectBtn;

  /**
   * _localFieldCount is the number of observable fields the subclass can register; the Impl passes
   * 0.
   */
  protected ActivityConnectStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView titleTv, TextView stateTv, Button connectBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.titleTv = titleTv;
    this.stateTv = stateTv;
    this.connectBtn = connectBtn;
  }

  @NonNull
  public static ActivityConnectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_connect_state with the default binding component and returns the binding
    // made for its root; with attachToRoot false, the caller adds the view itself.
    return ViewDataBinding.<ActivityConnectStateBinding>inflateInternal(inflater, R.layout.activity_connect_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConnectStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ parameters are not applied until the view is added to
    // a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityConnectStateBinding bind(@NonNull View view) {
    // Binds a root already inflated from activity_connect_state, looked up by that layout id with
    // the default component.
    return (ActivityConnectStateBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_connect_state);
  }
}
