/*
 * The views of the activity_vip_layout layout: the member header (avatar, name, tips, tier title
 * on its tier background), the tiers, the open/renew action, the agreement and the VIP pieces in a
 * load-more layout, and the back icon.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Exposes eleven views as public final fields, set once by the constructor; the shown code has no
 * subclass that supplies them.
 */
public abstract class ActivityVipLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView musicRly;

  @NonNull
  public final TextView name;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title1;

  @NonNull
  public final LinearLayout vipBg;

  @NonNull
  public final RecyclerView vipData;

  /**
   * The eleven views arrive in this fixed order, from action to vipData, which a subclass must
   * follow; a swap between two TextViews or between the two RecyclerViews compiles but binds the
   * wrong view.
   */
  protected ActivityVipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, TextView agreementText, ImageView avatar, ImageView ivBack, RecyclerView musicRly, TextView name, SmartRefreshLayout refreshLayout, TextView tips, TextView title1, LinearLayout vipBg, RecyclerView vipData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.agreementText = agreementText;
    this.avatar = avatar;
    this.ivBack = ivBack;
    this.musicRly = musicRly;
    this.name = name;
    this.refreshLayout = refreshLayout;
    this.tips = tips;
    this.title1 = title1;
    this.vipBg = vipBg;
    this.vipData = vipData;
  }

  @NonNull
  public static ActivityVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default component, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed as given, null included; inflation and the binding lookup both run
    // inside inflateInternal.
    return ViewDataBinding.<ActivityVipLayoutBinding>inflateInternal(inflater, R.layout.activity_vip_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload with the default component, so it inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must attach getRoot(), and the root keeps no
    // parent layout params.
    return ViewDataBinding.<ActivityVipLayoutBinding>inflateInternal(inflater, R.layout.activity_vip_layout, null, false, component);
  }

  public static ActivityVipLayoutBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_vip_layout; the cast assumes the lookup
    // returns this type for that layout id.
    return (ActivityVipLayoutBinding)bind(component, view, R.layout.activity_vip_layout);
  }
}
