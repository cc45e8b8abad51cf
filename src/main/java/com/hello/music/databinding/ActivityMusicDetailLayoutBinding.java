/*
 * Typed binding for the activity_music_detail_layout layout: the piece's cover, names, counts, like, practice,
 * download and rank controls, collections, comments and the comment box.
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.hello.music.R;

/**
 * Each field is the view with the matching id in the layout, found once when the binding is built
 * and final after that, so callers can hold on to them without looking them up again.
 */
public abstract class ActivityMusicDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * titleTv and ivBack share ids (title_tv, iv_back) with same-named fields of other bindings
   * here, but each binding holds the views of its own layout.
   */
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView share;

  /**
   * inputEditView is the only EditText here, and the binding attaches no watcher to it, so reading
   * its text is up to the caller.
   */
  @NonNull
  public final EditText inputEditView;

  /**
   * localRank and allRank are typed as SuperTextView from com.allen.library, so callers use that
   * class's API for them.
   */
  @NonNull
  public final SuperTextView localRank;

  @NonNull
  public final LinearLayout rank;

  @NonNull
  public final SuperTextView allRank;

  /**
   * collectionRly is only exposed here; the caller must give it a layout manager and an adapter
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView collectionRly;

  @NonNull
  public final TextView kalaCardView;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView scorePracticeView;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView compose;

  @NonNull
  public final TextView likeNumTv;

  @NonNull
  public final TextView commentNumTv;

  @NonNull
  public final TextView playNumTv;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView userName;

  /**
   * like is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View like;

  @NonNull
  public final LinearLayout commentLly;

  /**
   * Views arrive in the order of the Impl's slots 1 to 27, from scrollView first to commentLly
   * last; _localFieldCount is 0 for this layout.
   */
  protected ActivityMusicDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView,
      RelativeLayout headerLayout,
      TextView titleTv,
      ImageView ivBack,
      ImageView share,
      EditText inputEditView,
      SuperTextView localRank,
      LinearLayout rank,
      SuperTextView allRank,
      RecyclerView collectionRly,
      TextView kalaCardView,
      TextView introduction,
      TextView scorePracticeView,
      TextView downloadTv,
      ImageView topBg,
      ImageView avatar,
      ImageView cover,
      ImageView userAvatar,
      TextView name,
      TextView compose,
      TextView likeNumTv,
      TextView commentNumTv,
      TextView playNumTv,
      TextView musicName,
      TextView userName,
      View like,
      LinearLayout commentLly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.headerLayout = headerLayout;
    this.titleTv = titleTv;
    this.ivBack = ivBack;
    this.share = share;
    this.inputEditView = inputEditView;
    this.localRank = localRank;
    this.rank = rank;
    this.allRank = allRank;
    this.collectionRly = collectionRly;
    this.kalaCardView = kalaCardView;
    this.introduction = introduction;
    this.scorePracticeView = scorePracticeView;
    this.downloadTv = downloadTv;
    this.topBg = topBg;
    this.avatar = avatar;
    this.cover = cover;
    this.userAvatar = userAvatar;
    this.name = name;
    this.compose = compose;
    this.likeNumTv = likeNumTv;
    this.commentNumTv = commentNumTv;
    this.playNumTv = playNumTv;
    this.musicName = musicName;
    this.userName = userName;
    this.like = like;
    this.commentLly = commentLly;
  }

  @NonNull
  public static ActivityMusicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_music_detail_layout into an optional parent with the default component and
    // returns the binding for its root.
    return ViewDataBinding.<ActivityMusicDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_music_detail_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityMusicDetailLayoutBinding bind(@NonNull View view) {
    // Makes a binding for a root already inflated from activity_music_detail_layout, using the
    // default component.
    return (ActivityMusicDetailLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_music_detail_layout);
  }
}
