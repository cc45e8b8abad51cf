/*
 * initView wires the two header buttons and a pager whose seven pages are split between two page
 * fragments, with the tab labels taken from the same TITLES array so pages and tabs stay aligned.
 * Each onResume first paints the header from the locally stored user. Then, if the user is signed
 * in, it fetches the user's info, stores it through UserHelper and paints the header again. The
 * header therefore shows stored data at once and the server's data once the answer comes.
 */
package com.hello.music.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.hello.music.R;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.FragmentMineBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.mine.activity.SettingActivity;
import com.hello.music.ui.mine.activity.VIPActivity;
import com.hello.music.ui.mine.fragment.DownloadMusicFragment;
import com.hello.music.ui.mine.fragment.MyCommunityFragment;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The mine tab (signed-in users only): the user's avatar, name and VIP state, the way to the VIP
 * centre and to the settings, and the user's music (liked, downloaded, uploaded, history) and
 * community (posts, liked posts, comments) as tabs.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, BaseViewModel> {
    /**
     * Order matters: positions 0 to 3 go to DownloadMusicFragment and 4 to 6 go to
     * MyCommunityFragment, so inserting or moving a title changes which page it labels.
     */
    private static final int[] TITLES = {R.string.mine_liked, R.string.mine_downloaded, R.string.mine_uploaded,
            R.string.mine_history, R.string.mine_posts, R.string.mine_liked_posts, R.string.mine_comments};

    @Override
    public void initView() {
        super.initView();
        binding.vipAction.setOnClickListener(v -> startActivity(VIPActivity.class));
        binding.setting.setOnClickListener(v -> startActivity(SettingActivity.class));
        binding.viewPage.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Community pages get their own zero-based index, so position 5 becomes
                // MyCommunityFragment.newInstance(1).
                return position < 4 ? DownloadMusicFragment.newInstance(position) : MyCommunityFragment.newInstance(position - 4);
            }

            @Override
            public int getItemCount() {
                // Both the page count and the tab count come from TITLES, seven here.
                return TITLES.length;
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPage, (tab, position) -> tab.setText(TITLES[position])).attach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is painted before the sign-in check, so it shows the stored user even when no
        // request is made.
        showUser();
        if (!UserHelper.isLogin()) return;
        NetworkManager.INSTANCE.get("http://music-api.example//api/client/user/user/info", null, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                UserHelper.syncCurrentUserInfo(GsonUtils.jsonToBean(data, UserBean.class));
                // The answer can arrive after the fragment is detached; isAdded keeps showUser
                // from touching the binding and resources then.
                if (isAdded()) showUser();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void showUser() {
        UserBean user = UserHelper.getUser();
        GlideHelper.INSTANCE.loadCircleImage(binding.avatar, user.getHead_portrait_url());
        binding.name.setText(TextUtils.isEmpty(user.getNick_name()) ? user.getUser_name() : user.getNick_name());
        // is_vip is a nullable Integer; null and any value other than 1 count as not VIP, and the
        // null check avoids unboxing null.
        boolean vip = user.getIs_vip() != null && user.getIs_vip() == 1;
        binding.vipTips.setText(vip ? getString(R.string.vip_string_11, user.getEffective_date()) : getString(R.string.vip_string_12));
        binding.vipAction.setText(vip ? R.string.vip_string_10 : R.string.vip_string_3);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
