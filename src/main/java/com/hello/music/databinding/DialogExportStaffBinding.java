/* Binding for the dialog_export_staff layout. */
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

public abstract class DialogExportStaffBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button sureBtn;

  /**
   * A subclass passes its mapped buttons in this order, cancel then sure. The implementation
   * passes 0 observable fields.
   */
  protected DialogExportStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, Button sureBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.sureBtn = sureBtn;
  }

  @NonNull
  public static DialogExportStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies DataBindingUtil's default component directly; there is no variant
    // that takes a component.
    return ViewDataBinding.<DialogExportStaffBinding>inflateInternal(inflater, R.layout.dialog_export_staff, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogExportStaffBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is returned unattached.
    return inflate(inflater, null, false);
  }

  public static DialogExportStaffBinding bind(@NonNull View view) {
    // Looks up the binding for a root inflated from dialog_export_staff, using the default
    // component, and casts the result.
    return (DialogExportStaffBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_export_staff);
  }
}
