/*
 * Typed binding for the fragment_rank_item_layout layout: the podium of the first three players and the list
 * of the others.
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

import com.allen.library.SuperTextView;
import com.hello.music.R;

/**
 * Holds the ten views of the rank page as public final fields, each set once by the constructor.
 */
public abstract class FragmentRankItemLayoutBinding extends ViewDataBinding {
  /**
   * Comes from the id rank_rly; the underscore ids in the layout map to these camel-case names.
   */
  @NonNull
  public final RecyclerView rankRly;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  /**
   * A SuperTextView from com.allen.library, one per place 1 to 3, matching avatar1 to avatar3 and
   * rank1Name to rank3Name.
   */
  @NonNull
  public final SuperTextView rank1Tv;

  @NonNull
  public final SuperTextView rank2Tv;

  @NonNull
  public final SuperTextView rank3Tv;

  @NonNull
  public final TextView rank1Name;

  @NonNull
  public final TextView rank2Name;

  @NonNull
  public final TextView rank3Name;

  /**
   * Parameters are grouped as list, avatars, badges and names, each by place 1 to 3. Swapping two
   * arguments of the same type still compiles but puts the wrong views in the fields, so the Impl
   * must keep this order.
   */
  protected FragmentRankItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rankRly,
      ImageView avatar1,
      ImageView avatar2,
      ImageView avatar3,
      SuperTextView rank1Tv,
      SuperTextView rank2Tv,
      SuperTextView rank3Tv,
      TextView rank1Name,
      TextView rank2Name,
      TextView rank3Name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankRly = rankRly;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.rank1Tv = rank1Tv;
    this.rank2Tv = rank2Tv;
    this.rank3Tv = rank3Tv;
    this.rank1Name = rank1Name;
    this.rank2Name = rank2Name;
    this.rank3Name = rank3Name;
  }

  @NonNull
  public static FragmentRankItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_rank_item_layout with DataBindingUtil's default component, which is null
    // unless one was set; when attachToRoot is true, the tree is also added to root.
    return ViewDataBinding.<FragmentRankItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_rank_item_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRankItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: with no parent, the root's layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  public static FragmentRankItemLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (FragmentRankItemLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_rank_item_layout);
  }
}
