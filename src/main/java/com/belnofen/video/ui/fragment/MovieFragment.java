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
import com.belnofen.video.util2.VideoListParser;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.scwang.smart.refresh.layout.b.e_2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

public class MovieFragment extends BaseFragment {
    private static final String logTag = Strings.decrypt("");

    private View rootView3;
    private List<String> sortLabelList, typeLabelList, yearLabelList, areaLabelList, starLabelList;
    private String[] sortLabels, sortValues, typeLabels, typeValues, yearLabels, yearValues,
            areaLabels, areaValues, starLabels, starValues,
            defaultTitles = new String[]{Strings.decrypt("")};

    private List<String> defaultTitleList = Arrays.asList(defaultTitles);
    private String sortValue = Strings.decrypt(""), typeValue = "", yearValue = "",
            areaValue = "", starValue = "";

    private com.scwang.smart.refresh.layout.a.f_2 refreshLayout;
    private int pageNumber = 1;
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    private MagicIndicator sortIndicator, typeIndicator, yearIndicator, areaIndicator, starIndicator;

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
        rootView3 = inflater.inflate(R.layout.fragment_movie, container, false);
        initViews(rootView3);
        return rootView3;
    }


    private void initViews(View view) {
        setupSortIndicator(view, defaultTitleList);
        setupTypeIndicator(view, defaultTitleList);
        setupYearIndicator(view, defaultTitleList);
        setupAreaIndicator(view, defaultTitleList);
        setupStarIndicator(view, defaultTitleList);
        loadOptions();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.d(new com.scwang.smart.refresh.layout.b.g() {
            @Override
            public void a(final com.scwang.smart.refresh.layout.a.f_2 refreshLayout) {
                pageNumber = 1;
                loadVideos(2);
            }
        });

        refreshLayout.h(new e_2() {
            @Override
            public void c(com.scwang.smart.refresh.layout.a.f_2 refreshLayout) {
                pageNumber++;
                loadVideos(1);
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        GridLayoutManager llmanager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(llmanager);

        adapter = new VideoAdapter(R.layout.item_video);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                VideoEntity videoEntity = adapter.getData().get(i);
                VideoResourceActivity.start(getContext(), videoEntity.getTitle());
            }
        });
        recyclerView.setAdapter(adapter);
        loadVideos(1);

    }

    private void loadVideos(final int POST_TYPE) {
        try {
            if (POST_TYPE == 2) {
                adapter.setEmptyView(createLoadingView());
                adapter.setList(null);
                adapter.notifyDataSetChanged();
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put(Strings.decrypt(""), Strings.decrypt(""));

            final String targetUrl = Strings.decrypt("") + sortValue + Strings.decrypt("") + typeValue + Strings.decrypt("") + yearValue + Strings.decrypt("")
                    + areaValue + Strings.decrypt("")
                    + starValue + Strings.decrypt("") + pageNumber;
            String requestLog = Strings.decrypt("") + targetUrl;

            final RequestCall request = OkHttpUtils.get()
                    .url(targetUrl)
                    .headers(headers)
                    .build();
            request.execute(new StringCallback() {
                int retryCount = 0;
                @Override
                public void onError(Call call, Exception e, int id) {
                    Strings.decrypt("");
                    String errorLog = Strings.decrypt("") + e.getMessage() + Strings.decrypt("") + id;
                    if (retryCount < 3) {
                        retryCount++;
                        request.execute(this);
                        return;
                    }
                    adapter.setEmptyView(createErrorView());
                    if (refreshLayout.a())
                        refreshLayout.f(100, false, Boolean.FALSE);
                    if (refreshLayout.isLoading())
                        refreshLayout.c(100, false, false);
                }
                @Override
                public void onResponse(String response, int id) {
                    Strings.decrypt("");
                    String responseLog = Strings.decrypt("") + response;
                    List<VideoEntity> videoEntities = VideoListParser.parseNestedVideoList(response);
                    adapter.addData(videoEntities);
                    adapter.notifyDataSetChanged();
                    if (refreshLayout.a())
                        refreshLayout.b(100);
                    if (refreshLayout.isLoading())
                        refreshLayout.e(100);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private View createErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.layout_video_error, recyclerView, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideos(2);
            }
        });
        return errorView;
    }

    private void setupSortIndicator(View view, final List<String> labels) {
        sortIndicator = view.findViewById(R.id.magic_indicator_sort);
        sortIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a() {
            @Override
            public int a() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public c_2 b(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public d_2 c(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortIndicator.c(index);
                        sortIndicator.b(index, 0.0f, 0);
                        sortValue = sortValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        sortIndicator.setNavigator(commonNavigator);
    }


    private void setupTypeIndicator(View view, final List<String> labels) {
        typeIndicator = view.findViewById(R.id.magic_indicator_type);
        typeIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a() {
            @Override
            public int a() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public c_2 b(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public d_2 c(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeIndicator.c(index);
                        typeIndicator.b(index, 0.0f, 0);
                        typeValue = typeValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        typeIndicator.setNavigator(commonNavigator);
    }

    private void setupYearIndicator(View view, final List<String> labels) {
        yearIndicator = view.findViewById(R.id.magic_indicator_year);
        yearIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a() {
            @Override
            public int a() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public c_2 b(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public d_2 c(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        yearIndicator.c(index);
                        yearIndicator.b(index, 0.0f, 0);
                        yearValue = yearValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        yearIndicator.setNavigator(commonNavigator);
    }


    private void setupAreaIndicator(View view, final List<String> tabs) {
        areaIndicator = view.findViewById(R.id.magic_indicator_area);
        areaIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a() {
            @Override
            public int a() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public c_2 b(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public d_2 c(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabs.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        areaIndicator.c(index);
                        areaIndicator.b(index, 0.0f, 0);
                        areaValue = areaValues[index];
                        loadVideos(2);
                    }
                });
                return titleView;
            }
        });
        areaIndicator.setNavigator(commonNavigator);
    }

    private void setupStarIndicator(View view, final List<String> labels) {
        starIndicator = view.findViewById(R.id.magic_indicator_star);
        starIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a() {
            @Override
            public int a() {
                return labels == null ? 0 : labels.size();
            }

            @Override
            public c_2 b(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ThemeColors.accentColor);
                return indicator;
            }

            @Override
            public d_2 c(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(labels.get(index));
                titleView.setNormalColor(ThemeColors.primaryColor);
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        starIndicator.c(index);
                        starIndicator.b(index, 0.0f, 0);
                        starValue = starValues[index];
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
        try {
            JSONObject voddata = ((JSONObject) JSON.parse(AppConfig.getUserName()))
                    .getJSONObject(Strings.decrypt(""))
                    .getJSONObject(Strings.decrypt(""));

            JSONArray voddatalistsort = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalisttype = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalistyear = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalistarea = voddata.getJSONArray(Strings.decrypt(""));
            JSONArray voddatalistlang = voddata.getJSONArray(Strings.decrypt(""));

            for (int i = 0; i < voddatalistsort.size(); i++) {
                String s = voddatalistsort.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    sortLabels = f.a.a.a.a.a(sortLabels, list[0]);
                    sortValues = f.a.a.a.a.a(sortValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    sortLabels = f.a.a.a.a.a(sortLabels, s);
                    sortValues = f.a.a.a.a.a(sortValues, "");

                } else {
                    sortLabels = f.a.a.a.a.a(sortLabels, s);
                    sortValues = f.a.a.a.a.a(sortValues, s);

                }
                sortLabelList = Arrays.asList(sortLabels);

            }

            for (int i = 0; i < voddatalisttype.size(); i++) {
                String s = voddatalisttype.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    typeLabels = f.a.a.a.a.a(typeLabels, list[0]);
                    typeValues = f.a.a.a.a.a(typeValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    typeLabels = f.a.a.a.a.a(typeLabels, s);
                    typeValues = f.a.a.a.a.a(typeValues, "");

                } else {
                    typeLabels = f.a.a.a.a.a(typeLabels, s);
                    typeValues = f.a.a.a.a.a(typeValues, s);

                }
                typeLabelList = Arrays.asList(typeLabels);

            }


            for (int i = 0; i < voddatalistyear.size(); i++) {
                String s = voddatalistyear.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    yearLabels = f.a.a.a.a.a(yearLabels, list[0]);
                    yearValues = f.a.a.a.a.a(yearValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    yearLabels = f.a.a.a.a.a(yearLabels, s);
                    yearValues = f.a.a.a.a.a(yearValues, "");

                } else {
                    yearLabels = f.a.a.a.a.a(yearLabels, s);
                    yearValues = f.a.a.a.a.a(yearValues, s);


                }
                yearLabelList = Arrays.asList(yearLabels);

            }

            for (int i = 0; i < voddatalistarea.size(); i++) {
                String s = voddatalistarea.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    areaLabels = f.a.a.a.a.a(areaLabels, list[0]);
                    areaValues = f.a.a.a.a.a(areaValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    areaLabels = f.a.a.a.a.a(areaLabels, s);
                    areaValues = f.a.a.a.a.a(areaValues, "");

                } else {
                    areaLabels = f.a.a.a.a.a(areaLabels, s);
                    areaValues = f.a.a.a.a.a(areaValues, s);


                }
                areaLabelList = Arrays.asList(areaLabels);

            }

            for (int i = 0; i < voddatalistlang.size(); i++) {
                String s = voddatalistlang.getString(i);

                if (s.contains(Strings.decrypt(""))) {
                    String[] list = s.split(Strings.decrypt(""));
                    starLabels = f.a.a.a.a.a(starLabels, list[0]);
                    starValues = f.a.a.a.a.a(starValues, list[1]);

                } else if (s.equals(Strings.decrypt(""))) {

                    starLabels = f.a.a.a.a.a(starLabels, s);
                    starValues = f.a.a.a.a.a(starValues, "");

                } else {
                    starLabels = f.a.a.a.a.a(starLabels, s);
                    starValues = f.a.a.a.a.a(starValues, s);

                }
                starLabelList = Arrays.asList(starLabels);

            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupSortIndicator(rootView3, sortLabelList);
                    setupTypeIndicator(rootView3, typeLabelList);
                    setupYearIndicator(rootView3, yearLabelList);
                    setupAreaIndicator(rootView3, areaLabelList);
                    setupStarIndicator(rootView3, starLabelList);
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private View createLoadingView() {
        View loadingView = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return loadingView;
    }

}
