/*
 * Typed binding for the activity_rank_layout layout: the back button, the piece's name and the ranking
 * tabs over their pages.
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
 * Holds the four views as public final fields for screen code to use;
 * ActivityRankLayoutBindingImpl supplies them from the inflated tree.
 */
public abstract class ActivityRankLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * _localFieldCount is how many observable fields the binding watches; the four views come in
   * this fixed order, which the subclass's casts must match.
   */
  protected ActivityRankLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      TextView musicName,
      TabLayout tabLayout,
      ViewPager2 viewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.musicName = musicName;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
  }

  @NonNull
  public static ActivityRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and builds the binding through whatever component
    // DataBindingUtil holds as default, which may be null.
    return ViewDataBinding.<ActivityRankLayoutBinding>inflateInternal(inflater, R.layout.activity_rank_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached and without parent layout
    // params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityRankLayoutBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_rank_layout; the cast assumes the binding
    // lookup returns this type for that layout id.
    return (ActivityRankLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_rank_layout);
  }
}
