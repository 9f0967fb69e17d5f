/*
 * Hosts the home screen: a five-page NoSwipeViewPager of fragments driven by a MagicIndicator tab
 * bar, plus startup of the native security module, the ad SDK and the remote config. onCreate sets
 * the layout, publishes this activity through a static field, builds the pager, which then builds
 * the indicator since tab clicks need viewPager, starts the SDKs and registers with EventBus.
 * Other components switch tabs by posting GoToSearchEvent or GoToVideoEvent, or by calling
 * switchTab through getInstance. The back key goes through onKeyDown to a press-twice-to-exit
 * check.
 */
package com.belnofen.video.ui.v2.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.cosmos.tv.R;
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.crypto.StringDecryptor;
import com.belnofen.video.net.HttpClient;
import com.belnofen.video.net.HttpResponse;
import com.belnofen.video.net.ResponseCallback;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.holder.GoToVideoEvent;
import com.belnofen.video.holder.IndexHolder;
import com.belnofen.video.holder.GoToSearchEvent;
import com.belnofen.video.home.fragment.MyFragment;
import com.belnofen.video.home.fragment.RankFragment;
import com.belnofen.video.home.fragment.RecommendFragment;
import com.belnofen.video.home.fragment.SearchFragment;
import com.belnofen.video.home.fragment.VideoTabFragment;
import com.belnofen.video.ui.v1.adapter.FragmentTabAdapter;
import com.belnofen.video.ui.v2.base.BaseActivity;
import com.belnofen.video.ui.widget.NoSwipeViewPager;
import com.belnofen.video.webview.ConfigHandler;
import com.xieqing.yfoo.advertising.AdManager;
import com.xieqing.yfoo.nativesecurity.SecurityJNI;

import app.support.MirrorSelector;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Title i labels page i, so this order must match the order fragments are added in
     * initViewPager; the indicator's tab count comes from this array's length.
     */
    private static final String[] TAB_TITLES ={
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt("")};

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NoSwipeViewPager viewPager;
    /**
     * Assigned in onCreate, so getInstance returns null until the first MainActivity is created
     * and afterwards the most recently created one.
     */
    private static MainActivity instance;
    public static MainActivity getInstance(){
        return instance;
    }

    private String defaultTitle = Strings.decrypt("");
    private List<String> titles = Arrays.asList(TAB_TITLES);

    /**
     * The ad manager is configured with a base URL before start and loadAd. The mirror lookup is
     * asynchronous, so onCreate returns before any remote config arrives.
     */
    private void initSdk(){
        SecurityJNI.nativeInit(this);
        AdManager.getInstance().setBaseUrl(Strings.decrypt(""));
        AdManager.getInstance().start(10022L, this);
        AdManager.getInstance().loadAd();
        // Pick a reachable mirror, then fetch the remote config from it and apply it.
        MirrorSelector.findAvailableMirror(MainActivity.this, AppConfig.baseUrl, new MirrorSelector.MirrorCallback() {
            @Override
            public void onSuccess(String mirrorUrl) {
                Strings.decrypt("");
                String log = Strings.decrypt("") + mirrorUrl;
                // The chosen mirror replaces the global base URL before buildUrl is called, so the
                // config request and anything else reading AppConfig.baseUrl later use that
                // mirror.
                AppConfig.baseUrl = mirrorUrl;
                String url = AppConfig.buildUrl();
                Strings.decrypt("");
                String log2 = Strings.decrypt("") + url;
                HttpClient.get(AppConfig.buildUrl(), new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        // Only a 200 response with a non-empty body is decrypted and applied;
                        // anything else is ignored, and whatever config was already in place
                        // stays.
                        if (response.getStatusCode() == 200 && !TextUtils.isEmpty(response.getBody())) {
                            Strings.decrypt("");
                            String str = Strings.decrypt("") + response.getBody();
                            // The response body is encrypted text; StringDecryptor turns it into
                            // the JSON that ConfigHandler applies to this activity.
                            String json = StringDecryptor.decrypt(response.getBody());
                            Strings.decrypt("");
                            String str2 = Strings.decrypt("") + json;
                            ConfigHandler.applyConfig(MainActivity.this, json);
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Reached when no mirror can be used; a dialog is shown and no config request is
                // made.
                MirrorSelector.showCopyDialog(MainActivity.this);
            }
        });
    }

    /**
     * Must run after viewPager is assigned, because each title's click handler and the page
     * listener below use it; initViewPager calls this last for that reason.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                // Each tab takes an equal share of the screen width; for example, a 1080 px wide
                // screen with 5 titles gives each title 216 px.
                title.setWidth(ScreenUtils.getScreenWidth() / titles.size());
                title.setTextSize(18);
                title.setTypeface(null, Typeface.BOLD);
                title.setNormalColor(ThemeColors.parse(Strings.decrypt("")));
                title.setSelectedColor(getResources().getColor(R.color.colorAccent));
                title.setText(titles.get(index));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A divider with intrinsic width 0 dp is drawn between titles but takes no space, so the
        // equal widths above still add up to the full screen.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MainActivity.this, 0.0);
            }
        });

        // The helper drives the indicator's selection animation, a 300 ms overshoot; it is told
        // about every page change through onPageSelected, including changes made by switchTab.
        final FragmentContainerHelper pagerHelper = new FragmentContainerHelper(magicIndicator);
        pagerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        pagerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerHelper.handlePageSelected(position);
            }
        });
    }

    private void initViewPager(){
        fragments.add(new RecommendFragment());
        fragments.add(new VideoTabFragment());
        fragments.add(new SearchFragment());
        fragments.add(new RankFragment());
        fragments.add(new MyFragment());

        viewPager = findViewById(R.id.viewPager);
        // Swiping is turned off, so pages change only through title taps or switchTab.
        viewPager.setCanSwipe(false);
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), 0, fragments);

        // Keeps up to two pages on each side of the current page alive instead of recreating them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentTabAdapter);
        // Every callback of this listener is empty; the indicator is kept in sync by the listener
        // added in initMagicIndicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {
            }

            @Override public void onPageSelected(int i) {
            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });

        initMagicIndicator();
    }

    @Override
    protected void setStatusBarColor() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.init();
    }

    /**
     * Left empty so the default finish never runs; the back key is consumed earlier in onKeyDown
     * and sent to handleExit.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press is
     * always far more than 2000 ms later and only shows the toast.
     */
    private long lastBackPressTime;
    public void handleExit() {
        // For example, a press at t followed by one at t+1500 ms exits, while one at t+2500 ms
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000){
            lastBackPressTime = System.currentTimeMillis();
            showToast(Strings.decrypt(""));
        }else{
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            // After every activity is finished, the process is killed so the app fully exits and
            // does not linger in the background.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void switchTab(int index){
        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        MainActivity.instance = this;
        initViewPager();
        initSdk();
        // Registered after the pager exists, because both subscribers call switchTab, which uses
        // viewPager; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToSearchEvent(GoToSearchEvent s) {
        Strings.decrypt("");
        switchTab(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToVideoEvent(GoToVideoEvent event){
        Strings.decrypt("");
        switchTab(1);
        // After jumping to the video page, the event's inner tab index is forwarded as an
        // IndexHolder for whichever subscriber handles it.
        EventBus.getDefault().post(new IndexHolder(event.getTabIndex()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true; other keys return false without calling super, so
        // they are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleExit();
            return true;
        }

        return false;
    }

}
