/*
 * Shows one collection, whose id comes in the "id" extra. initData sets up the back button and the
 * list, and a row tap opens MusicDetailActivity with that piece's id in a bundle. It then fetches
 * the collection's detail. On success the title shows the collection's name and the rows are
 * replaced with its music_list. Errors are only toasted.
 */
package com.hello.music.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hello.music.R;
import com.hello.music.databinding.ActivityCommonListBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.adapter.MusicAdapter;
import com.hello.music.ui.main.entity.CollectionItemEntity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/** One collection: its name and its pieces as music rows, each opening the piece. */
public class CollectionDetailActivity extends BaseActivity<ActivityCommonListBinding, BaseViewModel> {
    /**
     * Rows use item_music_layout; this adapter's data is replaced when the detail arrives.
     */
    private final MusicAdapter adapter = new MusicAdapter(R.layout.item_music_layout);

    /**
     * The id travels as an int extra, read back in initData with a default of 0.
     */
    public static void startActivity(Context context, int id) {
        context.startActivity(new Intent(context, CollectionDetailActivity.class).putExtra("id", id));
    }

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
        binding.ivBack.setOnClickListener(v -> finish());
        binding.listRly.setLayoutManager(new LinearLayoutManager(this));
        binding.listRly.setAdapter(adapter);
        // The empty view also shows while the request is pending, since the adapter starts with no
        // rows.
        adapter.setEmptyView(R.layout.layout_empty_view);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // The piece's id is read from the tapped row's item and passed in the bundle under
            // "id".
            bundle.putInt("id", adapter.getItem(position).getId());
            startActivity(MusicDetailActivity.class, bundle);
        });
        HashMap<String, String> params = new HashMap<>();
        // A missing extra sends "0" as the id.
        params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
        NetworkManager.INSTANCE.get("http://music-admin.example//api/client/music/music_collection/detail", params, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                // The detail body is parsed as the collection itself, not from a "data" key as the
                // list endpoint's body is.
                CollectionItemEntity collection = GsonUtils.jsonToBean(body, CollectionItemEntity.class);
                binding.titleTv.setText(collection.getName());
                adapter.setNewInstance(collection.getMusic_list());
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
