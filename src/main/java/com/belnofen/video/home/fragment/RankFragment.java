/*
 * Builds a ranking page of six RankListFragment pages in a ViewPager, with a MagicIndicator tab
 * strip above them. createContentView inflates the layout and calls initViewPager, which fills the
 * pager and then calls initIndicator to build the titles and the FragmentContainerHelper. Tapping
 * a title moves the pager, and every page selection is passed to the helper, which animates the
 * indicator line. The titles list and the fragments list are matched by index: the i-th title
 * selects the i-th page.
 */
package com.belnofen.video.home.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cosmos.tv.R;
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.ui.fragment.RankListFragment;
import com.belnofen.video.ui.v1.adapter.FragmentTabAdapter;
import com.belnofen.video.ui.v2.base.LazyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class RankFragment extends LazyFragment {
    /**
     * Six titles; the count and order must match the six fragments added in initViewPager, because
     * a tab's index is passed straight to setCurrentItem.
     */
    private String[] titles = new String[]{
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt("")
    };
    /**
     * A fixed-size view backed by the titles array; getCount reads its size.
     */
    private List<String> titleList = Arrays.asList(titles);
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Assigned in initIndicator and used in onPageSelected to move the indicator.
     */
    private net.lucode.hackware.magicindicator.FragmentContainerHelper indicatorHelper;

    private void initIndicator(View view) {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // line width is given explicitly below
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // 20 dp converted to pixels for the screen density; MODE_EXACTLY makes the line
                // use this width.
                indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20));
                // The line uses the same colour as the selected title.
                indicator.setColors(ThemeColors.secondaryColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(ThemeColors.primaryColor);
                title.setSelectedColor(ThemeColors.secondaryColor);
                title.setText(titleList.get(index));
                title.setTextSize(16);
                // index is captured as final, so each title moves the pager to its own page.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        });
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // Dividers appear only between titles; the ColorDrawable has no colour set, so it is
        // transparent and only its 15 dp intrinsic width shows, as spacing.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getContext(), 15);
            }
        });

        indicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper(magicIndicator);
        // Indicator moves take 300 ms with an overshoot of tension 2.
        indicatorHelper.setInterpolator(new OvershootInterpolator(2));
        indicatorHelper.setDuration(300);
    }

    private void initViewPager(View v) {
        viewPager = v.findViewById(R.id.viewpager);
        fragments.add(RankListFragment.newInstance(Strings.decrypt("")));
        fragments.add(RankListFragment.newInstance(Strings.decrypt("")));
        fragments.add(RankListFragment.newInstance(Strings.decrypt("")));
        fragments.add(RankListFragment.newInstance(Strings.decrypt("")));
        fragments.add(RankListFragment.newInstance(Strings.decrypt("")));
        fragments.add(RankListFragment.newInstance(Strings.decrypt("")));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and title taps both end here, so the indicator follows both.
                indicatorHelper.handlePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the pager has its adapter; indicatorHelper is assigned here, before a user
        // can change the page.
        initIndicator(v);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rank_v2, container, false);
        initViewPager(v);
        return v;
    }

    @Override
    public void initImmersionBar() {
        // Same visibility guard as the personal page, but with dark status-bar text.
        if (!viewCreated || !getUserVisibleHint())
            return;
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }
}
