/*
 * Shows one tab of a music home screen: a banner carousel, a horizontal strip of collections and a
 * vertical, paged list of pieces, all loaded over HTTP and parsed with Gson. newInstance stores
 * the filter values as arguments, and initView reads them back, wires both lists and the
 * pull-to-refresh layout, loads the banner once and then starts a refresh. Each refresh reloads
 * the collections and page 1 of the list, while each load-more appends the next page. Both
 * requests pick their filter from music_type_id, which also decides which sections of the layout
 * are shown.
 */
package com.hello.music.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.FragmentNoramlLayoutBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.classroom.activity.ClassRoomDetailActivity;
import com.hello.music.ui.main.activity.CollectionDetailActivity;
import com.hello.music.ui.main.activity.CollectionListActivity;
import com.hello.music.ui.main.activity.MusicDetailActivity;
import com.hello.music.ui.main.adapter.CollectionAdapter;
import com.hello.music.ui.main.adapter.MusicAdapter;
import com.hello.music.ui.main.entity.BannerEntity;
import com.hello.music.ui.main.entity.CollectionItemEntity;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class NormalFragment extends BaseFragment<FragmentNoramlLayoutBinding, BaseViewModel> {
    CollectionAdapter collectionAdapter;
    MusicAdapter musicAdapter;
    /**
     * Latest collection response; the collection click handler indexes into it by adapter
     * position, so it must stay in step with what collectionAdapter shows.
     */
    List<CollectionItemEntity> list;
    private List<CollectionItemEntity> collectionItemEntities = new ArrayList<>();
    /**
     * These defaults apply only until initView overwrites them from the fragment arguments.
     */
    private int musical_instrument = 1;
    private int search_type = 1;
    private int music_type_id = -1;
    /**
     * One-based page of the music list, shared by the refresh and load-more handlers.
     */
    private int page = 1;
    private String typeName;

    /**
     * The argument keys written here must match the ones initView reads, or Bundle.getInt silently
     * returns 0.
     */
    public static NormalFragment newInstance(int music_type_id, int search_type, int musical_instrument, String typeName) {
        Bundle args = new Bundle();
        args.putInt("music_type_id", music_type_id);
        args.putInt("musical_instrument", musical_instrument);
        args.putInt("search_type", search_type);
        args.putString("typeName", typeName);
        NormalFragment fragment = new NormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        musical_instrument = getArguments().getInt("musical_instrument");
        music_type_id = getArguments().getInt("music_type_id");
        search_type = getArguments().getInt("search_type");
        typeName = getArguments().getString("typeName");
        collectionAdapter = new CollectionAdapter(R.layout.item_collection_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The collection strip scrolls sideways, while hotRly below it scrolls vertically.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.collectionRly.setLayoutManager(linearLayoutManager);
        binding.collectionRly.setAdapter(collectionAdapter);

        musicAdapter = new MusicAdapter(R.layout.item_music_layout);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        binding.hotRly.setLayoutManager(linearLayoutManager2);
        binding.hotRly.setAdapter(musicAdapter);
        // Nested scrolling is turned off only for the vertical list; the collection strip keeps
        // it.
        binding.hotRly.setNestedScrollingEnabled(false);
        binding.collectionRly.setNestedScrollingEnabled(true);

        // Opens the full collection list with the same three filter values this tab uses.
        binding.collectionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("musical_instrument", musical_instrument);
                bundle.putInt("search_type", search_type);
                bundle.putInt("music_type_id", music_type_id);
                startActivity(CollectionListActivity.class, bundle);
            }
        });
        // Refresh fires two independent requests; page is reset before initMusicList runs because
        // that method reads page when it builds its query.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initCollection();
                page = 1;
                initMusicList(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request, so the second pull sends page=2 with
                // limit 10, asking for items 11 to 20.
                page++;
                initMusicList(false);
            }
        });
        // With auto load-more off, the next page loads only when the user pulls up at the end of
        // the list.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        initBanner();
        // autoRefresh runs the OnRefreshListener set above, so the first collection and list load
        // goes through the same path as a manual pull; the listener must be registered before this
        // call.
        binding.refreshLayout.autoRefresh();

        // For -6 the hot header and collection title are hidden and two other sections are shown
        // instead.
        if (music_type_id == -6) {
            binding.collectionLayout.setBackground(null);
            binding.hot.setVisibility(View.GONE);
            binding.childrenCollection.setVisibility(View.VISIBLE);
            binding.childrenSingle.setVisibility(View.VISIBLE);
            binding.collectionTitle.setVisibility(View.GONE);
        } else if (music_type_id == -5) {
            binding.hot.setText(getString(R.string.home_string_10));
            binding.collectionLayout.setVisibility(View.GONE);
            if (UserHelper.isLogin() && UserHelper.getUser().getIs_vip() == 1) {
                binding.vipLayout.setVisibility(View.VISIBLE);
                binding.tips.setText(getString(R.string.vip_string_11, UserHelper.getUser().getEffective_date()));
                GlideHelper.INSTANCE.loadCircleImage(binding.avatar, UserHelper.getUser().getHead_portrait_url());
                binding.nameTv.setText(UserHelper.getUser().getNick_name());
            }
        } else {
            // Every other id titles both sections with the typeName passed to newInstance.
            binding.collectionTitle.setText(getString(R.string.home_string_12, typeName));
            binding.hot.setText(getString(R.string.home_string_13, typeName));
        }
    }

    /**
     * These four ids filter by search_type, not by music_type_id.
     */
    private boolean isFixedTab() {
        return music_type_id == -9 || music_type_id == -8 || music_type_id == -7 || music_type_id == -6;
    }

    private boolean isVip() {
        return music_type_id == -5;
    }

    /**
     * Runs once from initView, not on refresh; it asks for page 1 with limit 100, so at most one
     * hundred banners are shown.
     */
    private void initBanner() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("limit", "100");
        NetworkManager.INSTANCE.get("http://music-admin.example//api/client/home/banner/list", params, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                // A page removed before the answer (the tabs rebuilt) has no context for the indicator.
                if (!isAdded()) return;
                List<BannerEntity> bannerEntities = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(body, "data"),
                        new TypeToken<List<BannerEntity>>() {
                        }.getType());
                // The adapter and click listener both look up bannerEntities by position, not
                // through the data argument.
                binding.banner.setAdapter(new BannerImageAdapter<BannerEntity>(bannerEntities) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                                //图片加载自己实现
                                GlideHelper.INSTANCE.loadImage(holder.imageView, bannerEntities.get(position).getPath_url(), 12);
                            }
                        })
                        .setOnBannerListener(((data, position) -> {
                            // Type 3 opens the classroom page with the jump id as a string, and
                            // type 2 opens music detail with it as an int; any other type does
                            // nothing on click.
                            if (bannerEntities.get(position).getType() == 3) {
                                ClassRoomDetailActivity.startActivity(getActivity(), bannerEntities.get(position).getJump_id().toString());
                            } else if (bannerEntities.get(position).getType() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", bannerEntities.get(position).getJump_id());
                                startActivity(MusicDetailActivity.class, bundle);
                            }
                        }))
                        .setIndicator(new RectangleIndicator(getContext()));
                binding.banner.start();
            }

            // Errors are ignored, so the banner stays without an adapter and is never started.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * The filter is chosen in a fixed order: the four search_type ids first, then -5 with
     * is_free=2, and otherwise music_type_id itself; initMusicList uses the same rule.
     */
    private void initCollection() {
        HashMap<String, String> params = new HashMap<>();
        params.put("musical_instrument", String.valueOf(musical_instrument));
        if (isFixedTab()) {
            params.put("search_type", String.valueOf(search_type));
        } else if (isVip()) {
            params.put("is_free", "2");
        } else {
            params.put("music_type_id", String.valueOf(music_type_id));
        }
        NetworkManager.INSTANCE.get("http://music-admin.example//api/client/music/music_collection/list", params, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                String collection = GsonUtils.getStringFromJSON(body, "data");
                list = GsonUtils.jsonToBeanList(collection,
                        new TypeToken<List<CollectionItemEntity>>() {
                        }.getType());
                // setNewInstance replaces the whole strip with the new response.
                collectionAdapter.setNewInstance(list);
                collectionAdapter.notifyDataSetChanged();
                // Both this callback and a successful refresh in initMusicList call finishRefresh,
                // so whichever response arrives first ends the refresh indicator.
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int code, String message) {
                binding.refreshLayout.finishRefresh();
            }
        });
        // The handler is set again on every refresh and reads list when the click happens, so it
        // always uses the latest response.
        collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectionDetailActivity.startActivity(getActivity(), list.get(position).getId());
        });
    }

    /**
     * isRefresh decides whether the response replaces the list or is appended to it, and which
     * indicator is finished.
     */
    private void initMusicList(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("musical_instrument", String.valueOf(musical_instrument));
        if (isFixedTab()) {
            params.put("search_type", String.valueOf(search_type));
        } else if (isVip()) {
            params.put("is_free", "2");
        } else {
            params.put("music_type_id", String.valueOf(music_type_id));
        }
        // page and limit together choose the slice: page 3 with limit 10 asks for items 21 to 30.
        params.put("page", String.valueOf(page));
        params.put("limit", "10");
        NetworkManager.INSTANCE.get("http://music-admin.example//api/client/music/music/list", params, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                List<MusicItemEntity> musicItems = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(body, "data"),
                        new TypeToken<List<MusicItemEntity>>() {
                        }.getType());
                // On refresh the page-1 result replaces the list; on load-more it is appended
                // after what is already shown.
                if (isRefresh) {
                    musicAdapter.setNewInstance(musicItems);
                    binding.refreshLayout.finishRefresh();
                } else {
                    musicAdapter.addData(musicItems);
                    binding.refreshLayout.finishLoadMore();
                }
                musicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // A failed refresh is not finished here, so the indicator is left to
                // initCollection's callbacks; a failed load-more is finished so the footer does
                // not spin, and gives its page back so the next pull asks for it again.
                if (!isRefresh) {
                    page--;
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
        // The id is read from the adapter at click time, so items from appended pages open the
        // right detail screen.
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", musicAdapter.getItem(position).getId());
                startActivity(MusicDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout the base class inflates for this fragment's binding.
        return R.layout.fragment_noraml_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
