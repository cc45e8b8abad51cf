/*
 * Shows music search results for one instrument in a vertical list; tapping a row opens
 * MusicDetailActivity for that item's id. The instrument is fixed at creation through
 * newInstance's arguments. Results appear only when a caller passes a non-empty key to search, and
 * each successful response replaces the adapter's data.
 */
package com.hello.music.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.databinding.FragmentSearchMusicBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MusicDetailActivity;
import com.hello.music.ui.main.adapter.MusicAdapter;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class MusicItemFragment extends BaseFragment<FragmentSearchMusicBinding, BaseViewModel> {
    /**
     * Read from the arguments in initView, falling back to 1 when the key is absent. It stays 0 if
     * the fragment has no arguments at all.
     */
    private int music_instrument;

    /**
     * The only place the instrument is stored; a fragment made any other way has no arguments.
     */
    public static MusicItemFragment newInstance(int music_instrument) {
        MusicItemFragment fragment = new MusicItemFragment();
        Bundle args = new Bundle();
        args.putInt("music_instrument", music_instrument);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        if (getArguments() != null) {
            music_instrument=getArguments().getInt("music_instrument",1);
        }
        musicAdapter = new MusicAdapter(R.layout.item_music_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.data.setLayoutManager(layoutManager);
        binding.data.setAdapter(musicAdapter);
        // Nested scrolling is off, so the list does not take scroll gestures from an enclosing
        // scrolling parent.
        binding.data.setNestedScrollingEnabled(false);
        // The empty layout appears whenever the adapter holds no items, including before any
        // search has run.
        musicAdapter.setEmptyView(R.layout.layout_empty_view);
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes only the tapped item's id; the detail screen works from that id alone.
                bundle.putInt("id", musicAdapter.getItem(position).getId());
                startActivity(MusicDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // search("") stops at the empty-key check, so no request is sent here and the list stays
        // on its empty view until a real key arrives.
        search("");
    }

    public void search(String key) {
        // Covers null as well as "", because TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(key)) return;
        HashMap<String, String> args = new HashMap<>();
        args.put("name", key);
        args.put("musical_instrument", String.valueOf(music_instrument));
        NetworkManager.INSTANCE.get("http://api.example//api/client/music/music/list", args, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // The music array sits under the response's "data" key.
                String data = GsonUtils.getStringFromJSON(result, "data");
                List<MusicItemEntity> list = GsonUtils.jsonToBeanList(data, new TypeToken<List<MusicItemEntity>>() {
                }.getType());

                // setNewInstance replaces any earlier results, so each search shows only its own
                // matches and does not add to the previous list.
                musicAdapter.setNewInstance(list);
                musicAdapter.notifyDataSetChanged();
            }

            // Failures are silent and leave the last results on screen.
            @Override
            public void onError(int statusCode, String error) {

            }
        });
    }

    MusicAdapter musicAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_search_music;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

}
