/*
 * The search's post results: the posts whose text holds the query. An empty query sends nothing;
 * each answer replaces the list.
 */
package com.hello.music.ui.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.databinding.FragmentSearchMusicBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.community.adapter.CommunityAdapter;
import com.hello.music.ui.community.entity.CommunityEntity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Unlike ClassRoomItemFragment, it takes no arguments: the query is the only filter.
 */
public class CommunityItemFragment extends BaseFragment<FragmentSearchMusicBinding, BaseViewModel> {
    CommunityAdapter communityAdapter;

    /**
     * Nothing is placed in the arguments, so a fragment recreated by the system needs no saved
     * state to search again.
     */
    public static CommunityItemFragment newInstance() {
        return new CommunityItemFragment();
    }

    @Override
    public void initView() {
        super.initView();
        // Each fragment builds its own adapter, so likes made in the results change only the post
        // objects shown here.
        communityAdapter = new CommunityAdapter(R.layout.item_community_layout);
        binding.data.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.data.setAdapter(communityAdapter);
        communityAdapter.setEmptyView(R.layout.layout_empty_view);
    }

    public void search(String key) {
        // Both null and "" return before any request, leaving the current rows; a single space is
        // sent.
        if (TextUtils.isEmpty(key)) return;
        HashMap<String, String> map = new HashMap<>();
        // The query goes in as content, e.g. "scales" sends content=scales.
        map.put("content", key);
        NetworkManager.INSTANCE.get("http://music-api.example//api/client/community/post/list", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                List<CommunityEntity> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(data, "data"),
                        new TypeToken<List<CommunityEntity>>() {
                        }.getType());
                // Each answer replaces the rows; when searches overlap, the answer that arrives
                // last is what stays on screen.
                communityAdapter.setNewInstance(list);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_search_music;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
