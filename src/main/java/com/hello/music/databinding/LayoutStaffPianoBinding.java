/* Binding for the layout_staff_piano layout. */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mobileer.miditools.keyboard.PianoKeyBoard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Two views in public final fields, each set once by the constructor.
 */
public abstract class LayoutStaffPianoBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectStateView;

  /**
   * A PianoKeyBoard from com.mobileer.miditools.keyboard; LayoutStaffDrumkitBinding uses the same
   * field name for a DrumKitView.
   */
  @NonNull
  public final PianoKeyBoard keyboard;

  /**
   * Views are stored as given; _localFieldCount is the number of observed fields, which is 0 in
   * the Impl.
   */
  protected LayoutStaffPianoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView connectStateView, PianoKeyBoard keyboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectStateView = connectStateView;
    this.keyboard = keyboard;
  }

  @NonNull
  public static LayoutStaffPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return ViewDataBinding.<LayoutStaffPianoBinding>inflateInternal(inflater, R.layout.layout_staff_piano, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStaffPianoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tree comes back detached.
    return inflate(inflater, null, false);
  }

  public static LayoutStaffPianoBinding bind(@NonNull View view) {
    // For a view of this layout, casts the base bind result to this type.
    return (LayoutStaffPianoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_staff_piano);
  }
}
