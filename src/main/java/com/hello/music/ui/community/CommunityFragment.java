/*
 * The community tab: the posts, in the search results' list layout. A post opens VideoActivity;
 * its like button likes it (CommunityAdapter).
 */
package com.hello.music.ui.community;

import android.os.Bundle;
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
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Loads once, unfiltered, in initData. Nothing here refreshes the list later; likes redraw single
 * rows through the adapter.
 */
public class CommunityFragment extends BaseFragment<FragmentSearchMusicBinding, BaseViewModel> {
    CommunityAdapter communityAdapter;

    @Override
    public void initView() {
        super.initView();
        communityAdapter = new CommunityAdapter(R.layout.item_community_layout);
        binding.data.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.data.setAdapter(communityAdapter);
        // Shown until the list has rows, and again if the answer holds no posts or the first load
        // fails.
        communityAdapter.setEmptyView(R.layout.layout_empty_view);
    }

    @Override
    public void initData() {
        super.initData();
        // An empty map asks for every post; the search page sends the same request with a content
        // filter.
        NetworkManager.INSTANCE.get("http://music-api.example//api/client/community/post/list", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The post array sits in data.data; setNewInstance replaces any rows already
                // shown.
                List<CommunityEntity> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(data, "data"),
                        new TypeToken<List<CommunityEntity>>() {
                        }.getType());
                communityAdapter.setNewInstance(list);
            }

            @Override
            public void onError(int code, String msg) {
                // Only a toast is shown; the rows, or the empty view, stay as they were.
                ToastUtils.showShort(msg);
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
