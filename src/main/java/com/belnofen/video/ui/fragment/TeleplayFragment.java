/*
 * Shows a grid of videos that can be filtered, with pull-to-refresh and paged load-more. Five tab
 * rows (sort, type, year, area, star) are built from a category config, and tapping a tab stores
 * that tab's value and reloads from page 1. loadVideos puts the five current filter values and the
 * page number into a GET URL, parses the response and appends the items to the adapter, while
 * listVersion lets a reload drop answers to older requests. The config is parsed while the view is
 * created and again on each ConfigInitEvent, and the tab rows are rebuilt on the UI thread each
 * time. initViews creates refreshLayout, recyclerView and videoAdapter, which loadVideos and its
 * callbacks depend on, so it must run before any load.
 */
package com.belnofen.video.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.util2.VideoListParser;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Holds two kinds of state side by side: the filter selection (the currentX strings, set from the
 * tab rows) and the list paging (page and listVersion), and both feed into each request URL.
 */
public class TeleplayFragment extends BaseFragment {
    private static final String logTag = Strings.decrypt("");
    private RecyclerView recyclerView;
    private com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    /**
     * One-based page number sent with each request; onLoadMore raises it before the request, a
     * reload resets it to 1, and a load-more that fails after all retries lowers it again.
     */
    private int page = 1;
    private int listVersion;  // raised when a reload clears the list; answers to earlier requests are dropped
    private View rootView;
    /**
     * A single placeholder tab, used for all five rows until parseConfig supplies real labels;
     * Arrays.asList gives a fixed-size list backed by this array.
     */
    private String[] defaultTabs = {Strings.decrypt("")};
    private List<String> defaultTabList = Arrays.asList(defaultTabs);
    private MagicIndicator sortIndicator;
    private MagicIndicator areaIndicator;
    private MagicIndicator starIndicator;
    private MagicIndicator typeIndicator;
    private MagicIndicator yearIndicator;

    /**
     * Titles and values are parallel arrays: the tab at index i shows titles[i] and, when tapped,
     * puts values[i] into the matching currentX field. They stay null until parseConfig runs.
     */
    private String[] sortTitles;
    private String[] sortValues;
    private String[] typeTitles;
    private String[] typeValues;
    private String[] yearTitles;
    private String[] yearValues;
    private String[] areaTitles;
    private String[] areaValues;
    private String[] starTitles;
    private String[] starValues;

    /**
     * After parsing, each list is an Arrays.asList view of the matching titles array and is handed
     * to a setup method as the tab labels.
     */
    private List<String> sortList = new ArrayList<>();
    private List<String> typeList=new ArrayList<>();
    private List<String> yearList=new ArrayList<>();
    private List<String> areaList=new ArrayList<>();
    private List<String> starList=new ArrayList<>();
    /**
     * Current filter values, put into the URL in the order sort, type, year, area, star; an empty
     * value leaves its URL segment empty.
     */
    private String currentSort = Strings.decrypt("");  // 默认排序
    private String currentType="";  // 默认分类
    private String currentYear="";    // 默认日期
    private String currentArea="";    // 默认地区
    private String currentStar="";
    private VideoAdapter videoAdapter;

    public TeleplayFragment() {
    }

