/*
 * Typed binding for the activity_class_room_detail layout: a course's page with back, cover, name,
 * teacher, description and chapters.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the six views of a course page as final fields. The binding writes nothing into them:
 * the using screen fills the texts and cover image and gives chapterRly its adapter and layout
 * manager.
 */
public abstract class ActivityClassRoomDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView teacher;

  @NonNull
  public final TextView describe;

  @NonNull
  public final RecyclerView chapterRly;

  /**
   * The parameter order must match the order in which the Impl passes slots 1 to 6. Swapping two
   * parameters of the same type, such as back and cover, or name, teacher and describe, still
   * compiles but wires the wrong views.
   */
  protected ActivityClassRoomDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView cover, TextView name, TextView teacher, TextView describe, RecyclerView chapterRly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cover = cover;
    this.name = name;
    this.teacher = teacher;
    this.describe = describe;
    this.chapterRly = chapterRly;
  }

  @NonNull
  public static ActivityClassRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_class_room_detail and binds it with the default component. The mapper
    // requires the inflated root to carry "layout/activity_class_room_detail_0".
    return ViewDataBinding.<ActivityClassRoomDetailBinding>inflateInternal(inflater, R.layout.activity_class_room_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the view; the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  public static ActivityClassRoomDetailBinding bind(@NonNull View view) {
    // The cast holds because, for this layout id, the mapper builds an
    // ActivityClassRoomDetailBindingImpl, a subclass. A root with another layout's tag throws
    // before the cast is reached.
    return (ActivityClassRoomDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_class_room_detail);
  }
}
