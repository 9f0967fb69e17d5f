/*
 * Hosts four category fragments (movie, teleplay, variety and cartoon) in a ViewPager under a row
 * of tabs. createView inflates the layout and calls setupPager, which builds the tab row first and
 * then the pager and its adapter. A tab tap moves the pager to that index, and the pager's
 * page-selected callback animates the tab row through FragmentContainerHelper. Because of this,
 * tab i and fragment i must stay in the same order.
 */
package com.belnofen.video.ui.fragment;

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
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.ui.v1.adapter.FragmentTabAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class VideoTabFragment extends BaseFragment {

    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private FragmentContainerHelper navigatorHelper;
    /**
     * One tab title for each fragment that setupPager adds, in the same order.
     */
    private String[] defaultTitles = {Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode("")};
    private List<String> tabTitles = Arrays.asList(defaultTitles);
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Builds the tab row and the helper that animates it. onPageSelected in setupPager relies on
     * navigatorHelper, so this must run first.
     */
    private void setupTabIndicator(View rootView) {
        MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_type);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY together with setLineWidth draws a fixed 20 dp underline whatever
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(ThemeColors.secondaryColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ThemeColors.primaryColor);
                colorTransitionPagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(16.0f);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here; the tab highlight follows through the
                        // page-change listener in setupPager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Dividers appear only between titles. The ColorDrawable subclass reports a 15 dp width,
        // which leaves a 15 dp gap between tabs.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 15);
            }
        });
        // The helper drives the indicator through handlePageSelected with a 300 ms overshoot
        // animation, rather than the indicator being bound to the ViewPager.
        navigatorHelper = new FragmentContainerHelper(magicIndicator);
        navigatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
        navigatorHelper.setDuration(300);
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);
        setupPager(root);
        return root;
    }

    /**
     * Builds the tab row first, so navigatorHelper already exists before any page-change event.
     */
    public void setupPager(View root) {
        setupTabIndicator(root);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        fragments.add(new MovieFragment());
        fragments.add(new TeleplayFragment());
        fragments.add(new VarietyFragment());
        fragments.add(new CartoonFragment());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This call keeps the tab highlight in step with swipes, since the indicator is
                // not attached to the pager.
                navigatorHelper.handlePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
