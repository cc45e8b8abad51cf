/*
 * The classroom tab: the courses of the chosen instrument (piano 1 until MainActivity forwards a
 * ChooseInstrument), reloaded when the instrument changes, in the search results' list layout. A
 * course opens ClassRoomDetailActivity.
 */
package com.hello.music.ui.classroom;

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
import com.hello.music.ui.classroom.adapter.CurriculumAdapter;
import com.hello.music.ui.classroom.entity.CurriculumEntity;
import com.hello.music.ui.main.entity.ChooseInstrument;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Loads every course of one instrument with no name filter, and reloads only when that instrument
 * changes.
 */
public class ClassRoomHomeFragment extends BaseFragment<FragmentSearchMusicBinding, BaseViewModel> {
    CurriculumAdapter curriculumAdapter;
    /**
     * The instrument id sent with each list request; initData uses whatever value is held at that
     * moment, including one set by an earlier onChooseInstrument.
     */
    private int musical_instrument = 1;

    @Override
    public void initView() {
        super.initView();
        curriculumAdapter = new CurriculumAdapter(R.layout.item_curriculum_layout);
        binding.data.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.data.setAdapter(curriculumAdapter);
        // Shown while the list is empty, which covers the time before the first answer and any
        // answer with no courses.
        curriculumAdapter.setEmptyView(R.layout.layout_empty_view);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter from initView must already exist, because the answer is handed to it.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Sent as text, e.g. instrument 2 becomes "2".
        map.put("musical_instrument", String.valueOf(musical_instrument));
        NetworkManager.INSTANCE.get("http://api.example//api/client/curriculum/curriculum/list", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The callback's text is read again for its "data" member, which holds the course
                // array; setNewInstance replaces the rows instead of appending to them.
                List<CurriculumEntity> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(data, "data"),
                        new TypeToken<List<CurriculumEntity>>() {
                        }.getType());
                curriculumAdapter.setNewInstance(list);
            }

            @Override
            public void onError(int code, String msg) {
                // Only a toast is shown; the rows already on screen stay.
                ToastUtils.showShort(msg);
            }
        });
    }

    /** A different instrument reloads the list, at once if the page is already shown. */
    public void onChooseInstrument(ChooseInstrument event) {
        // An event for the instrument already held does nothing, so repeated events send no
        // request.
        if (musical_instrument != event.instrument) {
            musical_instrument = event.instrument;
            // Before the view exists, only the field changes, and the first load then picks up the
            // new value.
            if (binding != null) getData();
        }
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
