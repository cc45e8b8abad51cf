/*
 * The views of the fragement_my_com layout: a refresh and load-more layout around the list of
 * posts.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Exposes the post list and the refresh container of fragement_my_com as final fields. A subclass
 * takes them from the inflated tree.
 */
public abstract class FragementMyComBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView musicRly;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The list comes before the refresh layout here, though the subclass finds them in slots 2 and
   * 1.
   */
  protected FragementMyComBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView musicRly, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.musicRly = musicRly;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragementMyComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component via the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragementMyComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragement_my_com; the tree joins the parent only when attachToRoot is true.
    return ViewDataBinding.<FragementMyComBinding>inflateInternal(inflater, R.layout.fragement_my_com, root, attachToRoot, component);
  }

  @NonNull
  public static FragementMyComBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through the component overload with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragementMyComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back unattached; a fragment typically returns its root as the fragment's
    // view.
    return ViewDataBinding.<FragementMyComBinding>inflateInternal(inflater, R.layout.fragement_my_com, null, false, component);
  }

  public static FragementMyComBinding bind(@NonNull View view) {
    // Default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragementMyComBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragement_my_com tree, because the result is cast
    // to this type.
    return (FragementMyComBinding)bind(component, view, R.layout.fragement_my_com);
  }
}
