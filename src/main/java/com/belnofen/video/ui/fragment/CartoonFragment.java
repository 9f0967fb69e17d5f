/*
 * Shows a grid of videos filtered by four choices (sort, type, year, area) and paged by
 * pull-to-refresh and load-more. createView inflates the layout, and initViews builds four
 * MagicIndicator rows, parses the filter lists from the category config, wires the refresh layout
 * and a four-column grid, and then requests the first page. Tapping a filter entry stores its
 * value and calls loadVideos(2), which clears the list and restarts at page 1, while load-more
 * calls loadVideos(1), which appends. Each request URL is built from the four selected values and
 * pageNumber. listVersion lets callbacks ignore answers to requests made before the last reset,
 * and the filter rows are rebuilt whenever a ConfigInitEvent arrives.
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
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.ArrayUtils;

public class CartoonFragment extends BaseFragment {

    private final static String TAG = Strings.decrypt("");
    private View rootView;

    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * The four selected filter values that loadVideos reads when it builds the URL. A title click
     * replaces one of them with the value at the same index in the matching values array.
     */
    private String sortValue = Strings.decrypt(""), typeValue = "", yearValue = "", areaValue = "";
    /**
     * 1-based page sent in the URL. Load-more raises it before the request, a load-more whose
     * attempts all fail lowers it back, and refreshes and resets set it to 1.
     */
    private int pageNumber = 1;
    private int listVersion;  // raised when a reload clears the list; answers to earlier requests are dropped

    private MagicIndicator sortIndicator, typeIndicator, yearIndicator, areaIndicator;

    /**
     * Parallel arrays filled by initFilterData. Entry i of a names array is the title shown at
     * index i of its row, and entry i of the matching values array is what a click on that title
     * puts into the URL. They stay null until initFilterData runs.
     */
    private String[] sortNames, sortValues, typeNames, typeValues, yearNames, yearValues, areaNames, areaValues;

    /**
     * Fixed-size list views over the names arrays, handed to the indicator adapters as their
     * titles.
     */
    private List<String> sortTitles, typeTitles, yearTitles, areaTitles;

    /**
     * One-entry title list given to all four rows in initViews, so the rows exist before the
     * config is parsed. Because of the index check in the click handlers, a click on that entry
     * changes no filter value while the values arrays are null or empty.
     */
    private String[] placeholderNames = new String[]{Strings.decrypt("")};
    private List<String> placeholderTitles = Arrays.asList(placeholderNames);

    public CartoonFragment() {
    }

    public CartoonFragment(BaseFragment parent) {
        super(parent);
    }

    /**
     * Requests one page of videos and adds it to the adapter. Type 2 starts over: it raises
     * listVersion, resets to page 1 and clears the list behind a loading view. Any other type (the
     * first load and load-more pass 1) keeps the current items and appends. The callbacks act only
     * while listVersion still equals the value captured here, so a reset made while an older
     * request is in flight discards that request's result, its retries and its error view.
     */
    private void loadVideos(final int type) {
        try {
            if (type == 2) {
                // Invalidates the callbacks of earlier requests before the list they would append
                // to is cleared.
                listVersion++;
                pageNumber = 1;
                adapter.setEmptyView(createLoadingView());
                // Emptying the list lets the adapter show the loading view set just above until
                // the new page arrives.
                adapter.setList(null);
                adapter.notifyDataSetChanged();
            }
            // Captured for this request. For example, a load-more sent at version 4 is followed by
            // a filter tap that raises listVersion to 5. The load-more's later response then
            // compares 4 != 5 and is dropped, instead of mixing items of the old filter into the
            // new list.
            final int version = listVersion;
            Map<String, String> headers = new HashMap<>();
            headers.put(Strings.decrypt(""), Strings.decrypt(""));
            // Uses the filter values and pageNumber as they are at call time; retries reuse this
            // same request, so they ask for the same URL.
            String url = Strings.decrypt("") + sortValue + Strings.decrypt("") + typeValue + Strings.decrypt("") + yearValue + Strings.decrypt("") + areaValue + Strings.decrypt("") + pageNumber;
            String TAG = Strings.decrypt("");
            String logMessage = Strings.decrypt("") + url;

            // Held in a final local so that onError can execute the same request again with the
            // same callback.
            final RequestCall requestCall = OkHttpUtils
                    .get()
                    .url(url)
                    .headers(headers)
                    .build();

            requestCall.execute(new StringCallback() {

                // A field of this callback instance, so it counts retries for one loadVideos call
                // only and starts at 0 for each new call.
                private int retryCount = 0;

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (version != listVersion) return;
                    String TAG = Strings.decrypt("");
                    String logMessage = Strings.decrypt("") + e.getMessage() + Strings.decrypt("") + id;
                    // Retry up to three times before showing the error view
                    if (retryCount < 3) {
                        retryCount++;
                        // Re-running with this same callback keeps retryCount, so one call makes
                        // at most four attempts: the first plus three retries.
                        requestCall.execute(this);
                    } else {
                        // After the last attempt fails the error view replaces the loading view;
                        // tapping it runs a full reset load.
                        adapter.setEmptyView(createErrorView());
                        if (refreshLayout.isRefreshing()) {
                            // Ends the pull-to-refresh animation after 100 ms, marked as failed.
                            refreshLayout.finishRefresh(100, false, Boolean.FALSE);
                        }
                        if (refreshLayout.isLoading()) {
                            // Undoes the increment made in onLoadMore so the next load-more asks
                            // for the same page. For example, if page 3 fails, pageNumber goes
                            // back to 2, and the next pull-up raises it to 3 again.
                            pageNumber--;
                            refreshLayout.finishLoadMore(100, false, false);
                        }
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (version != listVersion) return;
                    String TAG = Strings.decrypt("");
                    String logMessage = Strings.decrypt("") + response;

                    // Parsed items are appended, not set: after a reset the list was already
                    // emptied in loadVideos, and for load-more they follow the earlier pages.
                    List<VideoEntity> list = VideoListParser.parseNestedVideoList(response);
                    adapter.addData(list);
                    adapter.notifyDataSetChanged();

                    // Both checks are made because the request may have come from a refresh, a
                    // load-more, or a filter tap or first load, which has neither running.
                    // Whichever gesture is active is finished after 100 ms.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(100);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(100);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed. No error view is
            // shown, and a running refresh or load-more is not finished from here.
            e.printStackTrace();
        }
    }

    private View createErrorView() {
        // Inflated against the recycler for layout params without attaching it. A tap on the error
        // view retries with a full reset.
        View errorView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
        errorView.setOnClickListener(v -> loadVideos(2));
        return errorView;
    }

    private View createLoadingView() {
        View loadingView = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        // The empty listener makes the loading view take taps, so they do nothing while a page is
        // loading.
        loadingView.setOnClickListener(v -> {
        });
        return loadingView;
    }

    /**
     * Builds the area filter row as a CommonNavigator whose adapter makes one title per entry of
     * navList, with a filled WrapPagerIndicator behind the selected one. No ViewPager is attached,
     * so each click drives the selection itself. Calling this again replaces the navigator, which
     * is how initFilterData swaps the one-entry list for the parsed titles.
     */
    private void setupAreaIndicator(View viewPanel, final List<String> navList) {
        areaIndicator = viewPanel.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty row instead of an exception.
                return navList == null ? 0 : navList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(ThemeColors.accentColor);
                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(navList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no bound ViewPager the indicator moves only when told.
                        // onPageSelected marks the title, and onPageScrolled with a zero offset
                        // places the fill under it.
                        areaIndicator.onPageSelected(index);
                        areaIndicator.onPageScrolled(index, 0.0f, 0);
                        // areaValues is read at click time, so the row uses whatever arrays
                        // initFilterData last stored. The index check leaves areaValue unchanged
                        // when the row shows more titles than there are values.
                        if (areaValues != null && index < areaValues.length) areaValue = areaValues[index];
                        // Any filter change reloads from page 1 with a cleared list.
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        areaIndicator.setNavigator(commonNavigator);
    }


    /**
     * Builds the sort row in the same way as setupAreaIndicator, writing the chosen entry into
     * sortValue before reloading.
     */
    private void setupSortIndicator(View viewPanel, final List<String> navList) {
        sortIndicator = viewPanel.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return navList == null ? 0 : navList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);

                wrapPagerIndicator.setFillColor(ThemeColors.accentColor);
                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(navList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortIndicator.onPageSelected(index);
                        sortIndicator.onPageScrolled(index, 0.0f, 0);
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
     * Parses the category config into the four name/value array pairs and then rebuilds the filter
     * rows from them. The config is a JSON object with a nested object that holds one string array
     * per filter. Each entry becomes a title and a URL value in one of three ways, chosen by
     * whether it contains a separator, equals one fixed string, or neither. It runs from initViews
     * and on each ConfigInitEvent. Any exception, such as an unparsable config, a missing key or a
     * wrong type, is printed, and the rows keep the titles they had.
     */
    private void initFilterData() {
        try {
            // The cast requires the config to parse to a JSON object; anything else throws
            // ClassCastException, which the catch below handles.
            JSONObject config = (JSONObject) JSON.parse(AppConfig.getCategoryConfig());

            JSONObject video = config.getJSONObject(Strings.decrypt("")).getJSONObject(Strings.decrypt(""));
            JSONArray sort = video.getJSONArray(Strings.decrypt(""));
            JSONArray type = video.getJSONArray(Strings.decrypt(""));
            JSONArray year = video.getJSONArray(Strings.decrypt(""));
            JSONArray area = video.getJSONArray(Strings.decrypt(""));


            // All arrays are reset first, so a second call, for example from a later
            // ConfigInitEvent, replaces the entries instead of appending to those of the first
            // call.
            this.sortNames = new String[0];
            this.sortValues = new String[0];
            this.sortTitles = new ArrayList<String>();

            this.typeNames = new String[0];
            this.typeValues = new String[0];
            this.typeTitles = new ArrayList<String>();


            this.yearNames = new String[0];
            this.yearValues = new String[0];
            this.yearTitles = new ArrayList<String>();

            this.areaNames = new String[0];
            this.areaValues = new String[0];
            this.areaTitles = new ArrayList<String>();


            // Three cases per entry. With the separator, the part before it is the title and the
            // part after it is the value; for example, with separator s, "AsB" gives title "A" and
            // value "B". An entry equal to the fixed string is shown as is with an empty value.
            // Any other text serves as both title and value.
            for (int i = 0; i < sort.size(); ++i) {
                String sortItem = sort.getString(i);
                if (sortItem.contains(Strings.decrypt(""))) {
                    // String.split treats the separator as a regular expression. Trailing empty
                    // pieces are dropped, so an entry ending in the separator yields one piece,
                    // split[1] throws, and the whole parse ends in the catch.
                    String[] split = sortItem.split(Strings.decrypt(""));
                    this.sortNames = ArrayUtils.add(this.sortNames, split[0]);
                    // Only the first two pieces are used; any text after a second separator goes
                    // into neither array.
                    this.sortValues = ArrayUtils.add(this.sortValues, split[1]);
                } else if (sortItem.equals(Strings.decrypt(""))) {
                    this.sortNames = ArrayUtils.add(this.sortNames, sortItem);
                    this.sortValues = ArrayUtils.add(this.sortValues, "");
                } else {
                    this.sortNames = ArrayUtils.add(this.sortNames, sortItem);
                    this.sortValues = ArrayUtils.add(this.sortValues, sortItem);
                }
                // ArrayUtils.add returns a new array each time, so the list view is re-made over
                // the latest array. If the JSON array is empty, the list stays the empty ArrayList
                // created above.
                this.sortTitles = Arrays.asList(this.sortNames);
            }


            // Same three-case parsing as for sort, filling typeNames and typeValues.
            for (int i = 0; i < type.size(); ++i) {
                String typeItem = type.getString(i);
                if (typeItem.contains(Strings.decrypt(""))) {
                    String[] split = typeItem.split(Strings.decrypt(""));
                    this.typeNames = ArrayUtils.add(this.typeNames, split[0]);
                    this.typeValues = ArrayUtils.add(this.typeValues, split[1]);
                } else if (typeItem.equals(Strings.decrypt(""))) {
                    this.typeNames = ArrayUtils.add(this.typeNames, typeItem);
                    this.typeValues = ArrayUtils.add(this.typeValues, "");
                } else {
                    this.typeNames = ArrayUtils.add(this.typeNames, typeItem);
                    this.typeValues = ArrayUtils.add(this.typeValues, typeItem);
                }
                this.typeTitles = Arrays.asList(this.typeNames);
            }

            // Same three-case parsing as for sort, filling yearNames and yearValues.
            for (int i = 0; i < year.size(); ++i) {
                String yearItem = year.getString(i);
                if (yearItem.contains(Strings.decrypt(""))) {
                    String[] split = yearItem.split(Strings.decrypt(""));
                    this.yearNames = ArrayUtils.add(this.yearNames, split[0]);
                    this.yearValues = ArrayUtils.add(this.yearValues, split[1]);
                } else if (yearItem.equals(Strings.decrypt(""))) {
                    this.yearNames = ArrayUtils.add(this.yearNames, yearItem);
                    this.yearValues = ArrayUtils.add(this.yearValues, "");
                } else {
                    this.yearNames = ArrayUtils.add(this.yearNames, yearItem);
                    this.yearValues = ArrayUtils.add(this.yearValues, yearItem);
                }
                this.yearTitles = Arrays.asList(this.yearNames);
            }

            // Same three-case parsing as for sort, filling areaNames and areaValues.
            for (int i = 0; i < area.size(); ++i) {
                String areaItem = area.getString(i);
                if (areaItem.contains(Strings.decrypt(""))) {
                    String[] split = areaItem.split(Strings.decrypt(""));
                    this.areaNames = ArrayUtils.add(this.areaNames, split[0]);
                    this.areaValues = ArrayUtils.add(this.areaValues, split[1]);
                } else if (areaItem.equals(Strings.decrypt(""))) {
                    this.areaNames = ArrayUtils.add(this.areaNames, areaItem);
                    this.areaValues = ArrayUtils.add(this.areaValues, "");
                } else {
                    this.areaNames = ArrayUtils.add(this.areaNames, areaItem);
                    this.areaValues = ArrayUtils.add(this.areaValues, areaItem);
                }
                this.areaTitles = Arrays.asList(this.areaNames);
            }


            // The rows are views and are rebuilt on the UI thread inside rootView, so rootView
            // must already be set by createView. When the caller is already on the UI thread, as
            // in initViews and the main-thread event handler, runOnUiThread runs the block
            // immediately.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupSortIndicator(rootView, sortTitles);

                    setupTypeIndicator(rootView, typeTitles);

                    setupYearIndicator(rootView, yearTitles);

                    setupAreaIndicator(rootView, areaTitles);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the type row in the same way as setupAreaIndicator, writing the chosen entry into
     * typeValue before reloading.
     */
    private void setupTypeIndicator(View viewPanel, final List<String> navList) {
        typeIndicator = viewPanel.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return navList == null ? 0 : navList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(ThemeColors.accentColor);
                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(navList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeIndicator.onPageSelected(index);
                        typeIndicator.onPageScrolled(index, 0.0f, 0);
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
     * Builds the screen in a fixed order. The four rows come first, built from the one-entry list,
     * then initFilterData refills them from the config. The refresh and grid wiring follows, and
     * the first page is requested last.
     */
    private void initViews(View view) {
        setupSortIndicator(view, placeholderTitles);

        setupTypeIndicator(view, placeholderTitles);


        setupYearIndicator(view, placeholderTitles);


        setupAreaIndicator(view, placeholderTitles);

        // Touches only the filter rows and rootView, not refreshLayout or recyclerView, which are
        // assigned below.
        initFilterData();

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull-down always restarts at page 1 under the current filters.
                pageNumber = 1;
                loadVideos(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Raised before the request so that loadVideos puts the next page in the URL;
                // onError lowers it again if every attempt fails.
                pageNumber++;
                loadVideos(1);
            }
        });


        recyclerView = view.findViewById(R.id.recycler);
        // Four columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoAdapter(R.layout.item_video);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Reads the item through the fragment's adapter field, because the lambda's own
            // adapter parameter hides that name.
            VideoEntity item = CartoonFragment.this.adapter.getData().get(position);
            // Only the item's title is passed on to the resource screen.
            VideoResourceActivity.start(getContext(), item.getTitle());
        });
        recyclerView.setAdapter(adapter);

        // Type 1 appends the first page without raising listVersion or showing the loading view.
        loadVideos(1);
    }

    /**
     * Builds the year row in the same way as setupAreaIndicator, writing the chosen entry into
     * yearValue before reloading.
     */
    private void setupYearIndicator(View viewPanel, final List<String> navList) {
        yearIndicator = viewPanel.findViewById(R.id.magic_indicator_year);
        yearIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return navList == null ? 0 : navList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(ThemeColors.accentColor);
                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(navList.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yearIndicator.onPageSelected(index);
                        yearIndicator.onPageScrolled(index, 0.0f, 0);
                        if (yearValues != null && index < yearValues.length) yearValue = yearValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        yearIndicator.setNavigator(commonNavigator);
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String TAG = Strings.decrypt("");
        // Kept in a field because initFilterData later rebuilds the rows inside it, for example on
        // a ConfigInitEvent.
        rootView = inflater.inflate(R.layout.fragment_cartoon, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * With sticky delivery, an event posted before this fragment registered is still delivered
     * when it registers, and so is every later post. Each delivery re-parses the config and
     * rebuilds the filter rows on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigInitEvent(ConfigInitEvent event) {
        String TAG = Strings.decrypt("");
        initFilterData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription lasts while
        // the view is destroyed and recreated in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
