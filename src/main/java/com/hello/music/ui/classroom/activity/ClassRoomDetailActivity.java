/*
 * A course's page: cover, name, teacher, description and its chapters, from the curriculum
 * detail. Started with the course id as a string (classroom tab, search results, type-3 banners).
 */
package com.hello.music.ui.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.databinding.ActivityClassRoomDetailBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.classroom.entity.CurriculumEntity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The chapter adapter is built and attached first, then the detail is requested with the id extra,
 * and the answer fills the header views and the chapter rows.
 */
public class ClassRoomDetailActivity extends BaseActivity<ActivityClassRoomDetailBinding, BaseViewModel> {
    /**
     * Created before the request is sent, so onOk always has an adapter to fill.
     */
    BaseQuickAdapter<CurriculumEntity.ChapterBean, BaseViewHolder> chapterAdapter;

    /**
     * The id travels as text; callers convert numeric ids first, e.g. 42 becomes "42", and the
     * detail request sends that text unchanged.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, ClassRoomDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Set up before the request, so the page can be left while it is still loading.
        binding.back.setOnClickListener(v -> finish());
        // One row per chapter: its name over its length.
        chapterAdapter = new BaseQuickAdapter<CurriculumEntity.ChapterBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, CurriculumEntity.ChapterBean item) {
                holder.setText(android.R.id.text1, item.getName());
                holder.setText(android.R.id.text2, item.getDuration());
            }
        };
        // The chapter rows use the platform's built-in two-line item, so this list needs no layout
        // of its own.
        binding.chapterRly.setLayoutManager(new LinearLayoutManager(this));
        binding.chapterRly.setAdapter(chapterAdapter);
        HashMap<String, String> map = new HashMap<>();
        // The only value read from the intent; it is set by startActivity above.
        map.put("id", getIntent().getStringExtra("id"));
        NetworkManager.INSTANCE.get("http://api.example//api/client/curriculum/curriculum/detail", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // Unlike the list pages, the detail is parsed straight from the callback's data,
                // with no inner "data" member.
                CurriculumEntity course = GsonUtils.jsonToBean(data, CurriculumEntity.class);
                GlideHelper.INSTANCE.loadImage(binding.cover, course.getCover_url());
                binding.name.setText(course.getName());
                binding.teacher.setText(course.getTeacher());
                binding.describe.setText(course.getDescribe());
                // Filled last, after the header views, from the same parsed course.
                chapterAdapter.setNewInstance(course.getChapter_list());
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the header and chapters stay empty and the page remains open.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_class_room_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
