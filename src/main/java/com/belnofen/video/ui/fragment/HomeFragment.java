/*
 * Hosts a ViewPager of five category fragments under a row of five titles, plus buttons that share
 * text, open VideoDownloaderActivity or CollectActivity, and switch to the search tab. initView
 * wires the buttons, builds the MagicIndicator title row, and then fills the pager with
 * RecommendFragment, MovieFragment, TeleplayFragment, VarietyFragment and CartoonFragment, in the
 * same order as the titles. Tapping a title sets the pager page, and each page selection is
 * forwarded to a FragmentContainerHelper that animates the line under the selected title.
 */
package com.belnofen.video.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.util2.ShareHelper;
import com.belnofen.video.ui.v1.activity.CollectActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v1.adapter.FragmentTabAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.belnofen.video.ui.v1.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HomeFragment extends BaseFragment {
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Moves the line only when told which page is selected. It is created in initMagicIndicator,
     * which runs before the pager listener that calls it is added.
     */
    private net.lucode.hackware.magicindicator.FragmentContainerHelper indicatorHelper;
    /**
     * One title per pager fragment, in the order they are added in initView, so title i selects
     * page i.
     */
    private String[] categoryNames = new String[]{Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")};
    private List<String> categoryTitles = Arrays.asList(categoryNames);
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView keywordView;


    private void initMagicIndicator(View view) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_type);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryTitles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY with a 50dp width gives each title the same fixed-width line,
                // whatever the width of its text.
                indicator.setLineWidth(UIUtil.dip2px(context, 50.0));
                indicator.setColors(ThemeColors.secondaryColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ThemeColors.primaryColor);
                colorTransitionPagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
                colorTransitionPagerTitleView.setText(categoryTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // viewPager is read at click time, so it being assigned after this method
                        // runs does not matter.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable made without a color draws nothing; overriding its width turns it into a
        // 15dp gap between neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 15.0);
            }
        });

        // The helper is bound to the indicator only, not the pager, so it animates (overshoot, 300
        // ms) only when handlePageSelected is called.
        indicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper(magicIndicator);
        indicatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
        indicatorHelper.setDuration(300);
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    /**
     * Returns the pager created in initView; it is null before createView has run.
     */
    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public void initView(View view) {
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.share(getContext(), AppConfig.shareText, "");
            }
        });

        view.findViewById(R.id.downlaod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), VideoDownloaderActivity.class));
            }
        });

        view.findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), CollectActivity.class));
            }
        });

        keywordView = view.findViewById(R.id.keyword_edt);
        keywordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search field switches MainActivity to its search tab instead of
                // taking input here.
                MainActivity.getInstance().selectTab(R.id.tab_search);
            }
        });


        initMagicIndicator(view);

        viewPager = view.findViewById(R.id.viewpager);

        // Each child gets this fragment as its parent, and the add order must match categoryNames.
        fragments.add(new RecommendFragment(HomeFragment.this));
        fragments.add(new MovieFragment(HomeFragment.this));
        fragments.add(new TeleplayFragment(HomeFragment.this));
        fragments.add(new VarietyFragment(HomeFragment.this));
        fragments.add(new CartoonFragment(HomeFragment.this));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        pagerAdapter = new FragmentTabAdapter(
                getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection is forwarded and scroll offsets are ignored, so the line moves to
                // a page once it is selected instead of following a drag.
                indicatorHelper.handlePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
