/*
 * Typed binding for the dialog_instrument layout, exposing the instrument dialog's category and
 * instrument lists and its close and reset actions as final fields. The inflate and bind overloads
 * take the same form as the other bindings of the app.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;

public abstract class DialogInstrumentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoryRv;

  @NonNull
  public final TextView closeView;

  @NonNull
  public final RecyclerView itemRv;

  @NonNull
  public final TextView resetView;

  /**
   * The parameters run in field-name order: categoryRv, closeView, itemRv, resetView. The subclass
   * must keep that order, because the two lists share a type and a swap between them would still
   * compile.
   */
  protected DialogInstrumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoryRv, TextView closeView, RecyclerView itemRv, TextView resetView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryRv = categoryRv;
    this.closeView = closeView;
    this.itemRv = itemRv;
    this.resetView = resetView;
  }

  @NonNull
  public static DialogInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_instrument under root, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<DialogInstrumentBinding>inflateInternal(inflater, R.layout.dialog_instrument, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes are not resolved against any parent.
    return ViewDataBinding.<DialogInstrumentBinding>inflateInternal(inflater, R.layout.dialog_instrument, null, false, component);
  }

  public static DialogInstrumentBinding bind(@NonNull View view) {
    // Expects the root of an inflated dialog_instrument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInstrumentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this view and layout id.
    return (DialogInstrumentBinding)bind(component, view, R.layout.dialog_instrument);
  }
}
