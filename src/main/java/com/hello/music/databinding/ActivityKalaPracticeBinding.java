/*
 * Holds typed references to the views of the activity_kala_practice layout, so an activity can
 * reach the piano keyboard, the KalaView surface, the progress bar and the control icons without
 * looking each one up by id. Every static inflate and bind factory ends in ViewDataBinding, which
 * inflates or attaches the layout and returns the concrete subclass that fills these fields. The
 * three-argument inflate and the one-argument bind are the usual entry points, and the component
 * overloads only add an explicit binding component.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.hello.music.ui.practice.view.KalaView;
import com.mobileer.miditools.keyboard.PianoKeyBoard;

/**
 * Abstract because ViewDataBinding creates the subclass that maps the inflated hierarchy onto
 * these fields, picked through the layout id; callers never construct it directly.
 */
public abstract class ActivityKalaPracticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accoIv;

  @NonNull
  public final ImageView animView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView connectStateText;

  @NonNull
  public final PianoKeyBoard keyboard;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView noteStateIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final ImageView speedIv;

  @NonNull
  public final ImageView stateIv;

  @NonNull
  public final KalaView surfaceView;

  /**
   * Stores each view that has already been resolved from the layout in a final field, so a binding
   * refers to the same view objects for its whole lifetime. The local field count is passed up to
   * size the base class's tracking of observable fields.
   */
  protected ActivityKalaPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accoIv, ImageView animView, TextView authorText, ImageView backIv,
      TextView connectStateText, PianoKeyBoard keyboard, TextView nameText, ImageView noteStateIv,
      ProgressBar progressBar, ImageView refreshIv, ImageView speedIv, ImageView stateIv,
      KalaView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accoIv = accoIv;
    this.animView = animView;
    this.authorText = authorText;
    this.backIv = backIv;
    this.connectStateText = connectStateText;
    this.keyboard = keyboard;
    this.nameText = nameText;
    this.noteStateIv = noteStateIv;
    this.progressBar = progressBar;
    this.refreshIv = refreshIv;
    this.speedIv = speedIv;
    this.stateIv = stateIv;
    this.surfaceView = surfaceView;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityKalaPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKalaPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKalaPracticeBinding>inflateInternal(inflater, R.layout.activity_kala_practice, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityKalaPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKalaPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKalaPracticeBinding>inflateInternal(inflater, R.layout.activity_kala_practice, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_kala_practice instead of inflating a new one,
   * using the default component.
   */
  public static ActivityKalaPracticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKalaPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityKalaPracticeBinding)bind(component, view, R.layout.activity_kala_practice);
  }
}
