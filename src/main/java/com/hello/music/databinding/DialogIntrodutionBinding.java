/*
 * Typed binding for the dialog_introdution layout: the piece's full description.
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

import com.hello.music.R;

public abstract class DialogIntrodutionBinding extends ViewDataBinding {
  @NonNull
  public final TextView introduction;

  /**
   * _localFieldCount is how many observable fields the subclass watches, and the implementation
   * passes 0.
   */
  protected DialogIntrodutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView introduction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introduction = introduction;
  }

  @NonNull
  public static DialogIntrodutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // There is no overload that takes a component; DataBindingUtil's default component is supplied
    // directly.
    return ViewDataBinding.<DialogIntrodutionBinding>inflateInternal(inflater, R.layout.dialog_introdution, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogIntrodutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  public static DialogIntrodutionBinding bind(@NonNull View view) {
    // Casts the binding found for a root inflated from dialog_introdution, looked up with the
    // default component.
    return (DialogIntrodutionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_introdution);
  }
}
