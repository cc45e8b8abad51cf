/*
 * Lists community posts from one of three server endpoints chosen by the "type" argument, paging
 * ten at a time. Pull-to-refresh and load-more share the page counter. Liked posts (type 1) arrive
 * wrapped and are unwrapped through getPost_info, while other types parse as CommunityEntity
 * directly. Tapping a post sends it as JSON to VideoActivity, and for type 0 a delete control
 * removes the post on the server and then from the adapter. The inner adapter binds each post,
 * draws its like state, and builds inline comment views whose own delete buttons remove a comment
 * and, once none remain, the whole post.
 */
package com.hello.music.ui.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.databinding.FragementMyComBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.community.activity.VideoActivity;
import com.hello.music.ui.community.entity.CommunityEntity;
import com.hello.music.ui.community.entity.LikeCommunityEntity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MyCommunityFragment extends BaseFragment<FragementMyComBinding, BaseViewModel> {
    CommunityAdapter communityAdapter;
    int type;
    /**
     * One-based page cursor shared by refresh (reset to 1), load-more (incremented) and the error
     * path (decremented back).
     */
    int page = 1;

    public static MyCommunityFragment newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", flag);
        MyCommunityFragment fragment = new MyCommunityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // getArguments() is null unless the fragment was created with arguments, as newInstance
        // does.
        type = getArguments().getInt("type");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.musicRly.setLayoutManager(layoutManager);
        communityAdapter = new CommunityAdapter(R.layout.item_my_community_layout);
        binding.musicRly.setAdapter(communityAdapter);
        // The first page is requested before the listeners below are attached, using page 1.
        getData(true);
        binding.refreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));

        communityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped CommunityEntity is serialized with GsonUtils and passed as the "data"
                // string extra.
                bundle.putString("data", GsonUtils.serializedToJson(adapter.getData().get(position)));
                startActivity(VideoActivity.class, bundle);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onError undoes it so the same page is asked for
                // again next time.
                page++;
                getData(false);
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getData(true);
            }
        });
        // Registers only the row-level deleteTv; the per-comment delete views inflated in convert
        // get their own click listeners.
        communityAdapter.addChildClickViewIds(R.id.deleteTv);
        communityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(view.getId()==R.id.deleteTv){
                    HashMap<String, String> map = new HashMap<>();
                    // The post object is captured before the request and removed by identity on
                    // success, so a row shift during the request still removes the right post.
                    CommunityEntity post = communityAdapter.getData().get(position);
                    map.put("id", post.getId().toString());
                    NetworkManager.INSTANCE.post("http://music-api.example//api/client/community/post/delete", map, new OnRequestCallBack() {
                        @Override
                        public void onOk(String data) {
                            communityAdapter.remove(post);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                }
            }
        });
    }

    private void getData(boolean isRefresh) {
        String url;
        // Type 0 reads the user's posts, type 1 the liked posts, and any other value the comment
        // list.
        if (type == 0) {
            url = "http://music-api.example//api/client/user/my_post/list";
        } else if(type==1) {
            url = "http://music-api.example//api/client/user/my_post/like_list";
        }else{
            url = "http://music-api.example//api/client/user/my_post/comment_list";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page+"");
        map.put("limit", "10");
        NetworkManager.INSTANCE.get(url, map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                data = GsonUtils.getStringFromJSON(data, "data");
                List<CommunityEntity> dataList=new ArrayList<>();
                // Liked posts come as wrapper objects; each is unwrapped so the adapter only ever
                // holds CommunityEntity.
                if (type == 1) {
                    List<LikeCommunityEntity> likeCommunityEntities= GsonUtils.jsonToBeanList(data, new TypeToken<List<LikeCommunityEntity>>() {
                    }.getType());
                    for (int i=0;i<likeCommunityEntities.size();i++){
                        dataList.add(likeCommunityEntities.get(i).getPost_info());
                    }
                }else{
                     dataList = GsonUtils.jsonToBeanList(data, new TypeToken<List<CommunityEntity>>() {
                    }.getType());
                }
                if (isRefresh) {
                    communityAdapter.setNewInstance(dataList);
                    binding.refreshLayout.finishRefresh();
                    // Load-more stays enabled only after a full page, e.g. 7 items disables it.
                    // Exactly 10 leaves it on, and the next load-more may return 0 items, which
                    // disables it below.
                    binding.refreshLayout.setEnableLoadMore(dataList.size() >= 10);
                } else {
                    communityAdapter.getData().addAll(dataList);
                    communityAdapter.notifyDataSetChanged();
                    binding.refreshLayout.finishLoadMore();
                    // The scroll is posted so it runs after the layout pass that
                    // notifyDataSetChanged triggers. It only moves when the list has more than one
                    // item, scrolling to the last item.
                    binding.musicRly.post(new Runnable() {
                        @Override
                        public void run() {
                            if(communityAdapter.getData().size()>1){
                                binding.musicRly.smoothScrollToPosition(communityAdapter.getData().size() - 1);
                            }
                        }
                    });
                    // An empty page means there is nothing further, so load-more is turned off
                    // until the next refresh re-evaluates it.
                    if(dataList.size()==0){
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isRefresh) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    // Rolls the cursor back, e.g. a failed page 3 returns page to 2.
                    page--;
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragement_my_com;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Inner, not static, so binding can read the fragment's type and use getActivity() and
     * getContext().
     */
    class CommunityAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {

        public CommunityAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CommunityEntity communityEntity) {
            ImageView avatar = baseViewHolder.findView(R.id.avatar);
            if (communityEntity.getUser_info() != null) {
                GlideHelper.INSTANCE.loadCircleImage(avatar, communityEntity.getUser_info().getHead_portrait_url());
            }
            // A post without user_info shows an empty name, and its avatar is not loaded.
            baseViewHolder.setText(R.id.nameTv, communityEntity.getUser_info() != null ? communityEntity.getUser_info().getNick_name() : "");
            baseViewHolder.setText(R.id.titleTv, communityEntity.getContent());
            baseViewHolder.setText(R.id.timeTv, communityEntity.getCreated_at());
            baseViewHolder.setText(R.id.goodTv, communityEntity.getLike_num().toString());
            baseViewHolder.setText(R.id.commentTv, communityEntity.getComment_num().toString());
            ImageView coverIv = baseViewHolder.findView(R.id.coverIv);
            if (communityEntity.getVideo_info() != null) {
                GlideHelper.INSTANCE.loadImage(coverIv, communityEntity.getVideo_info().getVideo_cover_url(),10);
            }

            TextView goodTv = baseViewHolder.findView(R.id.goodTv);
            // The like icon and colour show as selected when is_like is 1, or for every row in the
            // liked list (type 1), whatever is_like says.
            if(communityEntity.getIs_like()==1||type==1) {
                goodTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getActivity().getDrawable(R.mipmap.ic_good_sel), null);
                goodTv.setTextColor(Color.parseColor("#D7AE6B"));
            }else{
                goodTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getActivity().getDrawable(R.mipmap.ic_good_nor), null);
                goodTv.setTextColor(Color.parseColor("#636567"));
            }
            // setGone(false) shows the view, so the post delete control appears only for type 0.
            if(type==0){
                baseViewHolder.setGone(R.id.deleteTv,false);
            }else{
                baseViewHolder.setGone(R.id.deleteTv,true);
            }
            // The comment block is shown only for a non-empty comment list. removeAllViews clears
            // comment views left from an earlier binding of this recycled holder before new ones
            // are added.
            if(communityEntity.getComment_list()!=null&&communityEntity.getComment_list().size()>0){
                baseViewHolder.setGone(R.id.commentLly,false);
                LinearLayout commentLly=baseViewHolder.findView(R.id.commentLly);
                List<CommunityEntity.CommentListBean> commentListBeans = communityEntity.getComment_list();
                commentLly.removeAllViews();
                for(int i=0;i<commentListBeans.size();i++){
                    CommunityEntity.CommentListBean commentListBean=commentListBeans.get(i);
                    // A fresh comment view is inflated for each comment on every bind and captured
                    // by its own delete listener below.
                    View view = View.inflate(getContext(), R.layout.item_com_comment, null);
                    ImageView head = view.findViewById(R.id.ico);
                    GlideHelper.INSTANCE.loadCircleImage(head, commentListBean.getUser_info().getHead_portrait_url());
                    TextView user = view.findViewById(R.id.user);
                    user.setText(commentListBean.getUser_info().getNick_name());
                    TextView time = view.findViewById(R.id.time);
                    time.setText(commentListBean.getCreated_at());
                    TextView data = view.findViewById(R.id.data);
                    data.setText(commentListBean.getContent());
                    TextView deleteTv=view.findViewById(R.id.deleteTv);
                    deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", commentListBean.getId().toString());
                            // On success only this comment's view is removed. When the last one
                            // goes, e.g. after deleting both of two comments, the whole post is
                            // removed from the adapter.
                            NetworkManager.INSTANCE.post("http://music-api.example//api/client/community/post_comment/delete", map, new OnRequestCallBack() {
                                @Override
                                public void onOk(String data) {
                                    commentLly.removeView(view);
                                    if(commentLly.getChildCount()==0){
                                        remove(communityEntity);
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    ToastUtils.showShort(msg);
                                }
                            });
                        }
                    });
                    commentLly.addView(view);
                }
            }else{
                baseViewHolder.setGone(R.id.commentLly,true);
            }
        }
    }
}
