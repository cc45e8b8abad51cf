/* Binding for the popup_more layout. */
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

/**
 * Keeps the four id-bearing views of popup_more, two check boxes and two text views, fixed at
 * construction.
 */
public abstract class PopupMoreBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox accoView;

  @NonNull
  public final TextView trackView;

  @NonNull
  public final TextView toneView;

  @NonNull
  public final CheckBox delayCb;

  /**
   * Takes the views in slot order (accoView, trackView, toneView, delayCb), which the concrete
   * binding reads from slots 1 to 4.
   */
  protected PopupMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox accoView, TextView trackView, TextView toneView, CheckBox delayCb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accoView = accoView;
    this.trackView = trackView;
    this.toneView = toneView;
    this.delayCb = delayCb;
  }

  @NonNull
  public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the default component is used; there is no overload that accepts one.
    return ViewDataBinding.<PopupMoreBinding>inflateInternal(inflater, R.layout.popup_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached; the caller adds getRoot() where it is shown.
    return inflate(inflater, null, false);
  }

  public static PopupMoreBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from popup_more.
    return (PopupMoreBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_more);
  }
}
