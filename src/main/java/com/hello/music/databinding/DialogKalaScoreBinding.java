/*
 * Typed binding for the dialog_kala_score layout, exposing the score dialog's three result texts and its two buttons as final fields. The inflate and bind
 * overloads take the same form as the other bindings of the app.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

public abstract class DialogKalaScoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView accuracyText;

  @NonNull
  public final Button againBtn;

  @NonNull
  public final TextView noteCountText;

  @NonNull
  public final Button reselectBtn;

  @NonNull
  public final TextView rightRateText;

  /**
   * The three TextViews and two Buttons are interleaved in field-name order. The two Buttons, and
   * likewise any two of the TextViews, can be swapped without a compile error, so the subclass
   * must keep this exact order.
   */
  protected DialogKalaScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accuracyText, Button againBtn, TextView noteCountText, Button reselectBtn, TextView rightRateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accuracyText = accuracyText;
    this.againBtn = againBtn;
    this.noteCountText = noteCountText;
    this.reselectBtn = reselectBtn;
    this.rightRateText = rightRateText;
  }

  @NonNull
  public static DialogKalaScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKalaScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_kala_score under root, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<DialogKalaScoreBinding>inflateInternal(inflater, R.layout.dialog_kala_score, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKalaScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKalaScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes are not resolved against any parent.
    return ViewDataBinding.<DialogKalaScoreBinding>inflateInternal(inflater, R.layout.dialog_kala_score, null, false, component);
  }

  public static DialogKalaScoreBinding bind(@NonNull View view) {
    // Expects a root view inflated from dialog_kala_score.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKalaScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id.
    return (DialogKalaScoreBinding)bind(component, view, R.layout.dialog_kala_score);
  }
}
