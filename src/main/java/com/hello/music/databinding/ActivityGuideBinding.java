/*
 * Typed binding for the activity_guide layout: the splash over the guide banner.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.youth.banner.Banner;

/**
 * Both fields are final and set once by the constructor, so they stay valid for the binding's
 * whole life.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout startPage;

  @NonNull
  public final Banner banner;

  /**
   * The Impl supplies the views in this order: startPage from slot 1, then banner from slot 2.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout startPage, Banner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startPage = startPage;
    this.banner = banner;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_guide into an optional parent with the default component and returns the
    // binding created for the inflated root.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller places binding.getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    // Makes a binding for an activity_guide root inflated elsewhere, using the default component.
    return (ActivityGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_guide);
  }
}
