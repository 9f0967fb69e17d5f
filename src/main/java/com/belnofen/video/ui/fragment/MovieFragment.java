/*
 * Shows a four-column grid of videos filtered by five rows of tappable titles (sort, type, year,
 * area, star), paging with pull-to-refresh and load-more. loadOptions reads the filter rows from
 * the category config held by AppConfig, keeps each row as parallel label and value arrays, and
 * rebuilds the indicators; it runs from initViews and again whenever the sticky ConfigInitEvent
 * arrives. Tapping a title stores its value and calls loadVideos in reset mode, which clears the
 * list and fetches page 1, while load-more fetches the next page in append mode. Each request
 * captures listVersion so replies from before a reset are ignored, and a failed request is retried
 * up to three times before an error view is shown, which itself triggers a reset when tapped.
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
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.util2.VideoListParser;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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

public class MovieFragment extends BaseFragment {
    private static final String logTag = Strings.decrypt("");

    private View rootView;
    /**
     * Label lists handed to the indicator adapters; each wraps its label array and is only
     * replaced when its config array has at least one entry.
     */
    private List<String> sortLabelList, typeLabelList, yearLabelList, areaLabelList, starLabelList;
    /**
     * Label and value arrays are kept parallel: index i of a label array is the title shown and
     * index i of the value array is what goes into the request; defaultTitles holds one
     * placeholder title shown in every row until options load.
     */
    private String[] sortLabels, sortValues, typeLabels, typeValues, yearLabels, yearValues,
            areaLabels, areaValues, starLabels, starValues,
            defaultTitles = new String[]{Strings.decrypt("")};

    private List<String> defaultTitleList = Arrays.asList(defaultTitles);
    /**
     * Currently selected request value per row, spliced into the request URL; sort starts from a
     * decoded constant, the other four start empty.
     */
    private String sortValue = Strings.decrypt(""), typeValue = "", yearValue = "",
            areaValue = "", starValue = "";

    private com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    /**
     * 1-based page sent with each request; load-more raises it before fetching and lowers it again
     * if that fetch finally fails.
     */
    private int pageNumber = 1;
    private int listVersion;  // raised when a reload clears the list; answers to earlier requests are dropped
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    private MagicIndicator sortIndicator, typeIndicator, yearIndicator, areaIndicator, starIndicator;

    /**
     * Public no-argument constructor, which Android uses when it recreates the fragment.
     */
    public MovieFragment() {
    }

    public MovieFragment(BaseFragment parent) {
        super(parent);
    }


    @Override
    @Nullable
    public View createView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                           @Nullable final Bundle savedInstanceState) {
        Strings.decrypt("");
        // rootView is kept because loadOptions rebuilds the indicators from it later, possibly
        // from the config event.
        rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Sticky subscription: a ConfigInitEvent posted before registration is still delivered when
     * registering, and on the main thread, so the filter rows are rebuilt once the category config
     * is ready.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigInitEvent(ConfigInitEvent marker) {
        loadOptions();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, including before createView runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initViews(View view) {
        // Each row first gets the single placeholder title so the indicators exist before config
        // parsing; loadOptions then replaces them if the config can be read.
        setupSortIndicator(view, defaultTitleList);
        setupTypeIndicator(view, defaultTitleList);
        setupYearIndicator(view, defaultTitleList);
        setupAreaIndicator(view, defaultTitleList);
        setupStarIndicator(view, defaultTitleList);
        loadOptions();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts from page 1 and clears the list through reset mode 2.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadVideos(2);
            }
        });

        // Load-more advances the page and appends with mode 1; for example, from page 2 it
        // requests page 3.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNumber++;
                loadVideos(1);
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoAdapter(R.layout.item_video);
        // Opens the resource screen for the tapped video, passing only its title.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                VideoEntity videoEntity = adapter.getData().get(i);
                VideoResourceActivity.start(getContext(), videoEntity.getTitle());
            }
        });
        recyclerView.setAdapter(adapter);
        // Initial fetch in append mode: the list is empty, so page 1 simply fills it, and
        // listVersion stays at 0.
        loadVideos(1);

    }

    /**
     * loadType 2 resets (new listVersion, page 1, loading view, cleared data) before fetching; any
     * other value fetches pageNumber and appends. Results arrive through the callback, which also
     * closes the refresh or load-more animation.
     */
    private void loadVideos(final int loadType) {
        try {
            if (loadType == 2) {
                // Bumping the version first makes every in-flight reply stamped with the old value
                // return early, so stale pages never mix into the new list; for example, version 4
                // becomes 5 and a late reply tagged 4 is dropped.
                listVersion++;
                pageNumber = 1;
                // With the data cleared, the adapter shows this loading view until a reply adds
                // items or failure swaps in the error view.
                adapter.setEmptyView(createLoadingView());
                adapter.setList(null);
                adapter.notifyDataSetChanged();
            }
            // Captured per request and compared against the field in both callbacks.
            final int version = listVersion;
            HashMap<String, String> headers = new HashMap<>();
            headers.put(Strings.decrypt(""), Strings.decrypt(""));

            // The URL is fixed segments around the five selected values and the page number, so
            // changing a row's selection or pageNumber before this call changes what is fetched.
            final String targetUrl = Strings.decrypt("") + sortValue + Strings.decrypt("") + typeValue + Strings.decrypt("") + yearValue + Strings.decrypt("")
                    + areaValue + Strings.decrypt("")
                    + starValue + Strings.decrypt("") + pageNumber;
            String requestLog = Strings.decrypt("") + targetUrl;

            final RequestCall request = OkHttpUtils.get()
                    .url(targetUrl)
                    .headers(headers)
                    .build();
            // The same callback instance is reused for retries, so retryCount accumulates across
            // the attempts of this one request.
            request.execute(new StringCallback() {
                int retryCount = 0;
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A reply for an older list version is ignored entirely, including retries and
                    // spinner handling, which are left to the newer request.
                    if (version != listVersion) return;
                    Strings.decrypt("");
                    String errorLog = Strings.decrypt("") + e.getMessage() + Strings.decrypt("") + id;
                    // Up to three retries, four attempts in all, re-executing the same built
                    // request with this same callback.
                    if (retryCount < 3) {
                        retryCount++;
                        request.execute(this);
                        return;
                    }
                    // After the last retry the error view replaces the loading view; the adapter
                    // only shows it while the list is empty.
                    adapter.setEmptyView(createErrorView());
                    // A failed refresh is closed as unsuccessful after 100 ms, without marking the
                    // end of the data.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.finishRefresh(100, false, Boolean.FALSE);
                    // A failed load-more rolls the page back so the next load-more asks for the
                    // same page: page 3 fails, pageNumber returns to 2, and the next attempt
                    // requests 3 again.
                    if (refreshLayout.isLoading()) {
                        pageNumber--;
                        refreshLayout.finishLoadMore(100, false, false);
                    }
                }
                @Override
                public void onResponse(String response, int id) {
                    if (version != listVersion) return;
                    Strings.decrypt("");
                    String responseLog = Strings.decrypt("") + response;
                    // Parsed entries are appended; after a reset the list was emptied, so this
                    // becomes page 1 of the new list.
                    List<VideoEntity> videoEntities = VideoListParser.parseNestedVideoList(response);
                    adapter.addData(videoEntities);
                    adapter.notifyDataSetChanged();
                    // Whichever gesture started the request is closed after a 100 ms delay.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.finishRefresh(100);
                    if (refreshLayout.isLoading())
                        refreshLayout.finishLoadMore(100);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the error view retries through a full reset rather than re-requesting only the
     * failed page.
     */
    private View createErrorView() {
        View errorView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideos(2);
            }
        });
        return errorView;
    }

    /**
     * Builds a fresh navigator over labels and attaches it, replacing any earlier one; called
     * first with the placeholder list and later with the parsed list. A null list yields no
     * titles.
     */
    private void setupSortIndicator(View view, final List<String> labels) {
        sortIndicator = view.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Pivot used when the row scrolls, placing the selected title about a third of the way
        // across.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The wrap indicator draws a filled background behind the selected title in the
                // accent color.
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No ViewPager drives these indicators, so the selection is pushed by
                        // hand: onPageSelected updates the highlighted title and onPageScrolled
                        // with zero offset moves the wrap background onto it.
                        sortIndicator.onPageSelected(index);
                        sortIndicator.onPageScrolled(index, 0.0f, 0);
                        // Index i of the labels matches index i of sortValues; while values are
                        // not loaded (placeholder row) the current value is kept and the reload
                        // still happens.
                        if (sortValues != null) sortValue = sortValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        sortIndicator.setNavigator(commonNavigator);
    }


    /**
     * Same construction as the sort row, writing typeValue from typeValues at the tapped index.
     */
    private void setupTypeIndicator(View view, final List<String> labels) {
        typeIndicator = view.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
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
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeIndicator.onPageSelected(index);
                        typeIndicator.onPageScrolled(index, 0.0f, 0);
                        if (typeValues != null) typeValue = typeValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        typeIndicator.setNavigator(commonNavigator);
    }

    /**
     * Same pattern for the year row; a tap stores yearValues at the tapped index and reloads.
     */
    private void setupYearIndicator(View view, final List<String> labels) {
        yearIndicator = view.findViewById(R.id.magic_indicator_year);
        yearIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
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
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        yearIndicator.onPageSelected(index);
                        yearIndicator.onPageScrolled(index, 0.0f, 0);
                        if (yearValues != null) yearValue = yearValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        yearIndicator.setNavigator(commonNavigator);
    }


    /**
     * Same pattern for the area row, with the list parameter named tabs.
     */
    private void setupAreaIndicator(View view, final List<String> tabs) {
        areaIndicator = view.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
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
                titleView.setText(tabs.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        areaIndicator.onPageSelected(index);
                        areaIndicator.onPageScrolled(index, 0.0f, 0);
                        if (areaValues != null) areaValue = areaValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        areaIndicator.setNavigator(commonNavigator);
    }

    /**
     * Same pattern for the star row, which is fed from the fifth config array.
     */
    private void setupStarIndicator(View view, final List<String> labels) {
        starIndicator = view.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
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
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        starIndicator.onPageSelected(index);
                        starIndicator.onPageScrolled(index, 0.0f, 0);
                        if (starValues != null) starValue = starValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        starIndicator.setNavigator(commonNavigator);
    }


    // Entries holding the separator give a label and a request value; other entries are used as both.
    private void loadOptions() {
        // Any exception here, such as a missing key or an entry whose split yields no second part,
        // is caught below and stops the rebuild before the indicators are updated.
        try {
            // The category config string is parsed and two nested objects are followed to reach
            // the object holding the five filter arrays.
            JSONObject voddata = ((JSONObject) JSON.parse(AppConfig.getCategoryConfig()))
                    .getJSONObject(Strings.decrypt(""))
                    .getJSONObject(Strings.decrypt(""));

            // Five arrays, read in the order sort, type, year, area and the one that fills the
            // star row.
            JSONArray voddatalistsort = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalisttype = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalistyear = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalistarea = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalistlang = voddata.getJSONArray(Strings.decrypt(""));
            // Clearing first means a repeated call rebuilds the arrays instead of extending the
            // old ones; ArrayUtils.add on a null array starts a new one-element array.
            sortLabels = sortValues = typeLabels = typeValues = yearLabels = yearValues = areaLabels = areaValues = starLabels = starValues = null;

            for (int i = 0; i < voddatalistsort.size(); i++) {
                String s = voddatalistsort.getString(i);

                // Three cases per entry: containing the separator, the text before it is the label
                // and the text after it the value (split treats the separator as a regular
                // expression, and only the first two parts are used); equal to one marker string,
                // the entry is shown but sends an empty value; otherwise the entry is both label
                // and value. Each case adds exactly one label and one value, keeping the arrays
                // index-aligned for the click handlers.
                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    sortLabels = ArrayUtils.add(sortLabels, list[0]);
                    sortValues = ArrayUtils.add(sortValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    sortLabels = ArrayUtils.add(sortLabels, s);
                    sortValues = ArrayUtils.add(sortValues, "");

                } else {
                    sortLabels = ArrayUtils.add(sortLabels, s);
                    sortValues = ArrayUtils.add(sortValues, s);

                }
                // Rewrapped on every pass, so only the last wrap counts; if the config array is
                // empty the loop never runs, the previous label list stays and the value array is
                // left null.
                sortLabelList = Arrays.asList(sortLabels);

            }

            // Same three-way split for the type entries.
            for (int i = 0; i < voddatalisttype.size(); i++) {
                String s = voddatalisttype.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    typeLabels = ArrayUtils.add(typeLabels, list[0]);
                    typeValues = ArrayUtils.add(typeValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    typeLabels = ArrayUtils.add(typeLabels, s);
                    typeValues = ArrayUtils.add(typeValues, "");

                } else {
                    typeLabels = ArrayUtils.add(typeLabels, s);
                    typeValues = ArrayUtils.add(typeValues, s);

                }
                typeLabelList = Arrays.asList(typeLabels);

            }


            // Same three-way split for the year entries.
            for (int i = 0; i < voddatalistyear.size(); i++) {
                String s = voddatalistyear.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    yearLabels = ArrayUtils.add(yearLabels, list[0]);
                    yearValues = ArrayUtils.add(yearValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    yearLabels = ArrayUtils.add(yearLabels, s);
                    yearValues = ArrayUtils.add(yearValues, "");

                } else {
                    yearLabels = ArrayUtils.add(yearLabels, s);
                    yearValues = ArrayUtils.add(yearValues, s);


                }
                yearLabelList = Arrays.asList(yearLabels);

            }

            // Same three-way split for the area entries.
            for (int i = 0; i < voddatalistarea.size(); i++) {
                String s = voddatalistarea.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    areaLabels = ArrayUtils.add(areaLabels, list[0]);
                    areaValues = ArrayUtils.add(areaValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    areaLabels = ArrayUtils.add(areaLabels, s);
                    areaValues = ArrayUtils.add(areaValues, "");

                } else {
                    areaLabels = ArrayUtils.add(areaLabels, s);
                    areaValues = ArrayUtils.add(areaValues, s);


                }
                areaLabelList = Arrays.asList(areaLabels);

            }

            // Same three-way split for the fifth array, filling the star arrays.
            for (int i = 0; i < voddatalistlang.size(); i++) {
                String s = voddatalistlang.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    starLabels = ArrayUtils.add(starLabels, list[0]);
                    starValues = ArrayUtils.add(starValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    starLabels = ArrayUtils.add(starLabels, s);
                    starValues = ArrayUtils.add(starValues, "");

                } else {
                    starLabels = ArrayUtils.add(starLabels, s);
                    starValues = ArrayUtils.add(starValues, s);

                }
                starLabelList = Arrays.asList(starLabels);

            }

            // The five rows are rebuilt together only after every array has parsed; runOnUiThread
            // runs the block at once when already on the UI thread, as with the main-thread event.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupSortIndicator(rootView, sortLabelList);
                    setupTypeIndicator(rootView, typeLabelList);
                    setupYearIndicator(rootView, yearLabelList);
                    setupAreaIndicator(rootView, areaLabelList);
                    setupStarIndicator(rootView, starLabelList);
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private View createLoadingView() {
        // Registering an empty listener makes the view clickable, so taps on it are consumed and
        // do nothing.
        View loadingView = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return loadingView;
    }

}
