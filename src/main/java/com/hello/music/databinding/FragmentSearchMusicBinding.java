/*
 * Typed binding for the fragment_search_music layout: one page of search results (pieces, courses
 * or posts).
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the only bound view of the layout; the root is reached through getRoot().
 */
public abstract class FragmentSearchMusicBinding extends ViewDataBinding {
  /**
   * Comes from the id data; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView data;

  /**
   * _localFieldCount is the number of observed fields; the Impl passes 0.
   */
  protected FragmentSearchMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView data) {
    super(_bindingComponent, _root, _localFieldCount);
    this.data = data;
  }

  @NonNull
  public static FragmentSearchMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return ViewDataBinding.<FragmentSearchMusicBinding>inflateInternal(inflater, R.layout.fragment_search_music, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tree comes back detached.
    return inflate(inflater, null, false);
  }

  public static FragmentSearchMusicBinding bind(@NonNull View view) {
    // For a view inflated from fragment_search_music, casts the base bind result to this type.
    return (FragmentSearchMusicBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_search_music);
  }
}
