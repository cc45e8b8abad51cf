/*
 * Typed binding for the fragment_noraml_layout layout (one home tab): banner, VIP member box,
 * collections strip and piece list, inside the pull-to-refresh layout that is its root.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import com.hello.music.R;

/**
 * Each public final field holds one view of the inflated tree and is set once by the constructor;
 * subclasses supply the views, and the static methods obtain an instance through the library.
 */
public abstract class FragmentNoramlLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView childrenCollection;

  @NonNull
  public final TextView childrenSingle;

  @NonNull
  public final LinearLayout collectionLayout;

  @NonNull
  public final TextView collectionMore;

  /**
   * The collections strip list; nothing in this binding sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView collectionRly;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final TextView hot;

  @NonNull
  public final RecyclerView hotRly;

  @NonNull
  public final TextView nameTv;

  /**
   * The root of the tree: the Impl passes slot 0 here, so this is the same view that getRoot()
   * returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * Parameters run in alphabetical order of field name, and each view is stored as given with no
   * check; _localFieldCount is the number of observed fields the base class tracks, which is 0 in
   * the Impl.
   */
  protected FragmentNoramlLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, Banner banner, TextView childrenCollection, TextView childrenSingle, LinearLayout collectionLayout, TextView collectionMore, RecyclerView collectionRly, TextView collectionTitle, TextView hot, RecyclerView hotRly, TextView nameTv, SmartRefreshLayout refreshLayout, TextView tips, LinearLayout vipLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.banner = banner;
    this.childrenCollection = childrenCollection;
    this.childrenSingle = childrenSingle;
    this.collectionLayout = collectionLayout;
    this.collectionMore = collectionMore;
    this.collectionRly = collectionRly;
    this.collectionTitle = collectionTitle;
    this.hot = hot;
    this.hotRly = hotRly;
    this.nameTv = nameTv;
    this.refreshLayout = refreshLayout;
    this.tips = tips;
    this.vipLayout = vipLayout;
  }

  @NonNull
  public static FragmentNoramlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_noraml_layout under the given parent with DataBindingUtil's default
    // component, which is null unless one was set; when attachToRoot is true, the tree is also
    // added to root.
    return ViewDataBinding.<FragmentNoramlLayoutBinding>inflateInternal(inflater, R.layout.fragment_noraml_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoramlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned tree is detached, and the layout_ attributes on its
    // root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  public static FragmentNoramlLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_noraml_layout: passes it with this layout id to
    // the base bind and casts the result, which throws ClassCastException if that binding has
    // another type.
    return (FragmentNoramlLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_noraml_layout);
  }
}
