/*
 * Typed binding for the activity_choose_instrument layout: back button and the piano and drum
 * kit cards.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Exposes the layout's three id-bearing views as final fields. The constructor sets them once from
 * the views the subclass has found, so callers reach the widgets through the binding instead of
 * findViewById.
 */
public abstract class ActivityChooseInstrumentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView piano;

  @NonNull
  public final TextView drumKit;

  /**
   * The parameter order must match the order in which the Impl passes slots 1 to 3.
   * _localFieldCount is the number of observable slots the subclass tracks, and the Impl passes 0.
   */
  protected ActivityChooseInstrumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView piano, TextView drumKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.piano = piano;
    this.drumKit = drumKit;
  }

  @NonNull
  public static ActivityChooseInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and binds its root in one step with the default component. attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<ActivityChooseInstrumentBinding>inflateInternal(inflater, R.layout.activity_choose_instrument, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the view, so the caller places the root view itself, for
    // example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  /**
   * Binds a view that is already inflated. The mapper checks its
   * "layout/activity_choose_instrument_0" tag, so a root from any other layout throws
   * IllegalArgumentException.
   */
  public static ActivityChooseInstrumentBinding bind(@NonNull View view) {
    return (ActivityChooseInstrumentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_choose_instrument);
  }
}
