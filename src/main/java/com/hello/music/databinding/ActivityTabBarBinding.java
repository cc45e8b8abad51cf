/*
 * Typed binding for the activity_tab_bar layout: the main screen's tab bar with its pages.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.hello.music.ui.widget.EasyNavigationBar;

/**
 * Exposes the single navigation bar; ActivityTabBarBindingImpl supplies it.
 */
public abstract class ActivityTabBarBinding extends ViewDataBinding {
  @NonNull
  public final EasyNavigationBar navigationBar;

  /**
   * One view parameter, matching slot 1 of the subclass.
   */
  protected ActivityTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EasyNavigationBar navigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_tab_bar and builds the binding with DataBindingUtil's default component,
    // which may be null.
    return ViewDataBinding.<ActivityTabBarBinding>inflateInternal(inflater, R.layout.activity_tab_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  public static ActivityTabBarBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_tab_bar for the cast to hold.
    return (ActivityTabBarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_tab_bar);
  }
}
