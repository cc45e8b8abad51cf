/*
 * The search's course results: the courses of the instrument given to newInstance whose name
 * holds the query. An empty query sends nothing; each answer replaces the list.
 */
package com.hello.music.ui.classroom;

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
import com.hello.music.ui.classroom.adapter.CurriculumAdapter;
import com.hello.music.ui.classroom.entity.CurriculumEntity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class ClassRoomItemFragment extends BaseFragment<FragmentSearchMusicBinding, BaseViewModel> {
    CurriculumAdapter curriculumAdapter;
    /**
     * Read from the arguments in initView, so the value is in place only once the view has been
     * set up.
     */
    private int music_instrument;

    /**
     * Kept in the arguments Bundle rather than a field, so the value is still there if the system
     * recreates the fragment.
     */
    public static ClassRoomItemFragment newInstance(int music_instrument) {
        ClassRoomItemFragment fragment = new ClassRoomItemFragment();
        Bundle args = new Bundle();
        args.putInt("music_instrument", music_instrument);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Falls back to 1 when the argument is absent.
        music_instrument = getArguments().getInt("music_instrument", 1);
        curriculumAdapter = new CurriculumAdapter(R.layout.item_curriculum_layout);
        binding.data.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.data.setAdapter(curriculumAdapter);
        curriculumAdapter.setEmptyView(R.layout.layout_empty_view);
    }

    public void search(String key) {
        // Both null and "" return before any request, leaving the current rows; a single space is
        // not empty and is sent.
        if (TextUtils.isEmpty(key)) return;
        HashMap<String, String> map = new HashMap<>();
        // name carries the query and musical_instrument narrows it, e.g. "etude" on instrument 2
        // sends name=etude and musical_instrument=2.
        map.put("name", key);
        map.put("musical_instrument", String.valueOf(music_instrument));
        NetworkManager.INSTANCE.get("http://api.example//api/client/curriculum/curriculum/list", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // Parsed from data.data like the classroom tab. Each answer replaces the rows, so
                // when searches overlap, the answer that arrives last is what stays on screen.
                List<CurriculumEntity> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(data, "data"),
                        new TypeToken<List<CurriculumEntity>>() {
                        }.getType());
                curriculumAdapter.setNewInstance(list);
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
