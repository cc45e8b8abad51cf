/*
 * Search screen whose result tabs stay hidden until the user submits a query with the keyboard's
 * search action. The text is then passed to three result fragments (music, classroom, community)
 * and the tab row and pager are shown. The instrument id, set by the static startActivity helper,
 * is used to build the music and classroom fragments. Selecting a tab restyles its custom title
 * and calls initData on that page's fragment.
 */
package com.hello.music.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.hello.music.databinding.ActivitySearchBinding;
import com.hello.music.ui.classroom.ClassRoomItemFragment;
import com.hello.music.ui.community.CommunityItemFragment;
import com.hello.music.ui.main.fragment.MusicItemFragment;
import com.hello.music.utils.InputMethodUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.DpUtil;

public class SearchActivity extends BaseActivity<ActivitySearchBinding, BaseViewModel> {

    PageAdapter pageAdapter;
    ArrayList<String> typeList = new ArrayList<>();
    ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
    /**
     * Defaults to 1 when the extra is missing. It stays 0 only if getIntent returns null.
     */
    private int music_instrument;

    public static void startActivity(Context context,int music_instrument) {
        Intent intent = new Intent(context,SearchActivity.class);
        // The key must match the "music_instrument" extra read in initData.
        intent.putExtra("music_instrument",music_instrument);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        if(getIntent() != null){
            music_instrument = getIntent().getIntExtra("music_instrument",1);
        }
        pageAdapter = new PageAdapter(this);
        // The three titles reuse the main bottom bar's tab strings and must follow the fragment
        // order set in initFragment.
        typeList.add(getString(R.string.tab_string_1));
        typeList.add(getString(R.string.tab_string_2));
        typeList.add(getString(R.string.tab_string_3));
        // Runs after typeList is filled, since the tab loop and the mediator read it.
        initFragment();
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action with some text triggers a query; an empty one leaves the
                // results hidden. The casts rely on initFragment's fixed
                // order (0 music, 1 classroom, 2 community), so reordering that list would throw
                // ClassCastException here. The listener returns false in every case, including
                // after a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && textView.getText().length() > 0) {
                    showResultView(View.VISIBLE);
                    ((MusicItemFragment)fragmentArrayList.get(0)).search(textView.getText().toString());
                    ((ClassRoomItemFragment)fragmentArrayList.get(1)).search(textView.getText().toString());
                    ((CommunityItemFragment)fragmentArrayList.get(2)).search(textView.getText().toString());
                    // Hides the soft keyboard once all three fragments have the query.
                    InputMethodUtils.hideSoftInput(SearchActivity.this);
                }
                return false;
            }
        });
        // INVISIBLE hides the results but keeps their layout space until the first search.
        showResultView(View.INVISIBLE);
    }

    @Override
    public void initBar() {
        super.initBar();
        ImmersionBar.with(this).statusBarColor(R.color.white).navigationBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    private void initFragment() {
        fragmentArrayList.clear();
        fragmentArrayList.add(MusicItemFragment.newInstance(music_instrument));
        fragmentArrayList.add(ClassRoomItemFragment.newInstance(music_instrument));
        fragmentArrayList.add(CommunityItemFragment.newInstance());
        // MODE_FIXED spreads the three tabs across the full width.
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabIndicatorFullWidth(false);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary, null));
        // Both default text colours are the same; the visible selected and unselected styling
        // comes from the custom views changed in the listener below.
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.textColor), ContextCompat.getColor(this, R.color.textColor));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tabText);
                    if(tv != null){
                        // Selected tabs become 16 dp in textColor and unselected ones 14 dp in
                        // c9DA0A4, both converted to pixels for COMPLEX_UNIT_PX.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dp2px(SearchActivity.this, 16));
                        tv.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.textColor));
                    }
                }
                // Every selection calls the page fragment's initData, so returning to a tab runs
                // it again. tab.getPosition() indexes fragmentArrayList directly.
                fragmentArrayList.get(tab.getPosition()).initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tabText);
                    if(tv != null){
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dp2px(SearchActivity.this, 14));
                        tv.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.c9DA0A4));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                Log.i("ysc", tab.getPosition() + "-----onTabReselected");
            }
        });
        binding.viewPage.setAdapter(pageAdapter);
        // The list was just filled with three fragments, so the limit is 3 and never the 0 that
        // ViewPager2 rejects.
        binding.viewPage.setOffscreenPageLimit(fragmentArrayList.size());
        for (int i = 0; i < typeList.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPage, true,
                (tab, position) -> {
                    View mView = View.inflate(this, R.layout.item_tab_view, null);
                    TextView title = mView.findViewById(R.id.tabText);
                    // Position 0 starts in the selected colour because the pager opens on page 0;
                    // the others start unselected. The size stays at the layout default until the
                    // listener first runs.
                    if(position == 0){
                        title.setTextColor(ContextCompat.getColor(this, R.color.textColor));
                    }else {
                        title.setTextColor(ContextCompat.getColor(this, R.color.c9DA0A4));
                    }
                    title.setText(typeList.get(position));
                    title.setLayoutParams(title.getLayoutParams());
                    tab.setCustomView(mView);
                });
        tabLayoutMediator.attach();

    }


    /**
     * Same role as in RankActivity: hands out the prebuilt fragments and uses each instance's
     * hashCode as its item id.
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

    /**
     * Takes a View visibility constant and applies it to the tab row and the pager together.
     */
    private void showResultView(int show) {
        binding.tabLayout.setVisibility(show);
        binding.viewPage.setVisibility(show);
    }
}
