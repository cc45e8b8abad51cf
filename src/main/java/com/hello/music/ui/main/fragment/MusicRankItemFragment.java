/*
 * Shows a ranking for one music item. The server's ordered list is split so the first three
 * entries fill fixed podium views and every later entry becomes a RecyclerView row numbered by its
 * position. The music id and ranking type come from newInstance's arguments and are read once in
 * initData, where the single request is also sent. RankAdapter only displays the rank value that
 * the response handler stamps onto each entry.
 */
package com.hello.music.ui.main.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.databinding.FragmentRankItemLayoutBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.entity.RankEntity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class MusicRankItemFragment extends BaseFragment<FragmentRankItemLayoutBinding, BaseViewModel> {
    /**
     * Sent as the ranking type; overwritten from the arguments in initData.
     */
    private int type = 1;
    private int music_id = 0;

    /**
     * Both values travel in the fragment's arguments, which initData reads without a null check,
     * so this factory must be used to create the fragment.
     */
    public static MusicRankItemFragment newInstance(int id, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("music_id", id);

        MusicRankItemFragment fragment = new MusicRankItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        type = getArguments().getInt("type");
        music_id = getArguments().getInt("music_id");
        binding.rankRly.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 10dp below every row, including the last one.
        binding.rankRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = UIUtil.dp2px(getContext(), 10.0F);
            }
        });
        rankAdapter = new RankAdapter(R.layout.item_rank_layout);
        binding.rankRly.setAdapter(rankAdapter);

        HashMap<String, String> args = new HashMap<>();
        args.put("music_id", String.valueOf(music_id));
        args.put("type", String.valueOf(type));
        // One request per fragment, made during initData; nothing here reloads the ranking later.
        NetworkManager.INSTANCE.get("http://api.example//api/client/music/music/ranking_list", args, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // A page whose screen closed (or was recreated) before the answer shows nothing;
                // loading its avatars would throw for the destroyed activity.
                if (!isAdded()) return;
                // Unlike the other lists, the whole response body is parsed as the array, with no
                // "data" key extracted first.
                List<RankEntity> list = GsonUtils.jsonToBeanList(result, new TypeToken<List<RankEntity>>() {
                }.getType());
                // An empty or unparsable result leaves the podium views and the list unchanged.
                if (list == null || list.isEmpty()) {
                    return;
                }

                // The first three entries fill the podium, the rest go to the list
                List<RankEntity> rows = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    RankEntity entity = list.get(i);
                    // Index decides the slot: 0, 1 and 2 fill podium positions 1, 2 and 3 with
                    // avatar, count and nickname. With only two entries, the third podium slot
                    // keeps its layout defaults and the list stays empty.
                    if (i == 0) {
                        GlideHelper.INSTANCE.loadCircleImage(binding.avatar1, entity.getHead_portrait_url());
                        binding.rank1Tv.setCenterString(String.valueOf(entity.getNum()));
                        binding.rank1Name.setText(entity.getNick_name());
                    } else if (i == 1) {
                        GlideHelper.INSTANCE.loadCircleImage(binding.avatar2, entity.getHead_portrait_url());
                        binding.rank2Tv.setCenterString(String.valueOf(entity.getNum()));
                        binding.rank2Name.setText(entity.getNick_name());
                    } else if (i == 2) {
                        GlideHelper.INSTANCE.loadCircleImage(binding.avatar3, entity.getHead_portrait_url());
                        binding.rank3Tv.setCenterString(String.valueOf(entity.getNum()));
                        binding.rank3Name.setText(entity.getNick_name());
                    } else {
                        // Rows get their display rank from their index plus one, so the entry at
                        // index 3 is shown as rank 4. The rank is stamped before the entry reaches
                        // the adapter.
                        entity.setRank(i + 1);
                        rows.add(entity);
                    }
                }
                // Replaces the adapter's data with entries from the fourth onward only.
                rankAdapter.setNewInstance(rows);
            }

            // Failures are silent and leave the screen as laid out.
            @Override
            public void onError(int statusCode, String error) {

            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_rank_item_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Binds each row's rank, nickname, count and circular avatar. The rank comes from the value
     * set in the response handler, not from the holder position.
     */
    class RankAdapter extends BaseQuickAdapter<RankEntity, BaseViewHolder> {

        public RankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RankEntity item) {
            // Pads ranks to two digits, so rank 4 shows as "04" while 12 stays "12".
            holder.setText(R.id.rank, String.format("%02d", item.getRank()));
            holder.setText(R.id.name, item.getNick_name());
            // The same num field shown on the podium, rendered as plain text.
            holder.setText(R.id.practice, String.valueOf(item.getNum()));
            ImageView imageView = holder.getView(R.id.avatar);
            GlideHelper.INSTANCE.loadCircleImage(imageView, item.getHead_portrait_url());
        }
    }

    /**
     * Created and attached in initData before the request is sent, so the response handler always
     * has an adapter to fill.
     */
    RankAdapter rankAdapter;
}
