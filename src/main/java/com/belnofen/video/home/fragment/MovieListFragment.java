/*
 * Shows a filterable, paged grid of videos: five rows of tappable titles (sort, type, year, area
 * and star) each select a value that becomes part of the list request URL, and each page of
 * results is appended to a RecyclerView. createContentView inflates the layout and calls
 * setupViews, which first builds each row from a one-item default list, then rebuilds the rows
 * from the category configuration through loadFilterConfig, and then starts the first page load. A
 * tap on any title stores its value and calls loadData(2) to restart from page 1, and
 * pull-to-refresh and load-more drive the same method. A sticky EventBus ConfigInitEvent,
 * registered in onCreate and unregistered in onDestroy, reruns loadFilterConfig, and a button
 * switches the grid between two and four columns.
 */
package com.belnofen.video.home.fragment;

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
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v2.base.BaseFragment;
import com.belnofen.video.util2.VideoListParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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

import org.apache.commons.lang3.ArrayUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Filter state is kept as parallel title and value arrays per row: the title at index i is shown
 * in that row's indicator, and the value at index i of the matching values array is what the
 * request sends.
 */
public class MovieListFragment extends BaseFragment {

    //筛选
    private String[] defaultValues = {Strings.decrypt("")};
    //筛选选项默认值
    private List<String> defaultOptionList = Arrays.asList(defaultValues);
    //分类名
    private String[] sortTitles, typeTitles, yearTitles, areaTitles, starTitles;
    //分类值
    private String[] sortValues, typeValues, yearValues, areaValues, starValues;
    //分类名集合
    private List<String> sortTitleList = new ArrayList<>(), typeTitleList = new ArrayList<>(), yearTitleList = new ArrayList<>(),
            areaTitleList = new ArrayList<>(), starTitleList = new ArrayList<>();

    //分类值
    private String sortValue = Strings.decrypt("");
    /**
     * The type, year, area and star values start empty and stay so until a title in their row is
     * tapped; only sortValue starts from a decrypted string.
     */
    private String typeValue = "";
    private String yearValue = "";
    private String areaValue = "";
    private String starValue = "";
    //分类指示器
    private MagicIndicator sortIndicator, typeIndicator, yearIndicator, areaIndicator, starIndicator;

    private static final String logTag = Strings.decrypt("");
    /**
     * Inflated root kept so that loadFilterConfig can rebuild the indicators against it later,
     * including from the EventBus event.
     */
    private View rootView;
    private VideoAdapter videoAdapter;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page sent with each request: load-more increments it before loading, a reset sets it
     * back to 1, and a load-more that fails after all retries decrements it again.
     */
    private int pageNumber = 1;
    // the latest list request; replies to requests it replaced are dropped
    private RequestCall currentRequest;
    /**
     * True while the grid shows two columns; toggleColumns flips it after switching the layout.
     */
    private boolean twoColumns = true;


