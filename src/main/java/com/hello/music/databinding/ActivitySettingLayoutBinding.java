/*
 * Holds typed references to the views of the activity_setting_layout screen: the header with its
 * back icon and title, and the text rows for phone, password, language, log-off and logout.
 * Callers obtain an instance through the static inflate or bind factories, which pass the layout
 * id to ViewDataBinding. The library then builds the concrete subclass that fills these fields
 * from the view tree.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Abstract because the subclass that resolves the views is created by ViewDataBinding through the
 * layout id, not by callers.
 */
public abstract class ActivitySettingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeLan;

  @NonNull
  public final TextView changePhone;

  @NonNull
  public final TextView changePwd;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView logoff;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView titleTv;

  /**
   * Each argument is a view that has already been resolved and is kept in a final field, so the
   * references stay fixed for the binding's lifetime. The local field count sizes the base class's
   * observable-field tracking.
   */
  protected ActivitySettingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changeLan, TextView changePhone, TextView changePwd,
      ConstraintLayout headerLayout, ImageView ivBack, TextView logoff, TextView logout,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeLan = changeLan;
    this.changePhone = changePhone;
    this.changePwd = changePwd;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.logoff = logoff;
    this.logout = logout;
    this.titleTv = titleTv;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated layout
   * is also added to it.
   */
  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingLayoutBinding>inflateInternal(inflater, R.layout.activity_setting_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingLayoutBinding>inflateInternal(inflater, R.layout.activity_setting_layout, null, false, component);
  }

  /**
   * Binds to a view already inflated from activity_setting_layout rather than creating a new
   * hierarchy.
   */
  public static ActivitySettingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingLayoutBinding)bind(component, view, R.layout.activity_setting_layout);
  }
}