    /**
     * from == 2 means reload: clear the list and fetch page 1 again. Any other value (callers pass
     * 1) keeps the current items and appends the page in the page field. For example, after page 1
     * is shown, onLoadMore sets page to 2 and calls loadVideos(1), so the page 2 items are added
     * after the page 1 items.
     */
    private void loadVideos(final int from) {
        if(from==2){
            // The version is raised before the list is cleared, so callbacks still pending for the
            // old filter fail the version check and do not append stale rows to the new list.
            listVersion++;
            page = 1;
            // While the list is empty the adapter shows this loading view; setList(null) clears
            // the items.
            videoAdapter.setEmptyView(createLoadingView());
            videoAdapter.setList(null);
            videoAdapter.notifyDataSetChanged();
        }
        // Each request captures the version current when it starts; its callbacks compare against
        // listVersion to see whether a reload has happened since.
        final int version = listVersion;
        final Map<String, String> headers = new HashMap<>();
        headers.put(Strings.decrypt(""), Strings.decrypt(""));
        // Joins fixed URL pieces with the five filter values and the page number; the values are
        // concatenated as they are, with no encoding.
        final String tUrl=Strings.decrypt("")+currentSort+Strings.decrypt("")
                +currentType+Strings.decrypt("")+
                currentYear+Strings.decrypt("")+
                currentArea+Strings.decrypt("")+
                currentStar+Strings.decrypt("")+page;
        final RequestCall request = OkHttpUtils
                .get()
                .url(tUrl)
                .headers(headers)
                .build();
        // The same callback object is passed again on each retry, so retryCount counts across all
        // attempts of this one request.
        request.execute(new StringCallback() {
            private int retryCount = 0; // 记录重试次数

            @Override
            public void onResponse(String s, int i) {
                if (version != listVersion) return;
                // addData appends rather than replaces, which keeps earlier pages; on a reload the
                // list was already cleared above.
                List<VideoEntity> videoList = VideoListParser.parseNestedVideoList(s);
                videoAdapter.addData(videoList);
                videoAdapter.notifyDataSetChanged();
                // Either pull-to-refresh or load-more may have started this request, so each
                // spinner is stopped only if it is active, after a 100 ms delay.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(100);
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(100);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (version != listVersion) return;
                // Up to three retries, so four attempts in all: retryCount goes 0, 1, 2 on the
                // first three failures and each retries; the fourth failure finds 3 and shows the
                // error.
                if (retryCount < 3) {
                    retryCount++;
                    // Runs the same RequestCall again with this callback; the version check above
                    // still applies to the retried answers.
                    request.execute(this);
                } else {
                    // 最多重试 3 次后，返回错误信息
                    videoAdapter.setEmptyView(createErrorView());
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(100, false,Boolean.FALSE);
                    }
                    if (refreshLayout.isLoading()) {
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again; for example a failed page 3 sets page back to 2,
                        // and the next pull requests 3.
                        page--;
                        refreshLayout.finishLoadMore(100, false,false);
                    }
                }
            }
        });
    }
    //加载失败时显示的视图，点击重新加载
    private View createErrorView() {
        // Tapping the error view reloads from page 1 through loadVideos(2), which also puts the
        // loading view back.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideos(2);
            }
        });
        return view;
    }
    //加载时显示的视图，拦截点击
    private View createLoadingView() {
        View view = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }
    /**
     * Binds the area tab row to the given labels; a null list gives zero tabs. Each call installs
     * a new navigator, so calling it again with new labels rebuilds the row. A tap selects that
     * tab, moves the indicator to it, copies areaValues[index] into currentArea and reloads.
     */
    private void setupAreaIndicator(View view, final List<String> labels) {
        areaIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Scrolling tries to keep the selected tab at about 35% of the row's width.
        commonNavigator.setScrollPivotX(0.35f);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The wrap indicator paints a filled shape in the accent color behind the selected
                // title.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor); // 未选中时标签的字体颜色
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户选中某个标签时执行的操作
                        areaIndicator.onPageSelected(index);
                        areaIndicator.onPageScrolled(index, 0, 0);
                        // The bounds check covers the placeholder row: with defaultTabList shown,
                        // areaValues may still be null or shorter than the labels, and then
                        // currentArea stays as it was while the reload still runs.
                        if (areaValues != null && index < areaValues.length) currentArea = areaValues[index];
                        // 加载对应的视频列表
loadVideos(2);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        areaIndicator.setNavigator(commonNavigator);
    }
    /**
     * Same tab-row pattern as the area row, driving currentSort from sortValues; it is called once
     * with the placeholder in initViews and again after each successful parseConfig.
     */
    private void setupSortIndicator(View view, final List<String> labels) {
        sortIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor); // 未选中时标签的字体颜色
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户选中某个标签时执行的操作
                        sortIndicator.onPageSelected(index);
                        sortIndicator.onPageScrolled(index, 0, 0);
                        // Same bounds check as the area row; with the placeholder shown and no
                        // parsed values, currentSort keeps its initial default.
                        if (sortValues != null && index < sortValues.length) currentSort = sortValues[index];
                        // 加载对应的视频列表
loadVideos(2);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        sortIndicator.setNavigator(commonNavigator);
    }
    /**
     * Same tab-row pattern, driving currentStar from starValues for the star row.
     */
    private void setupStarIndicator(View view, final List<String> labels) {
        starIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor); // 未选中时标签的字体颜色
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户选中某个标签时执行的操作
                        starIndicator.onPageSelected(index);
                        starIndicator.onPageScrolled(index, 0, 0);
                        // Only an index within starValues changes the filter; the reload below
                        // runs either way.
                        if (starValues != null && index < starValues.length) currentStar = starValues[index];
                        // 加载对应的视频列表
