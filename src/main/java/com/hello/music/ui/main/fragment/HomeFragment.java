/*
 * Builds the home screen: a row of category tabs above a ViewPager2 of NormalFragment pages, all
 * filtered by the currently chosen instrument. updateData rebuilds typeList from five fixed local
 * entries plus the server's type list. initFragment then turns each entry into a page and binds
 * the tabs to the pager through TabLayoutMediator. typeList, fragmentArrayList and
 * musical_instrument are shared by the request callbacks, the tab callbacks and PageAdapter, so a
 * page count, tab label or instrument value always comes from the latest rebuild. A separate
 * message-count request drives the red dot and runs on every resume as well as on each rebuild.
 */
package com.hello.music.ui.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.FragmentTabBar1Binding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MainActivity;
import com.hello.music.ui.main.activity.SearchActivity;
import com.hello.music.ui.main.entity.ChooseInstrument;
import com.hello.music.ui.main.entity.MusicTypeEntity;
import com.hello.music.ui.mine.activity.MessageNotificationListActivity;
import com.hello.music.ui.mine.entity.MessageCount;
import com.hello.music.ui.widget.DebounceListener;
import com.hello.music.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.DpUtil;

public class HomeFragment extends BaseFragment<FragmentTabBar1Binding, BaseViewModel> implements View.OnClickListener {
    /**
     * Created in initData and only handed to the pager in initFragment, so it must exist before
     * the first type-list response arrives.
     */
    PageAdapter pageAdapter;

    /**
     * Tab order matters: indexes 0 to 4 are the fixed local entries, and server types start at
     * index 5.
     */
    ArrayList<MusicTypeEntity> typeList = new ArrayList<>();
    /**
     * Pages built from typeList, index for index. PageAdapter reads this list directly, so its
     * size is the pager's item count.
     */
    ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();

