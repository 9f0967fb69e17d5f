/*
 * Hosts four video category pages in a ViewPager under a custom tab row, with header buttons for
 * sharing, the downloader, collections and search. Tapping a tab sets the pager item; the pager's
 * page-selected callback then passes the position to FragmentContainerHelper, which animates the
 * indicator. Other screens can switch tabs by posting an IndexHolder, and tapping the search field
 * posts a GoToSearchEvent instead of opening search here. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.belnofen.video.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.holder.IndexHolder;
import com.belnofen.video.holder.GoToSearchEvent;
import com.belnofen.video.ui.v2.activity.CollectActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v1.adapter.FragmentTabAdapter;
import com.belnofen.video.ui.v2.base.LazyFragment;
import com.belnofen.video.util2.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTabFragment extends LazyFragment {

    /**
     * Holds the four tab titles. Their order must match the fragments added in initViews, since
     * tab i shows page i.
     */
    private String[] tabTitles =
            new String[]{
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
            };

    private List<String> tabTitleList = Arrays.asList(tabTitles);
    /**
     * Is created in initTabIndicator and used from the pager's onPageSelected, so initViews builds
     * the tab row before it sets up the pager.
     */
    private FragmentContainerHelper indicatorHelper;

    private void initTabIndicator(View view) {
        MagicIndicator tabIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_type);

        CommonNavigator navigator = new CommonNavigator(getContext());

        navigator.setAdapter(
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return tabTitleList.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // MODE_EXACTLY together with the 50 dp width gives every tab an underline
                        // of the same fixed width, whatever its text length.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 50.0));
                        indicator.setColors(Color.WHITE);
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                        // The normal and selected colours are both white, so only the underline
                        // shows which tab is selected.
                        title.setNormalColor(Color.WHITE);
                        title.setSelectedColor(Color.WHITE);
                        title.setText(tabTitleList.get(index));
                        title.setTextSize(16);
                        title.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only changes the pager page; the pager listener then
                                        // moves the indicator, so a tap and a swipe take the same
                                        // path.
                                        viewPager.setCurrentItem(index);
                                    }
                                });
                        return title;
                    }
                });

        tabIndicator.setNavigator(navigator);
        // Uses middle dividers as spacing between titles; the drawable's getIntrinsicWidth
        // override makes each gap 15 dp wide.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(
                LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(
                new ColorDrawable() {
                    @Override
                    public int getIntrinsicWidth() {
                        return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getContext(), 15.0);
                    }
                });
        indicatorHelper = new FragmentContainerHelper(tabIndicator);
        // Sets the indicator animation to 300 ms with an overshoot of tension 2.0.
        indicatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
        indicatorHelper.setDuration(300);
    }

    /**
     * Switches to the tab whose index the event carries. The event is ignored if initViews has not
     * yet created the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToVideoEvent(IndexHolder indexHolder) {

        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(indexHolder.getIndex());
    }

    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Nullable
    @Override
    public View createContentView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_v2, container,
                false);
        initViews(view);
        return view;
    }

    @Override
    public void initImmersionBar() {
        // Applies the bar style only when the view exists and the fragment is visible to the user;
        // viewCreated is a flag from the base class.
        if (!viewCreated || !getUserVisibleHint()) {
            return;
        }
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Uses light status-bar icons with 0.2 alpha and a white navigation bar.
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the header buttons, then builds the tab row, then the pager, and must keep that order
     * because the pager listener uses indicatorHelper.
     */
    public void initViews(View view) {

        view.findViewById(R.id.share)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareHelper.share(getContext(), AppConfig.shareText, "");
                            }
                        });

        view.findViewById(R.id.downlaod)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getContext(), VideoDownloaderActivity.class));
                            }
                        });

        view.findViewById(R.id.collect)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getContext(), CollectActivity.class));
                            }
                        });

        ((TextView) view.findViewById(R.id.keyword_edt))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Posts an event rather than opening a screen; a subscriber
                                // elsewhere handles the move to search.
                                EventBus.getDefault().post(new GoToSearchEvent());
                            }
                        });

        initTabIndicator(view);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The page order must match tabTitles.
        fragments.add(new MovieListFragment());
        fragments.add(new TeleplayFragment());
        fragments.add(new VarietyFragment());
        fragments.add(new CartoonFragment());

        // With this behaviour only the visible page reaches the resumed state; the other pages
        // stop at started.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Moves the indicator for every page change, whether it comes from a
                        // swipe, a tab tap or an IndexHolder event.
                        indicatorHelper.handlePageSelected(position);
                    }
                });
    }
}
