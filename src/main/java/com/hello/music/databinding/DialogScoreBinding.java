/*
 * Typed binding for the dialog_score layout, exposing the score dialog's again button and the row
 * of star images as final fields. The inflate and bind overloads take the same form as the other
 * bindings of the app.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Exposes the again button and the star container of dialog_score as final fields. A subclass
 * fills them from the inflated tree.
 */
public abstract class DialogScoreBinding extends ViewDataBinding {
  @NonNull
  public final Button againBtn;

  @NonNull
  public final LinearLayout starLayout;

  /**
   * The button comes first and the star container second, the order the subclass passes slots 1
   * and 2.
   */
  protected DialogScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button againBtn, LinearLayout starLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.againBtn = againBtn;
    this.starLayout = starLayout;
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_score under the given parent and attaches it only when attachToRoot is true.
    return ViewDataBinding.<DialogScoreBinding>inflateInternal(inflater, R.layout.dialog_score, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is returned unattached and its root layout params are not applied.
    return ViewDataBinding.<DialogScoreBinding>inflateInternal(inflater, R.layout.dialog_score, null, false, component);
  }

  public static DialogScoreBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of an inflated dialog_score tree, since the result is cast to
    // DialogScoreBinding.
    return (DialogScoreBinding)bind(component, view, R.layout.dialog_score);
  }
}
