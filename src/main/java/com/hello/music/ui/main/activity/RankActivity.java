/*
 * Shows three ranking lists for a single piece of music whose id and name come from the launching
 * intent. Each page is a MusicRankItemFragment built with that id and type 1, 2 or 3, and typeList
 * holds the matching titles. The two lists must keep the same order and length, because the pager
 * adapter reads fragmentArrayList and the TabLayoutMediator reads typeList for the same position.
 * Selecting a tab recolours its custom title view.
 */
package com.hello.music.ui.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.databinding.ActivityRankLayoutBinding;
import com.hello.music.ui.main.fragment.MusicRankItemFragment;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.DpUtil;

public class RankActivity extends BaseActivity<ActivityRankLayoutBinding, BaseViewModel> {

    /**
     * Defaults to 0 when the intent has no "music_id" extra.
     */
    private int music_id;
    private String music_name;
    PageAdapter pageAdapter;
    /**
     * Read directly by PageAdapter, so it must be filled before the adapter is attached in
     * initFragment.
     */
    ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
    List<String> typeList = new ArrayList<>();

    @Override
    public void initBar() {
        super.initBar();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(false).init();
    }

    @Override
    public void initData() {
        super.initData();
        music_id = getIntent().getIntExtra("music_id",0);
        music_name = getIntent().getStringExtra("music_name");
        binding.musicName.setText(music_name);
        // The adapter is created before initTab because initFragment attaches it to the pager.
        pageAdapter = new PageAdapter(this);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setTabIndicatorFullWidth(false);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white, null));
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.cAC997A), ContextCompat.getColor(this, R.color.c826433));
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initTab();
    }

    private void initTab() {
        // Clearing tabs and titles first keeps a repeated call from appending duplicates; titles
        // are filled before initFragment, which reads them.
        binding.tabLayout.removeAllTabs();
        typeList.clear();
        typeList.add(getString(R.string.music_string_10));
        // The literal is passed as the format argument of music_string_11.
        typeList.add(getString(R.string.music_string_11,"地区"));
        typeList.add(getString(R.string.music_string_12));
        initFragment();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_rank_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    private void initFragment() {
        fragmentArrayList.clear();
        fragmentArrayList.add(MusicRankItemFragment.newInstance(music_id, 1));
        fragmentArrayList.add(MusicRankItemFragment.newInstance(music_id, 2));
        fragmentArrayList.add(MusicRankItemFragment.newInstance(music_id, 3));
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setTabIndicatorFullWidth(false);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white, null));
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.cAC997A), ContextCompat.getColor(this, R.color.c826433));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tabText);
                    if(tv != null){
                        // Selected and unselected tabs both use 15 dp converted to pixels, which
                        // is why the unit is COMPLEX_UNIT_PX; only the colour differs between the
                        // two states.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dp2px(RankActivity.this, 15));
                        tv.setTextColor(ContextCompat.getColor(RankActivity.this, R.color.c826433));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tabText);
                    if(tv != null){
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dp2px(RankActivity.this, 15));
                        tv.setTextColor(ContextCompat.getColor(RankActivity.this, R.color.cAC997A));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                Log.i("ysc", tab.getPosition() + "-----onTabReselected");
            }
        });
        binding.viewPage.setAdapter(pageAdapter);
        // With three pages the limit is 3, so each page is kept once created. The guard matters
        // because ViewPager2 rejects a limit of 0.
        if(fragmentArrayList.size() > 0){
            binding.viewPage.setOffscreenPageLimit(fragmentArrayList.size());
        }
        // attach rebuilds the tabs from the adapter's item count, so these blank tabs are replaced
        // at that point.
        for (int i = 0; i < typeList.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }
        // The lambda inflates one item_tab_view per adapter position and reads typeList at that
        // index, so typeList must have at least as many entries as fragmentArrayList. Every title
        // starts in the unselected colour.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPage, true,
                (tab, position) -> {
                    View mView = View.inflate(this, R.layout.item_tab_view, null);
                    TextView title = mView.findViewById(R.id.tabText);
                    title.setText(typeList.get(position));
                    title.setTextColor(ContextCompat.getColor(this, R.color.cAC997A));
                    tab.setCustomView(mView);
                });
        tabLayoutMediator.attach();
        // A null ripple colour removes the press ripple on tabs.
        binding.tabLayout.setTabRippleColor(null);
        binding.viewPage.setCurrentItem(0);
    }

    /**
     * Returns the prebuilt fragments instead of creating new ones in createFragment. getItemId
     * uses the instance's hashCode, so an id stays the same while that instance stays in the list.
     */
    class PageAdapter extends FragmentStateAdapter {

        public PageAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public PageAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public PageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return fragmentArrayList.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            for (Fragment f : fragmentArrayList) if (f.hashCode() == itemId) return true;
            return false;
        }
    }
}