    /**
     * Builds the request URL from the five current filter values and pageNumber, then appends the
     * parsed page to the adapter. loadAction 2 restarts the list: the page goes back to 1, the
     * loading view becomes the empty view and the data is cleared before the request. Any other
     * value, such as 1 from load-more and from the first load, keeps the existing items and
     * appends to them.
     */
    private void loadData(int loadAction) {
        try {
            if (loadAction == 2) {
                pageNumber = 1;
                videoAdapter.setEmptyView(createLoadingView());
                videoAdapter.setList(null);
                videoAdapter.notifyDataSetChanged();
            }
            // Every request carries the same single header.
            Map<String, String> headers = new HashMap<>();
            headers.put(Strings.decrypt(""), Strings.decrypt(""));
            // The page number goes last, so page 3 with the current filters differs from page 2
            // only in that trailing number.
            String url = Strings.decrypt("") + sortValue + Strings.decrypt("") + typeValue + Strings.decrypt("") + yearValue + Strings.decrypt("") + areaValue + Strings.decrypt("") + starValue + Strings.decrypt("") + pageNumber;
            String urlLog = Strings.decrypt("") + url;
            RequestCall requestCall = OkHttpUtils.get().url(url).headers(headers).build();
            // Recorded before execute so both callbacks can compare against it; a later loadData
            // call replaces it, which silences this request's callbacks.
            currentRequest = requestCall;
            requestCall.execute(new StringCallback() {

                // The counter belongs to this callback instance, and each loadData call creates a
                // new callback, so requests do not share a retry budget.
                private int retryCount = 0;

                @Override
                public void onResponse(String response, int id) {
                    if (requestCall != currentRequest) return;
                    Strings.decrypt("");
                    String responseLog = Strings.decrypt("") + response;
                    // Parsed items are appended, not swapped in; on a reset the list was already
                    // cleared in loadData, so the first page ends up on its own.
                    List<VideoEntity> video = VideoListParser.parseNestedVideoList(response);
                    videoAdapter.addData(video);
                    videoAdapter.notifyDataSetChanged();
                    // Only the gesture that is actually running is ended, after a 100 ms delay;
                    // the first load and filter taps start neither gesture, so both checks can be
                    // false.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(100);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(100);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (requestCall != currentRequest) return;
                    Strings.decrypt("");
                    String errorLog = Strings.decrypt("") + e.getMessage() + Strings.decrypt("") + id;

                    // Retries resend the same RequestCall with this same callback, so retryCount
                    // keeps counting: with the limit of 3, a request is sent at most 4 times
                    // before the error view appears. The stale-reply guard still passes on
                    // retries, because currentRequest is unchanged unless a newer load has
                    // started.
                    if (retryCount < 3) {
                        retryCount++; // 增加重试次数
                        requestCall.execute(this); // 再次发起请求
                    } else {
                        // After the last retry the error view becomes the adapter's empty view,
                        // which only shows while the list has no items, as after a reset.
                        videoAdapter.setEmptyView(createErrorView());
                        if (refreshLayout.isRefreshing()) {
                            // Ends the gesture as failed with noMoreData false, so load-more stays
                            // available afterwards.
                            refreshLayout.finishRefresh(100, false, false);
                        }
                        if (refreshLayout.isLoading()) {
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again; for example, a failed request for page 4
                            // leaves pageNumber at 3.
                            pageNumber--;
                            refreshLayout.finishLoadMore(100, false, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed; the list state
            // set above, such as the loading view on a reset, stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Error placeholder inflated against the RecyclerView; tapping it restarts from page 1 through
     * loadData(2).
     */
    private View createErrorView() {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(2);
            }
        });
        return view;
    }

    /**
     * Loading placeholder; its empty click listener makes the view clickable, so taps on it are
     * consumed and do nothing.
     */
    private View createLoadingView() {
        View view = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    /**
     * Builds the area row: a CommonNavigator whose adapter shows one title per entry of
     * titlesList, with a filled WrapPagerIndicator behind the selected title. The adapter captures
     * the list, so showing a new list needs a new call, as loadFilterConfig makes. The sort, star,
     * type and year rows repeat this structure and differ only in view id, indicator field and
     * values array.
     */
    private void setupAreaIndicator(View view, List<String> titlesList) {
        areaIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives an empty row instead of an exception.
                return titlesList == null ? 0 : titlesList.size();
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
                titleView.setText(titlesList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No pager is attached, so the click itself moves the selection and the
                        // fill indicator to this title, with offset 0.
                        areaIndicator.onPageSelected(index);
                        areaIndicator.onPageScrolled(index, 0, 0);
                        // Titles and values are parallel, so index picks the value of the tapped
                        // title; before the configuration loads, areaValues is null and the value
                        // stays unchanged, while the list is still reloaded.
                        if (areaValues != null) areaValue = areaValues[index];
                        loadData(2);
                    }
                });
                return titleView;
            }
        });
        areaIndicator.setNavigator(commonNavigator);
    }

    /**
     * Sort row, built the same way as the area row but bound to magic_indicator_sort,
     * sortIndicator and sortValues.
     */
    private void setupSortIndicator(View view, List<String> titlesList) {
        sortIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titlesList == null ? 0 : titlesList.size();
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
                titleView.setText(titlesList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortIndicator.onPageSelected(index);
                        sortIndicator.onPageScrolled(index, 0, 0);
                        if (sortValues != null) sortValue = sortValues[index];
                        loadData(2);
                    }
                });
                return titleView;
            }
        });
        sortIndicator.setNavigator(commonNavigator);
    }

    /**
     * Star row, built the same way and bound to magic_indicator_star, starIndicator and
     * starValues.
     */
    private void setupStarIndicator(View view, List<String> titlesList) {
        starIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titlesList == null ? 0 : titlesList.size();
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
                titleView.setText(titlesList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starIndicator.onPageSelected(index);
                        starIndicator.onPageScrolled(index, 0, 0);
                        if (starValues != null) starValue = starValues[index];
                        loadData(2);
                    }
                });
                return titleView;
            }
        });
        starIndicator.setNavigator(commonNavigator);
    }

    /**
     * Parses the category configuration string into parallel title and value arrays for the five
     * rows, then rebuilds all five indicators on the UI thread. Every array and list is reset
     * first, so repeated calls, such as those from ConfigInitEvent, do not accumulate entries. Any
     * exception, such as one from a missing key or a null configuration, is caught and printed,
     * and in that case the indicators are not rebuilt.
     */
    private void loadFilterConfig() {
        try {
            // All five arrays are read from one object nested two levels below the root; the keys
            // come from Strings.decrypt.
            JSONObject jsonObject = (JSONObject) JSON.parse(AppConfig.getCategoryConfig());
            JSONObject sortConfig = jsonObject.getJSONObject(Strings.decrypt("")).getJSONObject(Strings.decrypt(""));
            JSONArray sortJsonArray = sortConfig.getJSONArray(Strings.decrypt(""));
            JSONArray typeJsonArray = sortConfig.getJSONArray(Strings.decrypt(""));
            JSONArray yearJsonArray = sortConfig.getJSONArray(Strings.decrypt(""));
            JSONArray areaJsonArray = sortConfig.getJSONArray(Strings.decrypt(""));
            JSONArray actorJsonArray = sortConfig.getJSONArray(Strings.decrypt(""));

            sortTitles = new String[0];
            sortValues = new String[0];
            sortTitleList = new ArrayList<>();
            typeTitles = new String[0];
            typeValues = new String[0];
            typeTitleList = new ArrayList<>();
            yearTitles = new String[0];
            yearValues = new String[0];
            yearTitleList = new ArrayList<>();
            areaTitles = new String[0];
            areaValues = new String[0];
            areaTitleList = new ArrayList<>();
            starTitles = new String[0];
            starValues = new String[0];
            starTitleList = new ArrayList<>();

            // Each entry becomes one title and one value. An entry containing the separator string
            // is split (as a regular expression) into title split[0] and value split[1], and any
            // parts after the second are dropped. An entry with nothing after the separator yields
            // a single part, so split[1] throws and ends the whole parse. One specific entry gets
            // an empty value, and any other entry is used as both title and value.
            for (int i = 0; i < sortJsonArray.size(); i++) {
                String s = sortJsonArray.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    sortTitles = ArrayUtils.add(sortTitles, split[0]);
                    sortValues = ArrayUtils.add(sortValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    sortTitles = ArrayUtils.add(sortTitles, s);
                    sortValues = ArrayUtils.add(sortValues, "");
                } else {
                    sortTitles = ArrayUtils.add(sortTitles, s);
                    sortValues = ArrayUtils.add(sortValues, s);
                }
                // Arrays.asList wraps the array as it stands, so the list is rebuilt on each pass;
                // after the loop it matches the final array, and an empty JSON array leaves the
                // empty ArrayList set above.
                sortTitleList = Arrays.asList(sortTitles);
            }

            // Same three-way rule as the sort loop, applied to the type row.
            for (int i = 0; i < typeJsonArray.size(); i++) {
                String s = typeJsonArray.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    typeTitles = ArrayUtils.add(typeTitles, split[0]);
                    typeValues = ArrayUtils.add(typeValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    typeTitles = ArrayUtils.add(typeTitles, s);
                    typeValues = ArrayUtils.add(typeValues, "");
                } else {
                    typeTitles = ArrayUtils.add(typeTitles, s);
                    typeValues = ArrayUtils.add(typeValues, s);
                }
                typeTitleList = Arrays.asList(typeTitles);
            }

            // Same three-way rule, applied to the year row.
            for (int i = 0; i < yearJsonArray.size(); i++) {
                String s = yearJsonArray.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    yearTitles = ArrayUtils.add(yearTitles, split[0]);
                    yearValues = ArrayUtils.add(yearValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    yearTitles = ArrayUtils.add(yearTitles, s);
                    yearValues = ArrayUtils.add(yearValues, "");
                } else {
                    yearTitles = ArrayUtils.add(yearTitles, s);
                    yearValues = ArrayUtils.add(yearValues, s);
                }
                yearTitleList = Arrays.asList(yearTitles);
            }

            // Same three-way rule, applied to the area row.
            for (int i = 0; i < areaJsonArray.size(); i++) {
                String s = areaJsonArray.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    areaTitles = ArrayUtils.add(areaTitles, split[0]);
                    areaValues = ArrayUtils.add(areaValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    areaTitles = ArrayUtils.add(areaTitles, s);
                    areaValues = ArrayUtils.add(areaValues, "");
                } else {
                    areaTitles = ArrayUtils.add(areaTitles, s);
                    areaValues = ArrayUtils.add(areaValues, s);
                }
                areaTitleList = Arrays.asList(areaTitles);
            }

            // Same three-way rule, applied to the star row, whose arrays are named star while the
            // JSON array is named actor.
            for (int i = 0; i < actorJsonArray.size(); i++) {
                String s = actorJsonArray.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    starTitles = ArrayUtils.add(starTitles, split[0]);
                    starValues = ArrayUtils.add(starValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    starTitles = ArrayUtils.add(starTitles, s);
                    starValues = ArrayUtils.add(starValues, "");
                } else {
                    starTitles = ArrayUtils.add(starTitles, s);
                    starValues = ArrayUtils.add(starValues, s);
                }
                starTitleList = Arrays.asList(starTitles);
            }

            // The indicators are rebuilt against rootView, which is set only in createContentView,
            // so this step needs the fragment's view to exist and getActivity() to return an
            // activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupSortIndicator(rootView, sortTitleList);
                    setupTypeIndicator(rootView, typeTitleList);
                    setupYearIndicator(rootView, yearTitleList);
                    setupAreaIndicator(rootView, areaTitleList);
                    setupStarIndicator(rootView, starTitleList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type row, built the same way and bound to magic_indicator_type, typeIndicator and
     * typeValues.
     */
    private void setupTypeIndicator(View view, List<String> titlesList) {
        typeIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titlesList == null ? 0 : titlesList.size();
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
                titleView.setText(titlesList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeIndicator.onPageSelected(index);
                        typeIndicator.onPageScrolled(index, 0, 0);
                        if (typeValues != null) typeValue = typeValues[index];
                        loadData(2);
                    }
                });
                return titleView;
            }
        });
        typeIndicator.setNavigator(commonNavigator);
    }

    /**
     * Order matters here: the rows first get placeholder navigators so every indicator field is
     * set, then loadFilterConfig replaces them with configured ones. The refresh listeners, grid
     * and adapter are set up before loadData(1), because loadData uses videoAdapter and its
     * callbacks use refreshLayout.
     */
    private void setupViews(View view) {

        setupSortIndicator(view, defaultOptionList);
        setupTypeIndicator(view, defaultOptionList);
        setupYearIndicator(view, defaultOptionList);
        setupAreaIndicator(view, defaultOptionList);
        setupStarIndicator(view, defaultOptionList);

        loadFilterConfig();

        view.findViewById(R.id.unfold).setOnClickListener(v -> onUnfoldClicked(v));

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from page 1 and replaces the list.
                pageNumber = 1;
                loadData(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadData(1) appends, and a request that
                // still fails after its retries steps the page back.
                pageNumber++;
                loadData(1);
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        // Starts at two columns with image height 220, which matches twoColumns being true.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoAdapter(R.layout.item_video);
        videoAdapter.setImageHeight(220);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position indexes the adapter's current data, and the detail screen is opened
                // with the title alone.
                VideoEntity videoEntity = videoAdapter.getData().get(position);
                VideoResourceActivity.start(getContext(), videoEntity.getTitle());
            }
        });
        recyclerView.setAdapter(videoAdapter);
        // The first page uses loadAction 1: no loading view and no clearing, so the results are
        // simply appended to the empty adapter.
        loadData(1);
    }

    /**
     * Year row, built the same way and bound to magic_indicator_year, yearIndicator and
     * yearValues.
     */
    private void setupYearIndicator(View view, List<String> titlesList) {
        yearIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_year);
        yearIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titlesList == null ? 0 : titlesList.size();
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
                titleView.setText(titlesList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yearIndicator.onPageSelected(index);
                        yearIndicator.onPageScrolled(index, 0, 0);
                        if (yearValues != null) yearValue = yearValues[index];
                        loadData(2);
                    }
                });
                return titleView;
            }
        });
        yearIndicator.setNavigator(commonNavigator);
    }

    /**
     * Handler for the unfold button; it only switches the grid layout.
     */
    private void onUnfoldClicked(View v) {
        toggleColumns();
    }

    /**
     * Switches between 2 columns with image height 220 and 4 columns with image height 120;
     * notifyDataSetChanged rebinds the items so items already on screen take the new height.
     */
    private void toggleColumns() {
        if (this.twoColumns) {
            this.gridLayoutManager.setSpanCount(4);
            this.videoAdapter.setImageHeight(120);
            this.videoAdapter.notifyDataSetChanged();
            this.recyclerView.invalidate();
        } else {
            this.gridLayoutManager.setSpanCount(2);
            this.videoAdapter.setImageHeight(220);
            this.videoAdapter.notifyDataSetChanged();
            this.recyclerView.invalidate();
        }
        this.twoColumns = !this.twoColumns;
    }

    /**
     * Inflates fragment_movie_v2, stores it in rootView before setupViews runs, and setupViews
     * wires everything up and starts the first load.
     */
    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Strings.decrypt("");
        rootView = inflater.inflate(R.layout.fragment_movie_v2, container, false);
        setupViews(rootView);
        return rootView;
    }

    /**
     * Sticky subscription: an event posted before registration in onCreate is delivered when the
     * fragment registers, and each later post reruns loadFilterConfig on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigInitEvent(ConfigInitEvent markerEvent) {
        Strings.decrypt("");
        loadFilterConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before createContentView runs and is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
