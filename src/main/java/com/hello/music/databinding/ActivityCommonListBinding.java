/*
 * Typed binding for the activity_common_list layout, a titled list screen (collections, a
 * collection's pieces, messages): back button, title, tabs (hidden unless used) and the list.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import com.hello.music.R;

/**
 * Exposes back button, title, tabs and list as final fields. The binding writes no text,
 * visibility or adapter, so each screen that reuses the layout sets titleTv, decides on tabLayout
 * and gives listRly its adapter.
 */
public abstract class ActivityCommonListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView listRly;

  /**
   * The parameter order must match the order in which the Impl passes the mapped views. Swapping
   * the parameters would only compile where the types agree, but it would attach the wrong views.
   */
  protected ActivityCommonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView titleTv, TabLayout tabLayout, RecyclerView listRly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.titleTv = titleTv;
    this.tabLayout = tabLayout;
    this.listRly = listRly;
  }

  @NonNull
  public static ActivityCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_common_list and binds it with the default component. attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<ActivityCommonListBinding>inflateInternal(inflater, R.layout.activity_common_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the view, so the calling screen places getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityCommonListBinding bind(@NonNull View view) {
    // Binds an inflated view. The mapper accepts it only if its tag is
    // "layout/activity_common_list_0" and throws IllegalArgumentException otherwise.
    return (ActivityCommonListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_common_list);
  }
}
