/*
 * The views of the fragment_download_music layout: a refresh and load-more layout around the
 * swipe-menu list of pieces.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hello.music.ui.widget.SwipeMenuRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Exposes the swipe-menu list and the refresh container of fragment_download_music as final
 * fields, filled once by a subclass.
 */
public abstract class FragmentDownloadMusicBinding extends ViewDataBinding {
  /**
   * Typed as the app's own SwipeMenuRecyclerView, so the layout must declare this widget under the
   * id musicRly or the subclass cast fails.
   */
  @NonNull
  public final SwipeMenuRecyclerView musicRly;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The list precedes the refresh layout, even though their slots in the subclass run the other
   * way.
   */
  protected FragmentDownloadMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeMenuRecyclerView musicRly, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.musicRly = musicRly;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentDownloadMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_download_music and attaches it to the parent only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentDownloadMusicBinding>inflateInternal(inflater, R.layout.fragment_download_music, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownloadMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which uses no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached tree, so the root's layout params are not resolved against a parent.
    return ViewDataBinding.<FragmentDownloadMusicBinding>inflateInternal(inflater, R.layout.fragment_download_music, null, false, component);
  }

  public static FragmentDownloadMusicBinding bind(@NonNull View view) {
    // Default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the shared bind result, so the view must be the root of an inflated
    // fragment_download_music tree.
    return (FragmentDownloadMusicBinding)bind(component, view, R.layout.fragment_download_music);
  }
}
