/*
 * Shows a list of music items whose source depends on the "type" argument written by newInstance.
 * For type 1 the items come from the local Room database on an IO thread. In that mode each row
 * can be deleted, which removes the stored file, the database row and the list row, while refresh
 * and load-more stop their spinners at once. Every other type fetches pages of ten from one of
 * three server endpoints. The page field is the shared cursor: refresh resets it to 1, load-more
 * increments it, and a failed load-more rolls it back.
 */
package com.hello.music.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.data.source.local.room.DataBase;
import com.hello.music.databinding.FragmentDownloadMusicBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MusicDetailActivity;
import com.hello.music.ui.main.adapter.MusicAdapter;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.mine.entity.MyMusicEntity;
import com.hello.music.utils.FileUtil;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.ThreadManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class DownloadMusicFragment extends BaseFragment<FragmentDownloadMusicBinding, BaseViewModel> {
    MusicAdapter musicAdapter;
    int type;
    /**
     * One-based page number sent to the server and to queryAllDownloadMusic; getData reads it, so
     * it must be set before each call.
     */
    int page=1;

    /**
     * The flag is stored in the arguments Bundle under "type", which initView reads back.
     */
    public static DownloadMusicFragment newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", flag);
        DownloadMusicFragment fragment = new DownloadMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initView(){
        super.initView();
        // getArguments() is null unless the fragment was built through newInstance or given
        // arguments some other way.
        type=getArguments().getInt("type");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.musicRly.setLayoutManager(layoutManager);
        musicAdapter = new MusicAdapter(R.layout.item_download_music_layout);
        // Only type 2 turns on the adapter's upload flag; other types keep the adapter default.
        if(type==2){
            musicAdapter.setUpload(true);
        }
        binding.musicRly.setAdapter(musicAdapter);
        getData(true);

        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps only open the detail screen for items whose examine status is 2; an item
                // with status 0 or 1 ignores the tap.
                if (musicAdapter.getItem(position).getExamine_status()!=2) return;
                Bundle bundle=new Bundle();
                bundle.putInt("id",musicAdapter.getItem(position).getId());
                startActivity(MusicDetailActivity.class,bundle);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The local list does not page here, so the spinner is finished and page is left
                // unchanged.
                if(type==1) {
                    binding.refreshLayout.finishLoadMore();
                    return;
                }
                // page is advanced before the request; onError steps it back, so a failed page 2
                // returns page to 1 and the next load-more asks for 2 again.
                page++;
                getData(false);
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(type==1) {
                    binding.refreshLayout.finishRefresh();
                    return;
                }
                page=1;
                getData(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.musicRly.closeMenu();
    }

    private void getData(boolean isRefresh){
        if(type==1){
            // The DAO query runs on Schedulers.io, because Room rejects main-thread queries by
            // default; observeOn moves the result to the main thread, where the adapter may be
            // touched.
            Observable.create((ObservableEmitter<List<MusicItemEntity>> emitter) -> {
                List<MusicItemEntity> musicItemEntities=DataBase.getInstance(getContext()).getMusicDao().queryAllDownloadMusic(page);
                emitter.onNext(musicItemEntities);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MusicItemEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<MusicItemEntity> musicItemEntities) {
                            // setNewInstance replaces the whole adapter list with the query
                            // result.
                            musicAdapter.setNewInstance(musicItemEntities);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // delete_view clicks are only wired in the local branch, so the server lists get no
            // delete handling.
            musicAdapter.addChildClickViewIds(R.id.delete_view);
            musicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
               MusicItemEntity musicItemEntity= musicAdapter.getItem(position);
                // The file name is the text after the last '/', e.g. ".../music/song.mp3" gives
                // "song.mp3"; with no '/' lastIndexOf is -1 and substring(0) keeps the whole URL.
                int end=musicItemEntity.getMusic_file_url().lastIndexOf("/");
                String fileName=musicItemEntity.getMusic_file_url().substring(end+1);
                FileUtil.deleteFile(getContext(), fileName);
                // The database row is deleted on a background executor, while the row is removed
                // from the adapter right away without waiting for it.
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DataBase.getInstance(getContext()).getMusicDao().deleteMusicItemEntity(musicItemEntity);
                    }
                });

                musicAdapter.removeAt(position);
            });
        }else {
            String url;
            // Type 0 uses like_list, type 2 uses upload_list, and any other non-1 value falls
            // through to history_list.
            if (type == 0) {
                url = "http://music-api.example//api/client/user/my_music/like_list";
            }else if(type==2) {
                url = "http://music-api.example//api/client/user/my_music/upload_list";
            }else{
                url = "http://music-api.example//api/client/user/my_music/history_list";
            }
            HashMap<String, String> map = new HashMap<>();
            // Page goes as a string, and limit is fixed at 10 items per page.
            map.put("page", page+"");
            map.put("limit", "10");
            NetworkManager.INSTANCE.get(url, map, new OnRequestCallBack() {
                @Override
                public void onOk(String data) {
                    // Only the "data" field of the response body is parsed into items.
                    data = GsonUtils.getStringFromJSON(data, "data");
                    List<MusicItemEntity> musicItemEntities = new ArrayList<>();
                    // The upload list holds items directly, while the like and history lists wrap
                    // each item, which getMusic_info unwraps.
                    if(type==2) {
                        musicItemEntities = GsonUtils.jsonToBeanList(data, new TypeToken<List<MusicItemEntity>>() {
                        }.getType());
                    }else {
                        List<MyMusicEntity> myMusicEntities = GsonUtils.jsonToBeanList(data, new TypeToken<List<MyMusicEntity>>() {
                        }.getType());
                        for(int i=0;i<myMusicEntities.size();i++){
                            musicItemEntities.add(myMusicEntities.get(i).getMusic_info());
                        }
                    }
                    // A refresh replaces the list; a load-more appends to the adapter's backing
                    // list and redraws every row with notifyDataSetChanged.
                    if (isRefresh) {
                        musicAdapter.setNewInstance(musicItemEntities);
                        binding.refreshLayout.finishRefresh();
                    }else{
                        musicAdapter.getData().addAll(musicItemEntities);
                        musicAdapter.notifyDataSetChanged();
                        binding.refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (isRefresh) {
                        binding.refreshLayout.finishRefresh();
                    } else {
                        page--;
                        binding.refreshLayout.finishLoadMore();
                    }
                }
            });
        }
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_download_music;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
