/*
 * Typed binding for the activity_scan_midi_device layout: the scan screen's back button and its
 * device list.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;

/**
 * Exposes the back icon and the device list; ActivityScanMidiDeviceBindingImpl passes both in.
 */
public abstract class ActivityScanMidiDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView midiDeviceRv;

  /**
   * The two views come in this order, matching slots 1 and 2 of the subclass.
   */
  protected ActivityScanMidiDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView midiDeviceRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.midiDeviceRv = midiDeviceRv;
  }

  @NonNull
  public static ActivityScanMidiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_scan_midi_device and builds the binding with DataBindingUtil's default
    // component, which may be null.
    return ViewDataBinding.<ActivityScanMidiDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_midi_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanMidiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so getRoot() must be added by the caller.
    return inflate(inflater, null, false);
  }

  public static ActivityScanMidiDeviceBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_scan_midi_device; the cast assumes the
    // lookup yields this type.
    return (ActivityScanMidiDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_scan_midi_device);
  }
}
