/* Binding for the layout_staff_drumkit layout. */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.hello.music.ui.practice.view.DrumKitView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Two views, each held in a public final field that is set once by the constructor.
 */
public abstract class LayoutStaffDrumkitBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectStateView;

  /**
   * Same field name and id as in LayoutStaffPianoBinding, but here it is a DrumKitView, so code
   * holding either binding must use its concrete type to reach keyboard.
   */
  @NonNull
  public final DrumKitView keyboard;

  /**
   * Views are stored as given; _localFieldCount is the number of observed fields, which is 0 in
   * the Impl.
   */
  protected LayoutStaffDrumkitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView connectStateView, DrumKitView keyboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectStateView = connectStateView;
    this.keyboard = keyboard;
  }

  @NonNull
  public static LayoutStaffDrumkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return ViewDataBinding.<LayoutStaffDrumkitBinding>inflateInternal(inflater, R.layout.layout_staff_drumkit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStaffDrumkitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach give a detached tree.
    return inflate(inflater, null, false);
  }

  public static LayoutStaffDrumkitBinding bind(@NonNull View view) {
    // For a view of this layout, casts the base bind result to this type.
    return (LayoutStaffDrumkitBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_staff_drumkit);
  }
}
