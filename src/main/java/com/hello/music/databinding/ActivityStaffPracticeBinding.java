/*
 * Holds typed references to the views of the activity_staff_practice layout: two header bars, a
 * score view from the SeeScore player library, an instrument container, and an option row of play,
 * follow, speed, loop, rhythm and more controls. Callers go through the static inflate or bind
 * factories, which pass the layout id to ViewDataBinding. The library then builds the subclass
 * that resolves every view and hands them to the constructor here. The component overloads differ
 * from the plain ones only by taking an explicit binding component.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

import uk.co.braredor.seescoreandroid.MusicPlayerView;

/**
 * Abstract so that ViewDataBinding can create, through the layout id, the subclass that maps the
 * inflated tree onto these fields.
 */
public abstract class ActivityStaffPracticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView accoView;

  @NonNull
  public final ImageView animView;

  @NonNull
  public final TextView dataText;

  @NonNull
  public final TextView exitScoreView;

  @NonNull
  public final TextView followView;

  @NonNull
  public final ConstraintLayout instrumentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTimbre;

  @NonNull
  public final TextView loopView;

  @NonNull
  public final TextView moreView;

  /**
   * The score-rendering view from the SeeScore library, the only view in this binding that comes
   * from outside Android and AndroidX.
   */
  @NonNull
  public final MusicPlayerView musicPlayerView;

  @NonNull
  public final ConstraintLayout norHeaderLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final ImageView playView;

  /**
   * Typed as a CheckBox, unlike the other option controls, so callers can read and change its
   * checked state directly.
   */
  @NonNull
  public final CheckBox rhythmView;

  @NonNull
  public final ConstraintLayout scoreHeaderLayout;

  @NonNull
  public final TextView speedView;

  /**
   * Stores each view that has already been resolved in a final field, so the 21 references stay
   * fixed for the binding's lifetime. The local field count is passed up to size the base class's
   * observable-field tracking.
   */
  protected ActivityStaffPracticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accoView, ImageView animView, TextView dataText,
      TextView exitScoreView, TextView followView, ConstraintLayout instrumentContainer,
      ImageView ivBack, ImageView ivDownload, ImageView ivReplay, ImageView ivSetting,
      ImageView ivTimbre, TextView loopView, TextView moreView, MusicPlayerView musicPlayerView,
      ConstraintLayout norHeaderLayout, TextView noteText, ConstraintLayout optionLayout,
      ImageView playView, CheckBox rhythmView, ConstraintLayout scoreHeaderLayout,
      TextView speedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accoView = accoView;
    this.animView = animView;
    this.dataText = dataText;
    this.exitScoreView = exitScoreView;
    this.followView = followView;
    this.instrumentContainer = instrumentContainer;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivReplay = ivReplay;
    this.ivSetting = ivSetting;
    this.ivTimbre = ivTimbre;
    this.loopView = loopView;
    this.moreView = moreView;
    this.musicPlayerView = musicPlayerView;
    this.norHeaderLayout = norHeaderLayout;
    this.noteText = noteText;
    this.optionLayout = optionLayout;
    this.playView = playView;
    this.rhythmView = rhythmView;
    this.scoreHeaderLayout = scoreHeaderLayout;
    this.speedView = speedView;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityStaffPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStaffPracticeBinding>inflateInternal(inflater, R.layout.activity_staff_practice, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to attach getRoot() itself.
   */
  @NonNull
  public static ActivityStaffPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStaffPracticeBinding>inflateInternal(inflater, R.layout.activity_staff_practice, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_staff_practice instead of inflating a new one.
   */
  public static ActivityStaffPracticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStaffPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStaffPracticeBinding)bind(component, view, R.layout.activity_staff_practice);
  }
}
