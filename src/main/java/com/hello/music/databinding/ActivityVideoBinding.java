/*
 * Typed binding for the activity_video layout: a post's page with the video player, the author,
 * the time and the text.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.hello.music.ui.widget.MyGsyVideoPlayer;

/**
 * Holds the player, the avatar and the three text views as public final fields, filled by
 * ActivityVideoBindingImpl.
 */
public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final MyGsyVideoPlayer player;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView contentTv;

  /**
   * The five views come in this order, the same order as slots 1 to 5 in the subclass.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyGsyVideoPlayer player, ImageView avatar, TextView nameTv, TextView timeTv, TextView contentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player = player;
    this.avatar = avatar;
    this.nameTv = nameTv;
    this.timeTv = timeTv;
    this.contentTv = contentTv;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_video and builds the binding with DataBindingUtil's default component,
    // which may be null.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so getRoot() has no parent layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoBinding bind(@NonNull View view) {
    // Only the root view of an inflated activity_video works here, since the cast depends on the
    // lookup for that layout.
    return (ActivityVideoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video);
  }
}
