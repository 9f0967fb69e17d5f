/*
 * Shows a paged grid of videos that the user narrows with five rows of filter tabs: sort, type,
 * year, area and star. parseFilters reads the rows' titles and query values from the category
 * configuration, and the setup methods build one MagicIndicator per row. Tapping a tab stores that
 * row's value and calls loadVideos(2), which empties the grid and fetches page 1 again. The
 * request URL joins the five current values with the page number, and each reply is parsed and
 * appended to the adapter. Pull-to-refresh and load-more drive loadVideos, and a sticky EventBus
 * event re-runs parseFilters once configuration is ready.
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
import com.belnofen.video.util2.VideoListParser;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v2.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import org.apache.commons.lang3.ArrayUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class TeleplayFragment extends BaseFragment {

    private static final String TAG = Strings.decrypt("");

    /**
     * A single-entry title list that fills every row before parseFilters has run. Arrays.asList
     * returns a fixed-size view backed by this array.
     */
    private String[] defaultFilters = new String[]{Strings.decrypt("")};
    private List<String> defaultFilterList = Arrays.asList(defaultFilters);
    /**
     * Each filter row has an indicator, a title list, a names array and a values array. The names
     * and values arrays are filled together, so values[i] is what tapping title i puts into the
     * query.
     */
    private MagicIndicator sortIndicator;
    private List<String> sortList;
    private String[] sortNames;
    private String[] sortValues;
    private MagicIndicator typeIndicator;
    private List<String> typeList;
    private String[] typeNames;
    private String[] typeValues;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private VideoAdapter adapter;
    private MagicIndicator yearIndicator;
    private List<String> yearList;
    private String[] yearNames;
    private String[] yearValues;
    private MagicIndicator areaIndicator;
    private List<String> areaList;
    private String[] areaNames;
    private String[] areaValues;
    private MagicIndicator starIndicator;
    private List<String> starList;
    private String[] starNames;
    private String[] starValues;
    /**
     * The five selected query values. An empty one adds nothing between its fixed URL parts.
     */
    private String sortValue = Strings.decrypt("");
    private String typeValue = "";
    private String yearValue = "";
    private String areaValue = "";
    private String starValue = "";
    /**
     * One-based page of the list. It is raised before a load-more, reset to 1 on a fresh load, and
     * lowered again when a load-more fails for good.
     */
    private int page = 1;
    // the latest list request; replies to requests it replaced are dropped
    private RequestCall currentRequest;
    /**
     * Root of the inflated layout, kept because parseFilters rebuilds the indicators from it
     * later.
     */
    private View contentView;
    /**
     * True while the grid shows two columns; toggleLayout flips it.
     */
    private boolean expanded = true;
    private GridLayoutManager layoutManager;

    /**
     * The argument picks the mode: 2 starts over from page 1 with an empty list and the loading
     * view, and any other value loads the current page and appends it. Both modes append the
     * reply, so the list shows only the new results only because mode 2 cleared it first.
     */
    private void loadVideos(final int what) {
        if (what == 2) {
            page = 1;
            // The loading view is set before the list is cleared so the empty grid shows it while
            // the request runs.
            adapter.setEmptyView(createLoadingView());
            adapter.setList(null);
            adapter.notifyDataSetChanged();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(Strings.decrypt(""), Strings.decrypt(""));
        String url = Strings.decrypt("") + sortValue + Strings.decrypt("") + typeValue + Strings.decrypt("") + yearValue + Strings.decrypt("") + areaValue + Strings.decrypt("") + starValue + Strings.decrypt("") + page;
        // Stored before execute so callbacks of any earlier, still-running request find they are
        // no longer current.
        final RequestCall request = OkHttpUtils.get().url(url).headers(headers).build();
        currentRequest = request;
        request.execute(new StringCallback() {
            // Belongs to this one callback object, so the count covers this request's attempts
            // only and starts at zero for every new loadVideos call.
            private int retryCount = 0;

            @Override
            public void onResponse(String response, int id) {
                // Without this check, a slow reply for the old filters could be appended after a
                // tab tap had already cleared the list for new filters.
                if (request != currentRequest) return;
                List<VideoEntity> all = VideoListParser.parseNestedVideoList(response);
                // Appends rather than replaces, which is what makes load-more grow the list page
                // by page.
                adapter.addData(all);
                adapter.notifyDataSetChanged();
                // Only one of the two gestures is normally active, so each finish call runs only
                // when its animation is showing, after a 100 ms delay.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(100);
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(100);
                }
            }

            @Override
            public void onError(Call call, Exception e, int errno) {
                if (request != currentRequest) return;
                // retry the same request up to three times before showing the error view
                if (retryCount < 3) {
                    retryCount++;
                    // Runs the same RequestCall again with this same callback, so retryCount keeps
                    // counting. That allows four attempts in all, and because currentRequest is
                    // unchanged the retry's reply still passes the guard above.
                    request.execute(this);
                    return;
                }
                // Reached after the fourth failed attempt. For a load-more, the list keeps the
                // items it already has, and the error view shows only when the list is empty.
                adapter.setEmptyView(createErrorView());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(100, false, false);
                }
                if (refreshLayout.isLoading()) {
                    // Takes back the page++ made in onLoadMore, so the next pull-up asks for the
                    // same page again. For example, page 3 loaded and a failed request for page 4
                    // leaves page at 3.
                    page--;
                    refreshLayout.finishLoadMore(100, false, false);
                }
            }
        });
    }

    /**
     * Tapping the error view restarts from page 1 through loadVideos(2).
     */
    private View createErrorView() {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos(2);
            }
        });
        return view;
    }

    /**
     * Setting a click listener makes the view clickable, so taps on the loading view are consumed
     * and do nothing.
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
     * Builds the area row. The other four setup methods share this shape, so a change to one row's
     * look or tap handling usually belongs in all five.
     */
    private void setupAreaIndicator(View rootView, final List<String> titleList) {
        areaIndicator = rootView.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Scrolls the row so a selected title sits about 35% of the way across, which keeps its
        // neighbours visible.
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives an empty row instead of failing.
                return titleList == null ? 0 : titleList.size();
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
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager is attached, so the highlight is moved by hand.
                        // onPageSelected marks the title, and onPageScrolled with a zero offset
                        // moves the fill indicator under it.
                        areaIndicator.onPageSelected(index);
                        areaIndicator.onPageScrolled(index, 0, 0);
                        // areaValues is null while parseFilters has not filled it, for instance
                        // while the row still shows the default list. In that case the value stays
                        // as it was, but the list is still reloaded.
                        if (areaValues != null) areaValue = areaValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        areaIndicator.setNavigator(navigator);
    }

    private void setupSortIndicator(View rootView, final List<String> titleList) {
        sortIndicator = rootView.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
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
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortIndicator.onPageSelected(index);
                        sortIndicator.onPageScrolled(index, 0, 0);
                        if (sortValues != null) sortValue = sortValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        sortIndicator.setNavigator(navigator);
    }

    private void setupStarIndicator(View rootView, final List<String> titleList) {
        starIndicator = rootView.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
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
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starIndicator.onPageSelected(index);
                        starIndicator.onPageScrolled(index, 0, 0);
                        if (starValues != null) starValue = starValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        starIndicator.setNavigator(navigator);
    }

    /**
     * Parses the category configuration into the five rows, then rebuilds the indicators with the
     * new titles. Any failure along the way, such as a missing key, a null array or an entry
     * without a part after the separator, is printed and skips the rebuild. The rows then keep
     * their current titles, and the arrays may be partly filled.
     */
    private void parseFilters() {
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(AppConfig.getCategoryConfig());
            // Walks down two nested objects to the filter object that holds one array per row.
            JSONObject filter = jsonObject.getJSONObject(Strings.decrypt("")).getJSONObject(Strings.decrypt(""));
            JSONArray sort = filter.getJSONArray(Strings.decrypt(""));
            JSONArray type = filter.getJSONArray(Strings.decrypt(""));
            JSONArray year = filter.getJSONArray(Strings.decrypt(""));
            JSONArray area = filter.getJSONArray(Strings.decrypt(""));
            JSONArray star = filter.getJSONArray(Strings.decrypt(""));
            // All ten arrays are cleared so that a second parse, for example from the config
            // event, builds fresh arrays instead of appending to the old ones. The title lists are
            // not cleared, so a row whose array is empty keeps its earlier titles while its values
            // stay null.
            sortNames = sortValues = typeNames = typeValues = yearNames = yearValues = areaNames = areaValues = starNames = starValues = null;
            // Each entry falls into one of three cases. An entry that contains the separator is
            // split into its title (part 0) and its value (part 1). An entry that equals one
            // special string keeps itself as title and gets an empty value. Any other entry is
            // both the title and the value. So for an entry without a separator, such as a year,
            // the same text is shown and sent.
            for (int i = 0; i < sort.size(); i++) {
                String s = sort.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    // ArrayUtils.add on a null array returns a new one-element array, so the first
                    // entry needs no separate setup.
                    sortNames = ArrayUtils.add(sortNames, split[0]);
                    sortValues = ArrayUtils.add(sortValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    sortNames = ArrayUtils.add(sortNames, s);
                    sortValues = ArrayUtils.add(sortValues, "");
                } else {
                    sortNames = ArrayUtils.add(sortNames, s);
                    sortValues = ArrayUtils.add(sortValues, s);
                }
                // Rewrapped on every pass so the list always matches the array built so far. After
                // the loop it holds every title.
                sortList = Arrays.asList(sortNames);
            }

            for (int i = 0; i < type.size(); i++) {
                String s = type.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    typeNames = ArrayUtils.add(typeNames, split[0]);
                    typeValues = ArrayUtils.add(typeValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    typeNames = ArrayUtils.add(typeNames, s);
                    typeValues = ArrayUtils.add(typeValues, "");
                } else {
                    typeNames = ArrayUtils.add(typeNames, s);
                    typeValues = ArrayUtils.add(typeValues, s);
                }
                typeList = Arrays.asList(typeNames);
            }
            for (int i = 0; i < year.size(); i++) {
                String s = year.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    yearNames = ArrayUtils.add(yearNames, split[0]);
                    yearValues = ArrayUtils.add(yearValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    yearNames = ArrayUtils.add(yearNames, s);
                    yearValues = ArrayUtils.add(yearValues, "");
                } else {
                    yearNames = ArrayUtils.add(yearNames, s);
                    yearValues = ArrayUtils.add(yearValues, s);
                }
                yearList = Arrays.asList(yearNames);
            }
            for (int i = 0; i < area.size(); i++) {
                String s = area.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    areaNames = ArrayUtils.add(areaNames, split[0]);
                    areaValues = ArrayUtils.add(areaValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    areaNames = ArrayUtils.add(areaNames, s);
                    areaValues = ArrayUtils.add(areaValues, "");
                } else {
                    areaNames = ArrayUtils.add(areaNames, s);
                    areaValues = ArrayUtils.add(areaValues, s);
                }
                areaList = Arrays.asList(areaNames);
            }
            for (int i = 0; i < star.size(); i++) {
                String s = star.getString(i);
                if (s.contains(Strings.decrypt(""))) {
                    String[] split = s.split(Strings.decrypt(""));
                    starNames = ArrayUtils.add(starNames, split[0]);
                    starValues = ArrayUtils.add(starValues, split[1]);
                } else if (s.equals(Strings.decrypt(""))) {
                    starNames = ArrayUtils.add(starNames, s);
                    starValues = ArrayUtils.add(starValues, "");
                } else {
                    starNames = ArrayUtils.add(starNames, s);
                    starValues = ArrayUtils.add(starValues, s);
                }
                starList = Arrays.asList(starNames);
            }
            // Indicator views must be changed on the main thread. When this already runs there, as
            // it does from both callers, runOnUiThread runs the block at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupSortIndicator(contentView, sortList);
                    setupTypeIndicator(contentView, typeList);
                    setupYearIndicator(contentView, yearList);
                    setupAreaIndicator(contentView, areaList);
                    setupStarIndicator(contentView, starList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTypeIndicator(View rootView, final List<String> titleList) {
        typeIndicator = rootView.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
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
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeIndicator.onPageSelected(index);
                        typeIndicator.onPageScrolled(index, 0, 0);
                        if (typeValues != null) typeValue = typeValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        typeIndicator.setNavigator(navigator);
    }

    private void initViews(View rootView) {
        // The unfold button switches the grid density through toggleLayout.
        rootView.findViewById(R.id.unfold).setOnClickListener(this::onUnfoldClick);
        // The rows are first built with the default list so they have titles before the
        // configuration is read. parseFilters then replaces them if it succeeds.
        setupSortIndicator(rootView, defaultFilterList);
        setupTypeIndicator(rootView, defaultFilterList);
        setupYearIndicator(rootView, defaultFilterList);
        setupAreaIndicator(rootView, defaultFilterList);
        setupStarIndicator(rootView, defaultFilterList);
        parseFilters();
        // refreshLayout, recyclerView and adapter must be set before loadVideos(1) below, since
        // loadVideos and its callbacks use all three.
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                page = 1;
                // loadVideos(2) resets page to 1 as well, so a pull-to-refresh always starts over
                // from the first page.
                loadVideos(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // The page is raised before the request goes out, so loadVideos puts the next page
                // into the URL.
                page++;
                loadVideos(1);
            }
        });
        recyclerView = rootView.findViewById(R.id.recycler);
        // Starts at two columns to match expanded being true.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(R.layout.item_video);
        adapter.setImageHeight(220);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The fragment's adapter field is named in full because the listener's own
                // parameter has the same name. The tapped item's title is what is passed to
                // VideoResourceActivity.
                VideoResourceActivity.start(getContext(), TeleplayFragment.this.adapter.getData().get(position).getTitle());
            }
        });
        recyclerView.setAdapter(adapter);
        // Mode 1 leaves the freshly created list as it is and loads page 1, since page still holds
        // its initial value.
        loadVideos(1);
    }

    private void setupYearIndicator(View rootView, final List<String> titleList) {
        yearIndicator = rootView.findViewById(R.id.magic_indicator_year);
        yearIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.35f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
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
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yearIndicator.onPageSelected(index);
                        yearIndicator.onPageScrolled(index, 0, 0);
                        if (yearValues != null) yearValue = yearValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        yearIndicator.setNavigator(navigator);
    }

    private void onUnfoldClick(View view) {
        toggleLayout();
    }

    // switches the grid between two columns and four smaller columns
    private void toggleLayout() {
        // notifyDataSetChanged is needed so the cells already on screen bind again and take the
        // new image height. Changing the span count alone would keep their old size.
        if (expanded) {
            layoutManager.setSpanCount(4);
            adapter.setImageHeight(120);
            adapter.notifyDataSetChanged();
            recyclerView.invalidate();
        } else {
            layoutManager.setSpanCount(2);
            adapter.setImageHeight(220);
            adapter.notifyDataSetChanged();
            recyclerView.invalidate();
        }

        expanded = !expanded;
    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Strings.decrypt("");
        // contentView is stored before initViews runs, because the block that parseFilters posts
        // reads it.
        contentView = inflater.inflate(R.layout.fragment_teleplay_v2, container, false);
        initViews(contentView);
        return contentView;
    }

    /**
     * Because the event is sticky, it is delivered even if it was posted before this fragment
     * registered, so the filters are parsed whenever configuration became ready. MAIN delivery
     * lets parseFilters touch the indicators directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigInitEvent(ConfigInitEvent marker) {
        parseFilters();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach the fragment for
        // its whole life, including times when it has no view.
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
        String extra = Strings.decrypt("") + isDetached() + Strings.decrypt("") + isAdded();
    }
}
