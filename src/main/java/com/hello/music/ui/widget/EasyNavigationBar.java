/*
 * The constructor stacks three children vertically: the pager, a divider line and an empty tab
 * row. The builder methods only store values, except canScroll, which takes effect on the pager at
 * once. build() turns the stored values into tab views, gives the pager an adapter over the
 * fragment list, and listens for page changes. showSelected is the one place that recolours tabs,
 * and it runs from build(), from swipes and from selectTab.
 */
package com.hello.music.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hello.music.R;
import com.hello.music.utils.UIUtil;

import java.util.List;

/**
 * A bottom tab bar over a ViewPager of the given fragments, one tab (icon over title) per page.
 * It is configured through its builder methods and made by build(). A tab tap goes first to the
 * OnTabClickListener: onTabSelectEvent returning true keeps the current tab (the tap is handled
 * there), false selects the tapped one; a tap on the current tab goes to onTabReSelectEvent. Sizes
 * are in dp and text sizes in sp.
 */
public class EasyNavigationBar extends LinearLayout {
    private String[] titleItems;
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * These defaults apply when the matching setter is not called. They are converted from dp or
     * sp only inside build(), so a change made after build() shows only if build() runs again.
     */
    private int iconSize = 24;
    private int tabTextSize = 12;
    private int tabTextTop = 2;
    private int normalTextColor = Color.GRAY;
    private int selectTextColor = Color.BLACK;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private int navigationBackground = Color.WHITE;
    private OnTabClickListener onTabClickListener;
    private int lineHeight = 1;
    private int lineColor = Color.LTGRAY;
    private int navigationHeight = 56;
    /**
     * False by default, so a tab tap jumps straight to its page.
     */
    private boolean smoothScroll;
    /** 0 is the plain bar (tabs of equal width); it is the only mode. */
    private int mode;

    /**
     * The pager is created in the constructor, so getViewPager() and canScroll() work before
     * build().
     */
    private final Pager viewPager;
    private final View line;
    private final LinearLayout tabLayout;

    public interface OnTabClickListener {
        /** True when the tap was handled and the tab is not to be selected. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new Pager(context);
        // FragmentPagerAdapter needs its ViewPager to have a view id, because it uses that id to
        // name the fragments it adds.
        viewPager.setId(R.id.navigation_pager);
        // A height of 0 with weight 1 gives the pager all the height that the line and the tab row
        // leave over.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        addView(line);
        tabLayout = new LinearLayout(context);
        addView(tabLayout);
    }

    /**
     * The length of this array sets the number of tabs that build() makes.
     */
    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    /**
     * Both icon arrays are indexed by tab position in showSelected. Each must be at least as long
     * as titleItems, or recolouring a tab throws.
     */
    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    /**
     * The adapter reads this list each time getItem or getCount runs. The number of pages
     * therefore comes from the list, not from the number of titles.
     */
    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    public EasyNavigationBar tabTextTop(int tabTextTop) {
        this.tabTextTop = tabTextTop;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar navigationBackground(int navigationBackground) {
        this.navigationBackground = navigationBackground;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** The line above the tabs, in dp. */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    /** Whether a tab tap scrolls to its page or jumps there. */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    /** Whether the pages can be swiped. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        // Unlike the other setters, this one changes the pager directly and needs no build() to
        // take effect.
        viewPager.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar build() {
        Context context = getContext();
        // dp2px converts the stored dp values to pixels for the current screen.
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dp2px(context, lineHeight)));
        line.setBackgroundColor(lineColor);
        tabLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dp2px(context, navigationHeight)));
        tabLayout.setBackgroundColor(navigationBackground);
        // Clearing the row first means a second build() replaces the tabs instead of adding more.
        tabLayout.removeAllViews();
        for (int i = 0; i < titleItems.length; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // The tag is the tab's position, which the click reads.
            tab.setTag(i);
            // All tabs share one handler, which reads the position back from the tag.
            tab.setOnClickListener(this::onTabClick);
            ImageView icon = new ImageView(context);
            icon.setScaleType(scaleType);
            int size = UIUtil.dp2px(context, iconSize);
            // The icon is a square of iconSize dp. The title below it keeps its own size and has a
            // top margin of tabTextTop.
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setText(titleItems[i]);
            title.setTextSize(tabTextSize);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = UIUtil.dp2px(context, tabTextTop);
            tab.addView(title, params);
            // A width of 0 with weight 1 gives every tab an equal share: four tabs on a 1080 px
            // wide bar get 270 px each.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With this behaviour only the current page's fragment is resumed; the other loaded pages
        // stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Swipes reach showSelected through this listener, since they never pass through
        // onTabClick.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        // Paints the first selection, which is page 0 unless the pager was moved before build().
        showSelected(viewPager.getCurrentItem());
        return this;
    }

    /**
     * For example, with page 0 current and tab 2 tapped, the tap is not a reselect. If
     * onTabSelectEvent returns false, selectTab(2, smoothScroll) moves the pager and recolours the
     * tabs.
     */
    private void onTabClick(View tab) {
        int position = (int) tab.getTag();
        if (position == viewPager.getCurrentItem()) {
            if (onTabClickListener != null) {
                // The value this call returns is not used, and a reselect never changes the page.
                onTabClickListener.onTabReSelectEvent(tab, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(tab, position)) {
            return;
        }
        selectTab(position, smoothScroll);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void selectTab(int position, boolean smoothScroll) {
        // Changing the page also fires onPageSelected, so showSelected can run twice. It only sets
        // colours and icons, so repeating it changes nothing.
        viewPager.setCurrentItem(position, smoothScroll);
        showSelected(position);
    }

    /**
     * Relies on the child order that build() creates: child 0 of each tab is its icon and child 1
     * its title.
     */
    private void showSelected(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabLayout.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? selectIconItems[i] : normalIconItems[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectTextColor : normalTextColor);
        }
    }

    /** A ViewPager that can be kept from swiping. */
    private static class Pager extends ViewPager {
        /**
         * When false, both touch methods return false, so swipes never move the page while
         * setCurrentItem still does.
         */
        boolean canScroll = true;

        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The && skips the superclass entirely when scrolling is off, so it never begins
            // tracking a drag.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
