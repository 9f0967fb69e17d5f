/*
 * Shows a four-column grid of videos filtered by four rows of tabs (sort, type, area and star),
 * with pull-to-refresh and load-more paging. createView inflates the layout, and initViews builds
 * each tab row with a single placeholder title, runs loadConfig, sets up the refresh layout and
 * grid, and requests page 1. loadConfig reads the category config JSON into a title array and a
 * value array for each row, then rebuilds the rows on the UI thread; a sticky ConfigInitEvent runs
 * it again. A tab tap stores that row's value and calls loadVideos(2), which clears the list and
 * fetches page 1 with all four values in the URL, while load-more calls loadVideos(1) to append
 * the next page.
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
import org.apache.commons.lang3.ArrayUtils;

/**
 * Each filter row keeps three things: a title array, a value array at the same indexes, and a list
 * of the titles that feeds the row's navigator.
 */
public class VarietyFragment extends BaseFragment {

    private View rootView;
    /**
     * A single placeholder title, so each tab row has one tab before the config has been parsed.
     */
    private String[] defaultTitles = {Strings.decode("")};
    private MagicIndicator sortIndicator, typeIndicator, areaIndicator, starIndicator;
    /**
     * All four rows share this list in initViews; Arrays.asList gives a fixed-size view over
     * defaultTitles.
     */
    private List<String> defaultTitleList = Arrays.asList(defaultTitles);
    /**
     * sortTitles[i] is the label of tab i, and sortValues[i] is the value that goes into the
     * request URL when that tab is tapped; loadConfig rebuilds both arrays together.
     */
    private String[] sortTitles, sortValues;
    private List<String> sortTitleList = new ArrayList<>();
    private String[] typeTitles, typeValues;
    private List<String> typeTitleList = new ArrayList<>();
    private String[] areaTitles, areaValues;
    private List<String> areaTitleList = new ArrayList<>();
    private String[] starTitles, starValues;
    private List<String> starTitleList = new ArrayList<>();
    /**
     * These are the current filter values joined into the request URL. Each one changes only when
     * a tab is tapped whose index lies within that row's value array.
     */
    private String sortValue = Strings.decode(""), typeValue = "", areaValue = "", starValue = "";
    /**
     * 1-based page number. Refresh and every type 2 load reset it to 1, load-more raises it, and a
     * load-more that finally fails lowers it again.
     */
    private int page = 1;
    private int listVersion;  // raised when a reload clears the list; answers to earlier requests are dropped
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    /**
     * All three are created in initViews. loadVideos uses the adapter and the refresh layout, and
     * the error view factory inflates against recyclerView.
     */
    private RefreshLayout refreshLayout;


