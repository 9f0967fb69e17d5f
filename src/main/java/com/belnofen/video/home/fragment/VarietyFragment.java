/*
 * Shows a grid of videos that can be narrowed by four rows of selectable chips (sort, type, area,
 * star) and loads the list page by page over HTTP. Until loadFilterData succeeds, each row shows
 * one default title. loadFilterData reads the category config, splits each entry into a chip title
 * and a query value, and rebuilds the four rows on the UI thread. Tapping a chip stores its value
 * and calls loadVideos(2), which restarts at page 1 with a cleared list; pull-to-refresh does the
 * same, and load-more calls loadVideos(1) to append the next page. The fragment registers with
 * EventBus between onCreate and onDestroy so that a config-init event reloads the filters.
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

public class VarietyFragment extends BaseFragment {

    private static final String TAG = Strings.decrypt("");

    private View rootView;

    /**
     * Holds the single placeholder title that each filter row shows before loadFilterData runs;
     * defaultTitleList is a fixed-size list backed by this array.
     */
    private String[] defaultTitles = new String[]{Strings.decrypt("")};
    private List<String> defaultTitleList = Arrays.asList(defaultTitles);

    /**
     * sortTitles and sortValues are parallel arrays: chip i shows sortTitles[i] and sends
     * sortValues[i]. Both stay null until loadFilterData fills them, which is why the click
     * handler checks sortValues for null.
     */
    private String[] sortTitles;
    private String[] sortValues;
    private List<String> sortTitleList;
    private MagicIndicator sortIndicator;

    private String[] typeTitles;
    private String[] typeValues;
    private List<String> typeTitleList;
    private MagicIndicator typeIndicator;

    private String[] areaTitles;
    private String[] areaValues;
    private List<String> areaTitleList;
    private MagicIndicator areaIndicator;

    private String[] starTitles;
    private String[] starValues;
    private List<String> starTitleList;
    private MagicIndicator starIndicator;

    /**
     * Holds the query value currently chosen in each row; each one goes into the list URL in
     * loadVideos. Sort starts from a decoded default, while the other three start empty.
     */
    private String sortValue = Strings.decrypt("");
    private String typeValue = "";
    private String areaValue = "";
    private String starValue = "";

    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    /**
     * Holds the 1-based page sent as the last URL parameter. A fresh load resets it to 1,
     * onLoadMore raises it before the request, and a load-more that finally fails lowers it again.
     */
    private int pageIndex = 1;
    // the latest list request; replies to requests it replaced are dropped
    private RequestCall currentRequest;

    /**
     * With tag 2 this starts a fresh load: page 1, a cleared list and the loading view. Any other
     * tag (1 in this file) keeps the current items and appends the page in pageIndex. The reply is
     * parsed and appended in either case, and the refresh or load-more spinner is closed.
     */
    private void loadVideos(final int tag) {

        try {

            // For example, tapping a type chip after scrolling to page 3 sets pageIndex back to 1
            // and empties the list, so the loading view shows while the new request runs.
            if (tag == 2) {
                pageIndex = 1;

                videoAdapter.setEmptyView(createLoadingView());

                videoAdapter.setList(null);
                videoAdapter.notifyDataSetChanged();
            }

            // Builds the request headers as a raw map holding one header, whose name and value are
            // both decoded strings.
            HashMap map = new HashMap();
            map.put(
                    Strings.decrypt(""),
                    Strings.decrypt(""));
            // Joins fixed decoded segments with the four filter values and the page number. An
            // empty filter value leaves its parameter blank, so that segment is followed directly
            // by the next fixed segment.
            String url =
                    Strings.decrypt("")
                            + sortValue
                            + Strings.decrypt("")
                            + typeValue
                            + Strings.decrypt("")
                            + areaValue
                            + Strings.decrypt("")
                            + starValue
                            + Strings.decrypt("")
                            + pageIndex;
            final RequestCall request = OkHttpUtils
                    .get()
                    .url(url)
                    .headers(map)
                    .build();
            // Records the request before sending it, so callbacks of any earlier request fail the
            // identity check below and return. Without this, a slow reply for old filters would be
            // appended to a list that was just cleared for new ones.
            currentRequest = request;
            request.execute(
                    new StringCallback() {
                        // Each loadVideos call creates its own callback, so every request gets a
                        // fresh retry count.
                        private int retries = 0;

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Drops errors from a request that a newer loadVideos call has
                            // replaced.
                            if (request != currentRequest) return;

                            // Retry up to three times before showing the error view
                            if (retries < 3) {
                                retries++;

                                // Re-executes the same RequestCall with this same callback, so the
                                // retries share the counter and the stale-request check. That
                                // allows at most four attempts in total.
                                request.execute(this);

                            } else {

                                // After the last retry fails, shows the error view; tapping it
                                // reloads from page 1.
                                videoAdapter.setEmptyView(createErrorView());

                                if (refreshLayout.isRefreshing()) {
                                    // Closes the refresh spinner after 100 ms and marks the
                                    // refresh as failed.
                                    refreshLayout.finishRefresh(100, false, false);
                                }

                                if (refreshLayout.isLoading()) {
                                    // Reverses the increment made in onLoadMore, so the next
                                    // load-more asks for the same page again. For example, if page
                                    // 3 fails, pageIndex goes back to 2 and the next swipe
                                    // requests 3 again.
                                    pageIndex--;
                                    refreshLayout.finishLoadMore(100, false, false);
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Ignores replies to requests that have been replaced, for the same
                            // reason as in onError.
                            if (request != currentRequest) return;

                            // Appends the parsed items: after a fresh load this fills the cleared
                            // list, and for later pages it extends the list.
                            List<VideoEntity> dataList = VideoListParser.parseNestedVideoList(
                                    response);

                            videoAdapter.addData(dataList);

                            videoAdapter.notifyDataSetChanged();

                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh(100);
                            }

                            if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore(100);
                            }
                        }
                    });

        } catch (final Exception e) {
            // Exceptions thrown while building or sending the request are only printed here; no
            // error view is set on this path.
            e.printStackTrace();
        }
    }

    /**
     * Inflates the error layout against the recycler without attaching it, and makes a tap on it
     * start a full reload from page 1.
     */
    private View createErrorView() {

        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.layout_video_error, recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos(2);
            }
        });
        return view;
    }

    /**
     * Gives the loading view a click listener that does nothing, which makes the view clickable so
     * taps on it are consumed.
     */
    private View createLoadingView() {
        View view = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        return view;
    }

    /**
     * Builds the area row from the given titles using a new navigator and adapter on each call, so
     * calling it again with the loaded list replaces the default chip. Chip index i selects
     * areaValues[i].
     */
    private void initAreaIndicator(View view, final List<String> titles) {
        areaIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Keeps the selected chip at about 35% of the row width when the row scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Shows no chips when the list is null.
                        return titles == null ? 0 : titles.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                        indicator.setFillColor(ThemeColors.accentColor);
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        SimplePagerTitleView simplePagerTitleView =
                                new SimplePagerTitleView(context);
                        simplePagerTitleView.setText(titles.get(index));
                        simplePagerTitleView.setNormalColor(ThemeColors.primaryColor);
                        simplePagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
                        simplePagerTitleView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // No ViewPager drives this indicator, so the code marks
                                        // the selection and moves the highlight to the tapped chip
                                        // itself, with zero offset.
                                        areaIndicator.onPageSelected(index);
                                        areaIndicator.onPageScrolled(index, 0, 0);
                                        // areaValues is null while only the default title is
                                        // shown; in that case areaValue keeps its current value
                                        // and the list still reloads.
                                        if (areaValues != null) areaValue = areaValues[index];
                                        loadVideos(2);
                                    }
                                });
                        return simplePagerTitleView;
                    }
                });
        areaIndicator.setNavigator(commonNavigator);
    }

    /**
     * Builds the sort row the same way as the area row; tapping chip i sets sortValue to
     * sortValues[i] and reloads from page 1.
     */
    private void initSortIndicator(View view, final List<String> titles) {
        sortIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titles == null ? 0 : titles.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                        indicator.setFillColor(ThemeColors.accentColor);
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        SimplePagerTitleView simplePagerTitleView =
                                new SimplePagerTitleView(context);
                        simplePagerTitleView.setText(titles.get(index));
                        simplePagerTitleView.setNormalColor(ThemeColors.primaryColor);
                        simplePagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
                        simplePagerTitleView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sortIndicator.onPageSelected(index);
                                        sortIndicator.onPageScrolled(index, 0, 0);
                                        if (sortValues != null) sortValue = sortValues[index];
                                        loadVideos(2);
                                    }
                                });
                        return simplePagerTitleView;
                    }
                });
        sortIndicator.setNavigator(commonNavigator);
    }

    /**
     * Builds the star row the same way as the area row; tapping chip i sets starValue to
     * starValues[i] and reloads from page 1.
     */
    private void initStarIndicator(View view, final List<String> titles) {
        starIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titles == null ? 0 : titles.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                        indicator.setFillColor(ThemeColors.accentColor);
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        SimplePagerTitleView simplePagerTitleView =
                                new SimplePagerTitleView(context);
                        simplePagerTitleView.setText(titles.get(index));
                        simplePagerTitleView.setNormalColor(ThemeColors.primaryColor);
                        simplePagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
                        simplePagerTitleView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        starIndicator.onPageSelected(index);
                                        starIndicator.onPageScrolled(index, 0, 0);
                                        if (starValues != null) starValue = starValues[index];
                                        loadVideos(2);
                                    }
                                });
                        return simplePagerTitleView;
                    }
                });
        starIndicator.setNavigator(commonNavigator);
    }

    /**
     * Reads the category config string, goes down two nested objects and takes four arrays, one
     * per filter row. It then rebuilds the title and value arrays and rebinds the indicators. Any
     * exception, such as config that is not yet available or a missing key, is printed, and the
     * rows keep whatever they showed before.
     */
    private void loadFilterData() {

        try {
            String result = AppConfig.getCategoryConfig();
            JSONObject jsonObject = ((JSONObject) JSON.parse(result)).getJSONObject(
                    Strings.decrypt("")).getJSONObject(
                    Strings.decrypt(""));
            JSONArray sortArray = jsonObject.getJSONArray(Strings.decrypt(""));
            JSONArray typeArray = jsonObject.getJSONArray(Strings.decrypt(""));
            JSONArray areaArray = jsonObject.getJSONArray(Strings.decrypt(""));
            JSONArray starArray = jsonObject.getJSONArray(Strings.decrypt(""));
            // Clears all eight arrays first, so a repeat call triggered by the config event builds
            // fresh options instead of appending to the old ones.
            sortTitles = sortValues = typeTitles = typeValues = areaTitles = areaValues = starTitles = starValues = null;
            // Entries containing the separator hold a title and its query value
            for (int i = 0; i < sortArray.size(); i++) {
                String sort = sortArray.getString(i);
                if (sort.contains(Strings.decrypt(""))) {
                    // String.split treats the separator as a regular expression; only the first
                    // two parts are used.
                    String[] s = sort.split(Strings.decrypt(""));
                    sortTitles = ArrayUtils.add(sortTitles, s[0]);
                    sortValues = ArrayUtils.add(sortValues, s[1]);
                } else {
                    if (sort.equals(Strings.decrypt(""))) {
                        sortTitles = ArrayUtils.add(sortTitles, sort);
                        sortValues = ArrayUtils.add(sortValues, "");
                    } else {
                        sortTitles = ArrayUtils.add(sortTitles, sort);
                        sortValues = ArrayUtils.add(sortValues, sort);
                    }
                }
                // The list is re-wrapped on every pass; after the last pass it covers the whole
                // sortTitles array.
                sortTitleList = Arrays.asList(sortTitles);
            }

            for (int i = 0; i < typeArray.size(); i++) {
                String type = typeArray.getString(i);
                if (type.contains(Strings.decrypt(""))) {
                    String[] s = type.split(Strings.decrypt(""));
                    typeTitles = ArrayUtils.add(typeTitles, s[0]);
                    typeValues = ArrayUtils.add(typeValues, s[1]);
                } else {
                    if (type.equals(Strings.decrypt(""))) {
                        typeTitles = ArrayUtils.add(typeTitles, type);
                        typeValues = ArrayUtils.add(typeValues, "");
                    } else {
                        typeTitles = ArrayUtils.add(typeTitles, type);
                        typeValues = ArrayUtils.add(typeValues, type);
                    }
                }
                typeTitleList = Arrays.asList(typeTitles);
            }

            for (int i = 0; i < areaArray.size(); i++) {
                String area = areaArray.getString(i);
                if (area.contains(Strings.decrypt(""))) {
                    String[] s = area.split(Strings.decrypt(""));
                    areaTitles = ArrayUtils.add(areaTitles, s[0]);
                    areaValues = ArrayUtils.add(areaValues, s[1]);
                } else {
                    if (area.equals(Strings.decrypt(""))) {
                        areaTitles = ArrayUtils.add(areaTitles, area);
                        areaValues = ArrayUtils.add(areaValues, "");
                    } else {
                        areaTitles = ArrayUtils.add(areaTitles, area);
                        areaValues = ArrayUtils.add(areaValues, area);
                    }
                }
                areaTitleList = Arrays.asList(areaTitles);
            }

            for (int i = 0; i < starArray.size(); i++) {
                String star = starArray.getString(i);
                if (star.contains(Strings.decrypt(""))) {
                    String[] s = star.split(Strings.decrypt(""));
                    starTitles = ArrayUtils.add(starTitles, s[0]);
                    starValues = ArrayUtils.add(starValues, s[1]);
                } else {
                    if (star.equals(Strings.decrypt(""))) {
                        starTitles = ArrayUtils.add(starTitles, star);
                        starValues = ArrayUtils.add(starValues, "");
                    } else {
                        starTitles = ArrayUtils.add(starTitles, star);
                        starValues = ArrayUtils.add(starValues, star);
                    }
                }
                starTitleList = Arrays.asList(starTitles);
            }

            // Rebinds the indicators through the activity's UI thread. Both callers in this file
            // already run on the main thread, so the rebinding runs at once.
            getActivity()
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    initSortIndicator(rootView, sortTitleList);
                                    initTypeIndicator(rootView, typeTitleList);
                                    initAreaIndicator(rootView, areaTitleList);
                                    initStarIndicator(rootView, starTitleList);
                                }
                            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void initTypeIndicator(View view, final List<String> titles) {
        typeIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titles == null ? 0 : titles.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                        indicator.setFillColor(ThemeColors.accentColor);
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        SimplePagerTitleView simplePagerTitleView =
                                new SimplePagerTitleView(context);
                        simplePagerTitleView.setText(titles.get(index));
                        simplePagerTitleView.setNormalColor(ThemeColors.primaryColor);
                        simplePagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
                        simplePagerTitleView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        typeIndicator.onPageSelected(index);
                                        typeIndicator.onPageScrolled(index, 0, 0);
                                        if (typeValues != null) typeValue = typeValues[index];
                                        loadVideos(2);
                                    }
                                });
                        return simplePagerTitleView;
                    }
                });
        typeIndicator.setNavigator(commonNavigator);
    }

    /**
     * Order matters here. The default rows are built first so that loadFilterData has indicators
     * to replace, and refreshLayout, recyclerView and videoAdapter are all set before the first
     * loadVideos call uses them.
     */
    private void initViews(View view) {
        initSortIndicator(view, defaultTitleList);
        initTypeIndicator(view, defaultTitleList);
        initAreaIndicator(view, defaultTitleList);
        initStarIndicator(view, defaultTitleList);

        view.findViewById(R.id.unfold)
                .setOnClickListener(
                        (v) -> {
                            onUnfoldClick(v);
                        });

        loadFilterData();

        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(
                new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {

                        pageIndex = 1;
                        loadVideos(2);
                    }
                });

        refreshLayout.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                        // Raises the page before the request; onError lowers it again if every
                        // attempt fails.
                        pageIndex += 1;
                        loadVideos(1);
                    }
                });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        // The grid manager is kept in a field so toggleGridSpan can change its span count later.
        layoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new VideoAdapter(R.layout.item_video);

        // A height of 220 matches the starting two-column mode; toggleGridSpan switches between 2
        // columns at 220 and 4 columns at 120.
        videoAdapter.setImageHeight(220);

        videoAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Opens the resource screen by the tapped item's title, looked up at the
                        // clicked position in the adapter's current data.
                        String title = videoAdapter.getData().get(position).getTitle();

                        VideoResourceActivity.start(getContext(), title);
                    }
                });

        recyclerView.setAdapter(videoAdapter);

        // The first load uses tag 1, so it keeps page 1 and appends without showing the loading
        // view.
        loadVideos(1);
    }

    /**
     * Tracks the grid mode: true means 2 columns with 220-high images, false means 4 columns with
     * 120-high images.
     */
    private boolean twoColumns = true;
    private GridLayoutManager layoutManager;

    private void onUnfoldClick(View clickView) {
        toggleGridSpan();
    }

    /**
     * Each call flips between the two modes and rebinds every item so the new image height takes
     * effect.
     */
    private void toggleGridSpan() {
        if (twoColumns) {
            layoutManager.setSpanCount(4);
            videoAdapter.setImageHeight(120);
            videoAdapter.notifyDataSetChanged();
            recyclerView.invalidate();

        } else {
            layoutManager.setSpanCount(2);
            videoAdapter.setImageHeight(220);
            videoAdapter.notifyDataSetChanged();
            recyclerView.invalidate();
        }
        twoColumns = !twoColumns;
    }

    private com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;


    /**
     * Stores the inflated root so the runnable posted by loadFilterData can find the indicator
     * views again.
     */
    @Nullable
    @Override
    public View createContentView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Strings.decrypt("");
        rootView = inflater.inflate(R.layout.fragment_variety_v2,
                container,
                false);
        initViews(rootView);
        return rootView;
    }

    /**
     * The subscription is sticky, so an event posted before registration is still delivered once
     * the fragment registers. Each delivery reloads the filter rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigInitEvent(ConfigInitEvent marker) {
        loadFilterData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so config events arrive for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
