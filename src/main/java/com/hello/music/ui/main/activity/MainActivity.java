/*
 * Builds the app's main tabbed screen by creating five fragments in a fixed order and handing
 * them, with titles and icon arrays, to the EasyNavigationBar, so list index equals tab index. Tab
 * clicks and page swipes are both intercepted: index 4 opens login for a signed-out user, and
 * index 3 shows a KeyboardDialog instead of staying on a page. A sticky ChooseInstrument event,
 * received while registered between onStart and onStop, updates the cached instrument and
 * forwards it to the home and classroom fragments. toChooseInstrument sends that cached value back
 * out, and two back presses within two seconds end the process.
 */
package com.hello.music.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivityTabBarBinding;
import com.hello.music.ui.classroom.ClassRoomHomeFragment;
import com.hello.music.ui.community.CommunityFragment;
import com.hello.music.ui.keyboard.KeyBoardFragment;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.dialog.KeyboardDialog;
import com.hello.music.ui.main.entity.ChooseInstrument;
import com.hello.music.ui.main.fragment.HomeFragment;
import com.hello.music.ui.mine.MineFragment;
import com.hello.music.ui.practice.MidiService;
import com.hello.music.ui.widget.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityTabBarBinding, BaseViewModel> {
    private List<Fragment> mFragments;
    /**
     * Starts at 0, so the first ChooseInstrument event whose instrument differs from 0 is
     * forwarded, and an event carrying the value already cached is dropped.
     */
    private int musical_instrument;
    /**
     * Created on first show and reused after that; dismissed and cleared in onDestroy so a later
     * show builds a new one.
     */
    private KeyboardDialog keyboardDialog;
    /**
     * Both icon arrays are indexed by tab position and must match tabTitles and mFragments in
     * length and order.
     */
    private int[] normalIcon = {R.mipmap.ic_home_nor, R.mipmap.ic_class_nor, R.mipmap.ic_social_nor, R.mipmap.ic_keyboard_nor, R.mipmap.ic_my_nor};
    private int[] selectIcon = {R.mipmap.ic_home_sel, R.mipmap.ic_class_sel, R.mipmap.ic_social_sel_selected, R.mipmap.ic_class_nor, R.mipmap.ic_my_sel};
    @Override
    public void initBar() {
        super.initBar();
        ImmersionBar.with(this).statusBarColor(R.color.white).navigationBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_tab_bar;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        // Fragments must exist before initBottomTab, because the bar receives mFragments when it
        // is built.
        initFragment();
        initBottomTab();
        // Runs on every initData; if MidiService is already running it receives another start
        // instead of a second instance being created.
        startService(new Intent(this, MidiService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(keyboardDialog != null){
            keyboardDialog.dismiss();
            keyboardDialog = null;
        }
    }

    private void initFragment(){
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new ClassRoomHomeFragment());
        mFragments.add(new CommunityFragment());
        mFragments.add(new KeyBoardFragment());
        mFragments.add(new MineFragment());
    }

    private void initBottomTab() {
        //底部文字数组
        String[] tabTitles = {getString(R.string.tab_string_1), getString(R.string.tab_string_2), getString(R.string.tab_string_3), getString(R.string.tab_string_4), getString(R.string.tab_string_5)};
        binding.navigationBar.titleItems(tabTitles)  //文字
            .normalIconItems(normalIcon)//正常图标
            .selectIconItems(selectIcon)//选择图标
            .fragmentList(mFragments)
            .fragmentManager(getSupportFragmentManager())
            .iconSize(24)//图标大小
            .tabTextSize(11)//底部tab字体大小
            .tabTextTop(1)//文字与图标的间距
            .normalTextColor(Color.parseColor("#BBC3CA"))//普通状态下的字体颜色
            .selectTextColor(Color.parseColor("#222222"))//选中状态下的字体颜色
            .scaleType(ImageView.ScaleType.CENTER_INSIDE)
            .navigationBackground(Color.parseColor("#FFFFFF"))//底部栏背景色
            .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                @Override
                public boolean onTabSelectEvent(View view, int position) {
                    // Returns true only for position 3, and for position 4 when nobody is logged
                    // in. For example, tapping position 4 while signed out opens LoginActivity
                    // with type 1, and a signed-in user gets false and normal selection.
                    if(!UserHelper.isLogin() && position == 4){
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",1);
                        startActivity(LoginActivity.class,bundle);
                        return true;
                    }else if(position == 3){
                        showKeyBoardDialog();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onTabReSelectEvent(View view, int i) {
                    return false;
                }
            })
            .lineHeight(1)//顶部横线高度
            .lineColor(Color.parseColor("#F4F6F9"))//顶部横线颜色
            .navigationHeight(48)//底部栏的高度
            .smoothScroll(true)
            .canScroll(true)
            .mode(0)
            .build();

        // Swipes need their own handling because canScroll(true) lets the pager reach page 3
        // without a tab click.
        binding.navigationBar.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last page selected other than the keyboard page; it starts at 0.
            private int currentPosition;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 3 the dialog is shown and the bar is moved back. For example, a swipe
                // from page 2 to page 3 shows the dialog and reselects tab 2, and currentPosition
                // stays 2.
                if(position == 3){
                    // 键盘页以弹窗展示，切回之前的页面
                    showKeyBoardDialog();
                    binding.navigationBar.selectTab(currentPosition, false);
                }else{
                    currentPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showKeyBoardDialog() {
        if(keyboardDialog == null){
            keyboardDialog = new KeyboardDialog(this);
        }
        keyboardDialog.show();
    }

    private void hideAllFragment(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // Looks fragments up by tags "0" to "4", the list index as a string, and hides only
            // the ones found.
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(i + "");
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets the commit run even after state is saved, at the cost of
        // the hide possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to exit and super.onKeyDown is skipped for it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last press that showed the toast; 0 makes the first press always show it.
     */
    private long exitTime = 0;

    private void exit() {
        // For example, a press at 10000 ms shows the toast and stores 10000; a second press at
        // 11500 ms (gap 1500) ends the process, while one at 12500 ms (gap 2500) shows the toast
        // again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Ends the process directly rather than finishing the activity, so onDestroy and later
            // lifecycle callbacks do not run.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids EventBus rejecting a second registration of the same subscriber.
        // Registering also delivers any pending sticky ChooseInstrument.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration lasts from onStart to onStop, so a screen only paused under a dialog-like
        // activity still gets the events. A sticky event posted while stopped waits for the next
        // onStart.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChooseInstrument(ChooseInstrument event) {
        // Removing the sticky event keeps it from being delivered again at the next registration;
        // delivery on the main thread keeps the fragment calls on the UI thread.
        EventBus.getDefault().removeStickyEvent(event);
        if(musical_instrument != event.instrument){
            musical_instrument = event.instrument;
            // Only HomeFragment and ClassRoomHomeFragment receive the event; the other tabs are
            // skipped.
            if(mFragments != null && !mFragments.isEmpty()){
                for (Fragment fragment:mFragments) {
                    if(fragment instanceof HomeFragment){
                        ((HomeFragment)fragment).onChooseInstrument(event);
                    }else if(fragment instanceof ClassRoomHomeFragment){
                        ((ClassRoomHomeFragment)fragment).onChooseInstrument(event);
                    }
                }
            }
        }
    }

    /**
     * Sends the cached instrument, which is 0 if no event has arrived yet, under the "instrument"
     * key.
     */
    public void toChooseInstrument() {
        Bundle bundle = new Bundle();
        bundle.putInt("instrument",musical_instrument);
        startActivity(ChooseInstrumentActivity.class,bundle);
    }
}
