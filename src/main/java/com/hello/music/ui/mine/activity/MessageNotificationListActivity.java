/*
 * Tabs come from the message_kinds string array, and selecting one calls load with its position,
 * which picks the matching KINDS entry for the list request. The answer's data field is parsed
 * into MessageEntity rows that replace the adapter's contents. Only after a successful load is the
 * read marker posted for that kind, and the outcome of that post is ignored. The adapter and KINDS
 * are shared by all tabs, so the string array must list the kinds in KINDS order.
 */
package com.hello.music.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.databinding.ActivityCommonListBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.mine.entity.MessageEntity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The signed-in user's messages, one tab per kind. Each shown list is then marked read
 * (set_read), so the home's red dot clears once every kind with unread messages has been seen.
 */
public class MessageNotificationListActivity extends BaseActivity<ActivityCommonListBinding, BaseViewModel> {
    /** The kinds in tab order; a kind's type for set_read is its position + 1. */
    private static final String[] KINDS = {"system", "follow", "like", "comment", "examine"};

    /**
     * One adapter serves every tab; switching kinds replaces its rows rather than building a new
     * list.
     */
    private final BaseQuickAdapter<MessageEntity, BaseViewHolder> adapter = new BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_message) {
        @Override
        protected void convert(BaseViewHolder holder, MessageEntity item) {
            holder.setText(R.id.title_tv, item.getTitle())
                    .setText(R.id.content, item.getContent())
                    .setText(R.id.time, item.getCreated_at());
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_common_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleTv.setText(R.string.home_messages);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.listRly.setLayoutManager(new LinearLayoutManager(this));
        binding.listRly.setAdapter(adapter);
        // Shown whenever the current kind's list has no rows.
        adapter.setEmptyView(R.layout.layout_empty_view);
        binding.tabLayout.setVisibility(View.VISIBLE);
        for (String name : getResources().getStringArray(R.array.message_kinds)) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(name));
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection reloads; tapping the current tab again does nothing,
                // because onTabReselected is empty.
                load(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab was already selected while the tabs were being added, before the listener
        // existed, so kind 0 is loaded directly here.
        load(0);
    }

    private void load(int kind) {
        // The kind's name is built into the request path; for example, position 3 asks for
        // comment_list.
        NetworkManager.INSTANCE.get("http://api.example//api/client/user/message/" + KINDS[kind] + "_list", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                List<MessageEntity> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(body, "data"),
                        new TypeToken<List<MessageEntity>>() {
                        }.getType());
                adapter.setNewInstance(list);
                HashMap<String, String> params = new HashMap<>();
                // Positions start at 0 but set_read types start at 1, so the comment tab at
                // position 3 sends type 4.
                params.put("type", String.valueOf(kind + 1));
                NetworkManager.INSTANCE.post("http://api.example//api/client/user/message/set_read", params, new OnRequestCallBack() {
                    @Override
                    public void onOk(String data) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load shows the server's message and leaves the previous rows and read
                // state as they were.
                ToastUtils.showShort(msg);
            }
        });
    }
}