    /**
     * Sent as the musical_instrument query value and passed to every page and to search. It starts
     * at 1 and changes only through onChooseInstrument.
     */
    private int musical_instrument = 1;
    /**
     * The mediator of the latest rebuild; detached before the next one is attached.
     */
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Query of the latest type-list request; only its answer is added to typeList.
     */
    private HashMap<String, String> typeArgs;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab_bar_1;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // The pages go into this fragment's child manager, so they live and go with the home tab.
        pageAdapter = new PageAdapter(this);
        binding.message.setOnClickListener(this);
    }

    /**
     * Clears the old tabs and types before each rebuild, so calling this again after an instrument
     * change does not append to stale entries.
     */
    private void updateData() {
        binding.tabLayout.removeAllTabs();

        typeList.clear();
        // The fixed entries use negative ids -9, -8, -7, -5 and -6. They keep positions 0 to 4
        // ahead of any server types, and initFragment and the tab callbacks key their special
        // cases on those positions.
        typeList.add(new MusicTypeEntity(-9, getString(R.string.home_string_3), musical_instrument));
        typeList.add(new MusicTypeEntity(-8, getString(R.string.home_string_4), musical_instrument));
        typeList.add(new MusicTypeEntity(-7, getString(R.string.home_string_5), musical_instrument));
        typeList.add(new MusicTypeEntity(-5, "vip", musical_instrument));
        typeList.add(new MusicTypeEntity(-6, "儿童精选", musical_instrument));
        HashMap<String, String> args = new HashMap<>();
        args.put("musical_instrument", String.valueOf(musical_instrument));
        typeArgs = args;
        // The pages are built only inside this callback. On success the server types are appended
        // after the fixed five. On error initFragment still runs with just the five fixed entries,
        // so the pager is never left empty.
        NetworkManager.INSTANCE.get("http://api.example//api/client/music/music_type/list", args, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // An answer to an earlier request (another instrument, or an earlier view) is
                // dropped, so its types are not appended too; the latest request fills the tabs.
                if (args != typeArgs) return;
                // The type array sits under the response's "data" key and is parsed into
                // MusicTypeEntity objects with a Gson TypeToken.
                String data = GsonUtils.getStringFromJSON(result, "data");
                List<MusicTypeEntity> list = GsonUtils.jsonToBeanList(data, new TypeToken<List<MusicTypeEntity>>() {
                }.getType());

                typeList.addAll(list);
                initFragment();
            }

            @Override
            public void onError(int statusCode, String error) {
                initFragment();
            }
        });

        // Runs alongside the type request, not after it, so the red dot can update before the tabs
        // exist.
        getRedPoint();
    }

    /**
     * Refreshes the message red dot. Logged-out users get no request and the dot keeps its current
     * visibility.
     */
    private void getRedPoint() {
        if (!UserHelper.isLogin()) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        NetworkManager.INSTANCE.get("http://api.example//api/client/user/message/count", args, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // dismissDialog is called on both outcomes so no loading dialog is left open
                // whichever way the request ends.
                dismissDialog();
                MessageCount entity = GsonUtils.jsonToBean(result, MessageCount.class);

                // Shows the dot when the five counters add up to more than zero. For example,
                // system 0, follow 2, like 0, comment 1 and examine 0 add up to 3, so the dot
                // becomes visible; all zeros hide it.
                if (entity.getSystemNum() + entity.getFollowNum() + entity.getLikeNum() + entity.getCommentNum() + entity.getExamineNum() > 0) {
                    binding.redPoint.setVisibility(View.VISIBLE);
                } else {
                    binding.redPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks unread messages each time the fragment comes back to the foreground, for
        // example after returning from the message list.
        getRedPoint();
    }

    /**
     * Maps each type to a page. The second newInstance argument depends only on position: 0 to 1,
     * 1 to 2, 2 to 3, 3 to 1, 4 to 4, and -1 for every server type. With three server types,
     * typeList has 8 entries and positions 5, 6 and 7 all get -1.
     */
    private void initFragment() {
        fragmentArrayList.clear();
        for (int i = 0; i < typeList.size(); i++) {
            if (i == 0) {
                fragmentArrayList.add(NormalFragment.newInstance(typeList.get(i).getId(), 1, musical_instrument, typeList.get(i).getName()));
            } else if (i == 1) {
                fragmentArrayList.add(NormalFragment.newInstance(typeList.get(i).getId(), 2, musical_instrument, typeList.get(i).getName()));
            } else if (i == 2) {
                fragmentArrayList.add(NormalFragment.newInstance(typeList.get(i).getId(), 3, musical_instrument, typeList.get(i).getName()));
            } else if (i == 3) {
                //会员
                fragmentArrayList.add(NormalFragment.newInstance(typeList.get(i).getId(), 1, musical_instrument, typeList.get(i).getName()));
            } else if (i == 4) {
                //儿童
                fragmentArrayList.add(NormalFragment.newInstance(typeList.get(i).getId(), 4, musical_instrument,typeList.get(i).getName()));
            } else {
                fragmentArrayList.add(NormalFragment.newInstance(typeList.get(i).getId(), -1, musical_instrument,typeList.get(i).getName()));
            }
        }
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setTabIndicatorFullWidth(false);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary, null));
        // Selected and unselected text colours are the same. The selected state is shown instead
        // by the indicator and by the size change in the listener below.
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.textColor), ContextCompat.getColor(getContext(), R.color.textColor));
        // The listener of an earlier rebuild goes first; the mediator below adds its own again.
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Positions 3 and 4 use plain ImageView custom views with no tabText child, so
                // only text tabs are resized, to 16dp when selected and back to 14dp when
                // unselected.
                if (view != null && tab.getPosition() != 3 && tab.getPosition() != 4) {
                    TextView tabText = view.findViewById(R.id.tabText);
                    if (tabText != null) {
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dp2px(getContext(), 16));
                    }
                }
                // The top background follows the selected tab. Position 4 also stretches topBg to
                // MATCH_PARENT height before setting its image.
                if (tab.getPosition() == 3) {
                    binding.topBg.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_vip));
                } else if (tab.getPosition() == 4) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topBg.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.topBg.setLayoutParams(params);
                    binding.topBg.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_children_2));
                } else {
                    binding.topBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_home_top_normal_bg));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && tab.getPosition() != 3 && tab.getPosition() != 4) {
                    TextView tabText = view.findViewById(R.id.tabText);
                    if (tabText != null) {
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dp2px(getContext(), 14));
                    }
                }
                // Leaving the children tab gives topBg back the layout's 160dp height.
                if (tab.getPosition() == 4) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topBg.getLayoutParams();
                    params.height = DpUtil.dp2px(getContext(), 160);
                    binding.topBg.setLayoutParams(params);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("ysc", tab.getPosition() + "-----onTabReselected");
            }
        });
        binding.viewPage.setAdapter(pageAdapter);
        // Setting the limit to the page count keeps every page alive off screen, so switching tabs
        // does not recreate a page or reload it.
        binding.viewPage.setOffscreenPageLimit(fragmentArrayList.size());
        for (int i = 0; i < typeList.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }
        // TabLayoutMediator ties tab positions to pager pages; autoRefresh true re-creates the
        // tabs when the adapter's data changes. The callback gives positions 3 and 4 image-only
        // tabs and inflates item_tab_view with the type name for every other position.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPage, true, (tab, position) -> {
            if (position == 3) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.mipmap.ic_title_vip);
                tab.setCustomView(imageView);
            }else if (position == 4) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.mipmap.ic_title_children_nor);
                tab.setCustomView(imageView);
            } else {
                View view = View.inflate(getContext(), R.layout.item_tab_view, null);
                ((TextView) view.findViewById(R.id.tabText)).setText(typeList.get(position).getName());
                tab.setCustomView(view);
            }
        });
        tabLayoutMediator.attach();
    }

    @Override
    public void initBar() {
        super.initBar();
        // Dark status-bar icons for the light home header.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        // DebounceListener filters rapid repeat taps. The instrument picker is opened by
        // MainActivity, which reports the choice back through onChooseInstrument.
        binding.changeType.setOnClickListener(new DebounceListener() {
            @Override
            protected void onClick() {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof MainActivity) {
                    MainActivity activity = (MainActivity) fragmentActivity;
                    activity.toChooseInstrument();
                }
            }
        });
        binding.search.setOnClickListener(new DebounceListener() {
            @Override
            protected void onClick() {
                // Search opens with the current instrument, so results match the instrument the
                // tabs are showing.
                SearchActivity.startActivity(getContext(), musical_instrument);
            }
        });

        // First load of tabs and pages once the click listeners are set. The pages are built anew
        // from each answer, so the pager keeps no saved page state naming the earlier ones.
        binding.viewPage.setSaveEnabled(false);
        updateData();
    }

    /**
     * Serves pages straight from fragmentArrayList instead of building them on demand, so
     * createFragment returns the same instances initFragment made.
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.message) {
            // When UserHelper.checkGoLogin returns true, the message list is not opened.
            if (UserHelper.checkGoLogin(getContext())) return;
            startActivity(MessageNotificationListActivity.class);
        }
    }

    /**
     * Only a different instrument triggers work. The label switches to home_string_9 for
     * instrument 2 and home_string_2 otherwise, then the whole tab set is rebuilt for the new
     * value.
     */
    public void onChooseInstrument(ChooseInstrument instrument) {
        if (musical_instrument != instrument.instrument) {
            musical_instrument = instrument.instrument;
            if (musical_instrument == 2) {
                binding.changeType.setText(getString(R.string.home_string_9));
            } else {
                binding.changeType.setText(getString(R.string.home_string_2));
            }
            updateData();
        }
    }
}