loadVideos(2);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        starIndicator.setNavigator(commonNavigator);
    }


    /**
     * Reads the category config JSON, goes down two nested objects and takes five arrays, then
     * turns each entry into a title and a value. An entry containing the separator is split, with
     * part 0 as the title and part 1 as the value; an entry equal to one marker string gets an
     * empty value; any other entry uses itself as both. Any exception, including missing keys or a
     * split that yields fewer than two parts, is caught and printed, and the rows are then not
     * rebuilt.
     */
    private void parseConfig(){
        try{
            JSONObject jsonObject = (JSONObject) JSON.parse(AppConfig.getCategoryConfig());
            JSONObject m = jsonObject.getJSONObject(Strings.decrypt("")).getJSONObject(Strings.decrypt(""));
            JSONArray sort = m.getJSONArray(Strings.decrypt(""));
            JSONArray type = m.getJSONArray(Strings.decrypt(""));
            JSONArray date = m.getJSONArray(Strings.decrypt(""));
            JSONArray area = m.getJSONArray(Strings.decrypt(""));
            JSONArray star = m.getJSONArray(Strings.decrypt(""));
            //刷新一下
            sortTitles = new String[0];
            sortValues=new String[0];
            sortList=new ArrayList<String>();
            typeTitles=new String[0];
            typeValues=new String[0];
            typeList=new ArrayList<String>();
            yearTitles=new String[0];
            yearValues=new String[0];
            yearList=new ArrayList<String>();
            areaTitles=new String[0];
            areaValues=new String[0];
            areaList=new ArrayList<String>();
            starTitles=new String[0];
            starValues=new String[0];
            starList=new ArrayList<String>();
            //带分隔符的项拆成标题和取值
            for (int i=0;i<sort.size();i++){
                String sortItem=sort.getString(i);
                if(sortItem.contains(Strings.decrypt(""))){
                    sortTitles=ArrayUtils.add(sortTitles,sortItem.split(Strings.decrypt(""))[0]);
                    sortValues=ArrayUtils.add(sortValues,sortItem.split(Strings.decrypt(""))[1]);
                }else if(sortItem.equals(Strings.decrypt(""))){
                    sortTitles=ArrayUtils.add(sortTitles,sortItem);
                    sortValues=ArrayUtils.add(sortValues,"");
                }
                else{
                    sortTitles=ArrayUtils.add(sortTitles,sortItem);
                    sortValues=ArrayUtils.add(sortValues,sortItem);
                }
                // Reassigned on every pass, but only the last view counts; if the array is empty
                // the loop never runs and sortList stays an empty ArrayList, giving a row with no
                // tabs.
                sortList= Arrays.asList(sortTitles);
            }
            // Same three-way split rule for the type entries.
            for (int i=0;i<type.size();i++){
                String typeItem=type.getString(i);
                if(typeItem.contains(Strings.decrypt(""))){
                    typeTitles=ArrayUtils.add(typeTitles,typeItem.split(Strings.decrypt(""))[0]);
                    typeValues=ArrayUtils.add(typeValues,typeItem.split(Strings.decrypt(""))[1]);
                }else if(typeItem.equals(Strings.decrypt(""))){
                    typeTitles=ArrayUtils.add(typeTitles,typeItem);
                    typeValues=ArrayUtils.add(typeValues,"");
                }
                else{
                    typeTitles=ArrayUtils.add(typeTitles,typeItem);
                    typeValues=ArrayUtils.add(typeValues,typeItem);
                }
                typeList=Arrays.asList(typeTitles);
            }
            // The date array feeds the year titles and values, using the same rule.
            for (int i=0;i<date.size();i++){
                String yearItem=date.getString(i);
                if(yearItem.contains(Strings.decrypt(""))){
                    yearTitles=ArrayUtils.add(yearTitles,yearItem.split(Strings.decrypt(""))[0]);
                    yearValues=ArrayUtils.add(yearValues,yearItem.split(Strings.decrypt(""))[1]);
                }else if(yearItem.equals(Strings.decrypt(""))){
                    yearTitles=ArrayUtils.add(yearTitles,yearItem);
                    yearValues=ArrayUtils.add(yearValues,"");
                }
                else{
                    yearTitles=ArrayUtils.add(yearTitles,yearItem);
                    yearValues=ArrayUtils.add(yearValues,yearItem);
                }
                yearList=Arrays.asList(yearTitles);
            }
            // Same rule for the area entries.
            for (int i=0;i<area.size();i++){
                String areaItem=area.getString(i);
                if(areaItem.contains(Strings.decrypt(""))){
                    areaTitles=ArrayUtils.add(areaTitles,areaItem.split(Strings.decrypt(""))[0]);
                    areaValues=ArrayUtils.add(areaValues,areaItem.split(Strings.decrypt(""))[1]);
                }else if(areaItem.equals(Strings.decrypt(""))){
                    areaTitles=ArrayUtils.add(areaTitles,areaItem);
                    areaValues=ArrayUtils.add(areaValues,"");
                }
                else{
                    areaTitles=ArrayUtils.add(areaTitles,areaItem);
                    areaValues=ArrayUtils.add(areaValues,areaItem);
                }
                areaList=Arrays.asList(areaTitles);
            }
            // Same rule for the star entries.
            for (int i=0;i<star.size();i++){
                String starItem=star.getString(i);
                if(starItem.contains(Strings.decrypt(""))){
                    starTitles=ArrayUtils.add(starTitles,starItem.split(Strings.decrypt(""))[0]);
                    starValues=ArrayUtils.add(starValues,starItem.split(Strings.decrypt(""))[1]);
                }else if(starItem.equals(Strings.decrypt(""))){
                    starTitles=ArrayUtils.add(starTitles,starItem);
                    starValues=ArrayUtils.add(starValues,"");
                }
                else{
                    starTitles=ArrayUtils.add(starTitles,starItem);
                    starValues=ArrayUtils.add(starValues,starItem);
                }
                starList=Arrays.asList(starTitles);
            }
            //在主线程刷新
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupSortIndicator(rootView, sortList);
                    setupTypeIndicator(rootView, typeList);
                    setupYearIndicator(rootView, yearList);
                    setupAreaIndicator(rootView, areaList);
                    setupStarIndicator(rootView, starList);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setupTypeIndicator(View view, final List<String> labels) {
        typeIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor); // 未选中时标签的字体颜色
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户选中某个标签时执行的操作
                        typeIndicator.onPageSelected(index);
                        typeIndicator.onPageScrolled(index, 0, 0);
                        if (typeValues != null && index < typeValues.length) currentType = typeValues[index];
                        // 加载对应的视频列表
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        typeIndicator.setNavigator(commonNavigator);
    }
    /**
     * Order matters: the placeholder rows are built first so every indicator exists, parseConfig
     * then tries to replace them, and refreshLayout, recyclerView and videoAdapter are all
     * assigned before the first loadVideos call at the end.
     */
    private void initViews(View root) {
        // 1.1初始化标签指示器
        setupSortIndicator(root, defaultTabList);
        setupTypeIndicator(root,defaultTabList);
        setupYearIndicator(root,defaultTabList);
        setupAreaIndicator(root,defaultTabList);
        setupStarIndicator(root, defaultTabList);
        //初始化指示器内容
parseConfig();
        //1.2刷新布局和视频列表
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                loadVideos(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // The page is raised before the request; the failure path in loadVideos lowers it
                // again if all retries fail.
                page++;
                loadVideos(1);
            }
        });
        recyclerView = root.findViewById(R.id.recycler);
        // Four columns per row in the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(R.layout.item_video);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Position i indexes the adapter's current data; only the item's title is passed
                // to the next screen.
                VideoResourceActivity.start(getContext(),videoAdapter.getData().get(i).getTitle());

            }
        });
        recyclerView.setAdapter(videoAdapter);
        // The first load passes 1, so listVersion is not raised and page 1 is appended to the
        // still empty list.
        loadVideos(1);
    }

    /**
     * Same tab-row pattern, driving currentYear from yearValues for the year row.
     */
    private void setupYearIndicator(View view, final List<String> labels) {
        yearIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_year);
        yearIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor); // 未选中时标签的字体颜色
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户选中某个标签时执行的操作
                        yearIndicator.onPageSelected(index);
                        yearIndicator.onPageScrolled(index, 0, 0);
                        // Only an index within yearValues changes the filter; the reload below
                        // runs either way.
                        if (yearValues != null && index < yearValues.length) currentYear = yearValues[index];
                        // 加载对应的视频列表
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        yearIndicator.setNavigator(commonNavigator);
    }

    /**
     * rootView is assigned before initViews because the UI-thread runnable posted by parseConfig
     * builds the rows from rootView.
     */
    @Nullable
    @Override
    public View createView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Strings.decrypt("");
        rootView = inflater.inflate(R.layout.fragment_teleplay, container, false);
        initViews(rootView);
        return rootView;
    }

    //监听
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onConfigInitEvent(ConfigInitEvent e) {
        Strings.decrypt("");
        parseConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the fragment, including periods when its view does not exist.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String s = Strings.decrypt("") + this.isDetached() + Strings.decrypt("") + this.isAdded();
    }

    public TeleplayFragment(BaseFragment fragment) {
        super(fragment);
    }
}