    /**
     * Builds the view that stands in for the grid after the retries run out; tapping it starts a
     * full reload from page 1.
     */
    private View createErrorView() {
        // Inflating against the RecyclerView with attachToRoot false gives the view layout params
        // from that parent without adding it.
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
     * Placeholder shown while a cleared list is being fetched again.
     */
    private View createLoadingView() {
        View view = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        // Setting any click listener makes the view clickable, so it takes the taps that land on
        // it even though the handler does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * Gives the star row a new navigator over the given titles, replacing any earlier one. It is
     * called once with the placeholder list and again after each config load. The sort, area and
     * type setup methods below follow the same pattern for their rows.
     */
    private void setupStarIndicator(final View rootView, final List<String> titles) {
        starIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The navigator uses this pivot, 35% of the row width, when it scrolls a selected tab into
        // view.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty row instead of a NullPointerException.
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives this row, so the tap moves the indicator itself: the
                        // selection updates the title colours, and the scroll call with zero
                        // offset moves the fill onto the tapped tab.
                        starIndicator.onPageSelected(index);
                        starIndicator.onPageScrolled(index, 0, 0);
                        // The bounds check keeps the previous value when there is no value for
                        // this index. Example: tapping the placeholder tab before config arrives
                        // finds starValues null, so starValue is unchanged, but the list still
                        // reloads.
                        if (starValues != null && index < starValues.length) starValue = starValues[index];
                        // Every tap, even on the tab already selected, clears the list and fetches
                        // page 1 again.
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        starIndicator.setNavigator(commonNavigator);
    }

    /**
     * Same pattern as the star row, for the sort row. The first sortValue comes from the field
     * initializer, not from a tab.
     */
    private void setupSortIndicator(final View rootView, final List<String> titles) {
        sortIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortIndicator.onPageSelected(index);
                        sortIndicator.onPageScrolled(index, 0, 0);
                        // An index outside sortValues keeps the current sort value.
                        if (sortValues != null && index < sortValues.length) sortValue = sortValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        sortIndicator.setNavigator(commonNavigator);
    }

    /**
     * Same pattern as the star row, for the area row.
     */
    private void setupAreaIndicator(final View rootView, final List<String> titles) {
        areaIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        areaIndicator.onPageSelected(index);
                        areaIndicator.onPageScrolled(index, 0, 0);
                        if (areaValues != null && index < areaValues.length) areaValue = areaValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        areaIndicator.setNavigator(commonNavigator);
    }

    /**
     * Same pattern as the star row, for the type row.
     */
    private void setupTypeIndicator(final View rootView, final List<String> titles) {
        typeIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeIndicator.onPageSelected(index);
                        typeIndicator.onPageScrolled(index, 0, 0);
                        if (typeValues != null && index < typeValues.length) typeValue = typeValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        typeIndicator.setNavigator(commonNavigator);
    }

    /**
     * Parses the config into the four rows' titles and values, then rebuilds the rows. Any
     * exception, such as one from parsing or from a missing key, is printed and skips the rebuild,
     * so the rows keep their previous titles. The value arrays may by then be reset or only partly
     * filled; in that case the bounds checks in the tap handlers keep the current filter values.
     */
    private void loadConfig() {
        try {
            // The parsed root must be a JSON object; if it is not, the cast throws and the catch
            // below handles it.
            JSONObject configJson = (JSONObject) JSON.parse(AppConfig.getCategoryConfig());
            // Two nested decoded keys lead to this screen's section of the config.
            JSONObject varietyJson = configJson.getJSONObject(Strings.decode("")).getJSONObject(Strings.decode(""));

            JSONArray sortArray = varietyJson.getJSONArray(Strings.decode(""));
            JSONArray typeArray = varietyJson.getJSONArray(Strings.decode(""));
            JSONArray areaArray = varietyJson.getJSONArray(Strings.decode(""));
            JSONArray starArray = varietyJson.getJSONArray(Strings.decode(""));

            // Starting from empty arrays makes a reload replace the previous rows instead of
            // adding to them.
            sortTitles = new String[]{};
            sortValues = new String[]{};
            sortTitleList = new ArrayList<>();

            typeTitles = new String[]{};
            typeValues = new String[]{};
            typeTitleList = new ArrayList<>();

            areaTitles = new String[]{};
            areaValues = new String[]{};
            areaTitleList = new ArrayList<>();

            starTitles = new String[]{};
            starValues = new String[]{};
            starTitleList = new ArrayList<>();

            // An entry is either a title and a filter value joined by a separator, or a plain title
            // that doubles as its value; one special title stands for an empty filter value.
            for (int i = 0; i < sortArray.size(); i++) {
                String item = sortArray.getString(i);
                if (item.contains(Strings.decode(""))) {
                    // split treats the separator as a regular expression. Example: an entry of the
                    // form title, separator, value puts the title in sortTitles and the value in
                    // sortValues at the same index.
                    String[] sortItem = item.split(Strings.decode(""));
                    sortTitles = ArrayUtils.add(sortTitles, sortItem[0]);
                    sortValues = ArrayUtils.add(sortValues, sortItem[1]);
                } else if (item.equals(Strings.decode(""))) {
                    sortTitles = ArrayUtils.add(sortTitles, item);
                    sortValues = ArrayUtils.add(sortValues, "");
                } else {
                    sortTitles = ArrayUtils.add(sortTitles, item);
                    sortValues = ArrayUtils.add(sortValues, item);
                }
                // The list is rebuilt after every entry, but only the one made after the last
                // entry is used; it is a fixed-size view over sortTitles.
                sortTitleList = Arrays.asList(sortTitles);
            }
            // Same three cases as the sort loop, filling typeTitles and typeValues.
            for (int i = 0; i < typeArray.size(); i++) {
                String item = typeArray.getString(i);
                if (item.contains(Strings.decode(""))) {
                    String[] sortItem = item.split(Strings.decode(""));
                    typeTitles = ArrayUtils.add(typeTitles, sortItem[0]);
                    typeValues = ArrayUtils.add(typeValues, sortItem[1]);
                } else if (item.equals(Strings.decode(""))) {
                    typeTitles = ArrayUtils.add(typeTitles, item);
                    typeValues = ArrayUtils.add(typeValues, "");
                } else {
                    typeTitles = ArrayUtils.add(typeTitles, item);
                    typeValues = ArrayUtils.add(typeValues, item);
                }
                typeTitleList = Arrays.asList(typeTitles);
            }
            // Same three cases, filling areaTitles and areaValues.
            for (int i = 0; i < areaArray.size(); i++) {
                String item = areaArray.getString(i);
                if (item.contains(Strings.decode(""))) {
                    String[] sortItem = item.split(Strings.decode(""));
                    areaTitles = ArrayUtils.add(areaTitles, sortItem[0]);
                    areaValues = ArrayUtils.add(areaValues, sortItem[1]);
                } else if (item.equals(Strings.decode(""))) {
                    areaTitles = ArrayUtils.add(areaTitles, item);
                    areaValues = ArrayUtils.add(areaValues, "");
                } else {
                    areaTitles = ArrayUtils.add(areaTitles, item);
                    areaValues = ArrayUtils.add(areaValues, item);
                }
                areaTitleList = Arrays.asList(areaTitles);
            }
            // Same three cases, filling starTitles and starValues.
            for (int i = 0; i < starArray.size(); i++) {
                String item = starArray.getString(i);
                if (item.contains(Strings.decode(""))) {
                    String[] sortItem = item.split(Strings.decode(""));
                    starTitles = ArrayUtils.add(starTitles, sortItem[0]);
                    starValues = ArrayUtils.add(starValues, sortItem[1]);
                } else if (item.equals(Strings.decode(""))) {
                    starTitles = ArrayUtils.add(starTitles, item);
                    starValues = ArrayUtils.add(starValues, "");
                } else {
                    starTitles = ArrayUtils.add(starTitles, item);
                    starValues = ArrayUtils.add(starValues, item);
                }
                starTitleList = Arrays.asList(starTitles);
            }
            // This is reached only if all four loops succeed. Both callers run on the main thread,
            // where runOnUiThread runs the block at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The filter values are not reset here, so they can still hold a choice made
                    // on the previous rows.
                    setupSortIndicator(rootView, sortTitleList);
                    setupTypeIndicator(rootView, typeTitleList);
                    setupAreaIndicator(rootView, areaTitleList);
                    setupStarIndicator(rootView, starTitleList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The rows must exist before loadConfig rebuilds them, and the refresh
     * layout and adapter must be set before loadVideos(1) runs, because its callbacks use both.
     */
    private void initViews(View rootView) {
        setupSortIndicator(rootView, defaultTitleList);
        setupTypeIndicator(rootView, defaultTitleList);
        setupAreaIndicator(rootView, defaultTitleList);
        setupStarIndicator(rootView, defaultTitleList);
        loadConfig();
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadVideos(2) also sets page to 1 and clears the list before it fetches again.
                page = 1;
                loadVideos(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it if this load-more
                // finally fails. Example: page 2 becomes 3, the request fails, page goes back to
                // 2, and the next load-more asks for page 3 again.
                page += 1;
                loadVideos(1);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(R.layout.item_video);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's data list directly, and only the entity's
                // title is passed on to the resource screen.
                VideoEntity entity = videoAdapter.getData().get(position);
                VideoResourceActivity.start(getContext(), entity.getTitle());
            }
        });
        recyclerView.setAdapter(videoAdapter);
        // The new adapter holds no data yet, so appending gives the first page; type 1 shows no
        // loading view for it.
        loadVideos(1);
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when onCreate registers. It runs on the main thread and reloads the filter rows from the
     * config.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigInitEvent(ConfigInitEvent marker) {
        Strings.decode("");
        loadConfig();
    }

    private static final String TAG = Strings.decode("");

    /**
     * Stores the inflated root in rootView, which loadConfig later passes to the row setup
     * methods.
     */
    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Strings.decode("");
        View root = inflater.inflate(R.layout.fragment_variety, container, false);
        rootView = root;
        initViews(rootView);
        return root;
    }

    // type 2 shows the loading view and clears the list before requesting
    private void loadVideos(final int type) {
        // The request is built from the four filter values and the page number. With type 1 the
        // result is appended to whatever the list already holds.
        try {
            if (type == 2) {
                // Example: a load-more for page 3 is pending with version 4, and a tab tap raises
                // listVersion to 5. The page-3 answer then compares 4 with 5 and is dropped, so it
                // is not appended to the new page-1 list.
                listVersion++;
                page = 1;
                // The loading view is set before the list is cleared, so the emptied grid shows
                // it; a final failure replaces it with the error view.
                videoAdapter.setEmptyView(createLoadingView());
                videoAdapter.setList(null);
                videoAdapter.notifyDataSetChanged();
            }
            // Each request captures its own version, and both callbacks compare it with
            // listVersion.
            final int version = listVersion;
            HashMap<String, String> headerMap = new HashMap<>();
            // One decoded header is sent with every list request.
            headerMap.put(Strings.decode(""), Strings.decode(""));
            // The URL is built by joining parts in a fixed order: sort, type, area and star
            // values, then the page number.
            String url = Strings.decode("") + sortValue + Strings.decode("") + typeValue + Strings.decode("") + areaValue + Strings.decode("") + starValue + Strings.decode("") + page;
            // The call is built once so that the retries in onError can run it again.
            final RequestCall requestCall = OkHttpUtils.get().url(url).headers(headerMap).build();
            requestCall.execute(new StringCallback() {

                // A failed request is retried up to three times before the error view is shown
                private int retryCount = 0;

                @Override
                public void onResponse(String response, int id) {
                    if (version != listVersion) return;
                    // The parsed page is appended to what the adapter holds: the emptied list
                    // after a type 2 load, or the earlier pages after a load-more.
                    List<VideoEntity> videoList = VideoListParser.parseNestedVideoList(response);
                    videoAdapter.addData(videoList);
                    videoAdapter.notifyDataSetChanged();
                    // Only the gesture that started this load is finished, after a 100 ms delay; a
                    // load started by a tab tap has neither state set.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(100);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(100);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (version != listVersion) return;
                    // Example: the first failure sets retryCount to 1 and runs the call again; the
                    // fourth failure finds retryCount at 3 and falls through to show the error
                    // view.
                    if (retryCount < 3) {
                        retryCount++;
                        // The same callback object is passed back, so retryCount carries over from
                        // one attempt to the next.
                        requestCall.execute(this);
                        return;
                    }
                    videoAdapter.setEmptyView(createErrorView());
                    if (refreshLayout.isRefreshing()) {
                        // Finishes the refresh after 100 ms and marks it as failed.
                        refreshLayout.finishRefresh(100, false, false);
                    }
                    if (refreshLayout.isLoading()) {
                        // Undoes the increment made in onLoadMore, so the same page is requested
                        // next time.
                        page--;
                        refreshLayout.finishLoadMore(100, false, false);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or starting the request is only printed.
            e.printStackTrace();
        }
    }

    public VarietyFragment(BaseFragment parent) {
        super(parent);
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment and which
     * VideoTabFragment uses.
     */
    public VarietyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so it spans any recreation of the
        // fragment's view in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the bus stops delivering
        // events to this instance.
        EventBus.getDefault().unregister(this);
    }
}
