/* Binding for the dialog_tip layout. */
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

/**
 * Gives the dialog_tip message text and its confirm button as final fields, set once by a subclass
 * from the inflated tree.
 */
public abstract class DialogTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final Button sureView;

  /**
   * Text view first, then button, matching slots 1 and 2 in the subclass.
   */
  protected DialogTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText, Button sureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.sureView = sureView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always uses the default component; no overload here takes one explicitly.
    return ViewDataBinding.<DialogTipBinding>inflateInternal(inflater, R.layout.dialog_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false: the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  public static DialogTipBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view must be the root of an inflated dialog_tip
    // tree.
    return (DialogTipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_tip);
  }
}
