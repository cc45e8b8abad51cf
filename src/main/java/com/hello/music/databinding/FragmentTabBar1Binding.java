/*
 * Typed binding for the fragment_tab_bar_1 layout (the home screen): instrument label, search
 * box, message icon and its red dot, top background, category tabs and their pager.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.hello.music.R;

/**
 * Seven views of the home screen as public final fields, each set once by the constructor.
 */
public abstract class FragmentTabBar1Binding extends ViewDataBinding {
  @NonNull
  public final TextView changeType;

  @NonNull
  public final ImageView message;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView search;

  /**
   * The tabs and the pager below are separate fields; nothing in this binding links them.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Also a plain View rather than a widget subclass.
   */
  @NonNull
  public final View topBg;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Parameters run in alphabetical order of field name; two are plain Views and two are TextViews,
   * so a swapped argument still compiles.
   */
  protected FragmentTabBar1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeType, ImageView message, View redPoint, TextView search, TabLayout tabLayout, View topBg, ViewPager2 viewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeType = changeType;
    this.message = message;
    this.redPoint = redPoint;
    this.search = search;
    this.tabLayout = tabLayout;
    this.topBg = topBg;
    this.viewPage = viewPage;
  }

  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_tab_bar_1 with DataBindingUtil's default component, which is null unless
    // one was set.
    return ViewDataBinding.<FragmentTabBar1Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  public static FragmentTabBar1Binding bind(@NonNull View view) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (FragmentTabBar1Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tab_bar_1);
  }
}
