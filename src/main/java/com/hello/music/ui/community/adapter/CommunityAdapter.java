package com.hello.music.ui.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.app.UserHelper;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.community.activity.VideoActivity;
import com.hello.music.ui.community.entity.CommunityEntity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;

/**
 * Post rows (author, time, text, video cover, likes and comments) for the community tab and the
 * search's post results. A row opens the post's page; its like button likes the post or takes the
 * like back, signing the user in first.
 */
public class CommunityAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {

    public CommunityAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener((adapter, view, position) -> VideoActivity.startActivity(getContext(), getItem(position)));
        addChildClickViewIds(R.id.goodTv);
        setOnItemChildClickListener((adapter, view, position) -> like(getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityEntity item) {
        GlideHelper.INSTANCE.loadCircleImage(holder.getView(R.id.avatar), item.getUser_info().getHead_portrait_url());
        holder.setText(R.id.nameTv, item.getUser_info().getNick_name());
        holder.setText(R.id.timeTv, item.getCreated_at());
        holder.setText(R.id.titleTv, item.getContent());
        GlideHelper.INSTANCE.loadImage(holder.getView(R.id.coverIv), item.getVideo_info().getVideo_cover_url(), 10);
        holder.setText(R.id.goodTv, getContext().getString(R.string.post_like, item.getLike_num()));
        holder.getView(R.id.goodTv).setSelected(item.getIs_like() == 1);
        holder.setText(R.id.commentTv, getContext().getString(R.string.post_comment, item.getComment_num()));
    }

    /** status 1 likes, 2 takes the like back; the row shows the server's answer. */
    private void like(CommunityEntity item) {
        if (UserHelper.checkGoLogin(getContext())) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", item.getId().toString());
        map.put("status", item.getIs_like() == 1 ? "2" : "1");
        NetworkManager.INSTANCE.post("http://music-api.example//api/client/community/post/like", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                item.setIs_like(GsonUtils.getIntFromJSON(data, "is_like"));
                item.setLike_num(GsonUtils.getIntFromJSON(data, "like_num"));
                notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
