/*
 * Lists the collections for one home tab as a two-column grid of cards, and a card opens
 * CollectionDetailActivity with its id. The request's filter is built from the intent's extras.
 * The response's "data" array replaces the adapter's rows, and errors are toasted.
 */
package com.hello.music.ui.main.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.databinding.ActivityCommonListBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.adapter.CollectionAdapter;
import com.hello.music.ui.main.entity.CollectionItemEntity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * All collections for one home tab, started with its "musical_instrument", "search_type" and
 * "music_type_id"; a card opens CollectionDetailActivity.
 */
public class CollectionListActivity extends BaseActivity<ActivityCommonListBinding, BaseViewModel> {
    /**
     * Holds the cards; its data is replaced when the list response arrives.
     */
    private final CollectionAdapter adapter = new CollectionAdapter(R.layout.item_collection_layout);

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
        binding.titleTv.setText(R.string.collection_list_title);
        binding.ivBack.setOnClickListener(v -> finish());
        // Two cards per row.
        binding.listRly.setLayoutManager(new GridLayoutManager(this, 2));
        binding.listRly.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty_view);
        // Passes the tapped card's collection id on to the detail screen.
        adapter.setOnItemClickListener((a, view, position) ->
                CollectionDetailActivity.startActivity(this, adapter.getItem(position).getId()));

        // The tab's filter, by NormalFragment's rule: the fixed tabs by search_type, the VIP tab by
        // is_free 2, a server type by its id.
        int typeId = getIntent().getIntExtra("music_type_id", -1);
        HashMap<String, String> params = new HashMap<>();
        // The instrument is sent on every request and defaults to 1 when the extra is missing.
        params.put("musical_instrument", String.valueOf(getIntent().getIntExtra("musical_instrument", 1)));
        // Exactly one of three filters is sent. For example, typeId -7 with search_type 3 sends
        // search_type=3, while typeId 12 sends music_type_id=12. A missing type extra falls
        // through as -1 and sends music_type_id=-1.
        if (typeId == -9 || typeId == -8 || typeId == -7 || typeId == -6) {
            params.put("search_type", String.valueOf(getIntent().getIntExtra("search_type", 1)));
        } else if (typeId == -5) {
            params.put("is_free", "2");
        } else {
            params.put("music_type_id", String.valueOf(typeId));
        }
        NetworkManager.INSTANCE.get("http://music-admin.example//api/client/music/music_collection/list", params, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                // The cards sit under "data". A TypeToken carries the generic List type so Gson
                // can build CollectionItemEntity elements.
                List<CollectionItemEntity> list = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(body, "data"),
                        new TypeToken<List<CollectionItemEntity>>() {
                        }.getType());
                adapter.setNewInstance(list);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
