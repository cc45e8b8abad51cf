package com.hello.music.ui.classroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.ui.classroom.activity.ClassRoomDetailActivity;
import com.hello.music.ui.classroom.entity.CurriculumEntity;
import com.hello.music.utils.GlideHelper;

/**
 * Course rows (cover, name, description, chapter count and teacher) for the classroom tab and the
 * search's course results; a row opens the course's page.
 */
public class CurriculumAdapter extends BaseQuickAdapter<CurriculumEntity, BaseViewHolder> {

    public CurriculumAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener((adapter, view, position) ->
                ClassRoomDetailActivity.startActivity(getContext(), String.valueOf(getItem(position).getId())));
    }

    @Override
    protected void convert(BaseViewHolder holder, CurriculumEntity item) {
        GlideHelper.INSTANCE.loadImage(holder.getView(R.id.cover), item.getCover_url(), 8);
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.describe, item.getDescribe());
        holder.setText(R.id.chapterNum, getContext().getString(R.string.class_chapter_num, item.getChapter_num(), item.getTeacher()));
    }
}
