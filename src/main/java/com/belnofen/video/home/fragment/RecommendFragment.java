/*
 * Builds the home recommendation screen: a banner carousel, four horizontal hot lists, and buttons
 * for share, download, collections, search and per-category "more". Some taps start activities
 * directly; others post events on the default EventBus, such as GoToSearchEvent or GoToVideoEvent
 * with a category index from 0 to 3, for some other subscriber to act on. createContentView calls
 * bindViews, which runs initBanner (which calls configureBanner) and then setupHotList once per
 * list. The banner and each list fill later from their own asynchronous requests. The loaded flag,
 * set after binding, gates initImmersionBar.
 */
package com.belnofen.video.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.gyf.immersionbar.ImmersionBar;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.BannerV2Callback;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.holder.GoToVideoEvent;
import com.belnofen.video.holder.GoToSearchEvent;
import com.belnofen.video.entity.BannerEntityV2;
import com.belnofen.video.network.BannerApi;
import com.belnofen.video.ui.v2.activity.CollectActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v2.adapter.BannerV2Adapter;
import com.belnofen.video.ui.v2.base.LazyFragment;
import com.belnofen.video.util2.ShareHelper;
import com.belnofen.video.util2.VideoListParser;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RecommendFragment extends LazyFragment {

    /**
     * Assigned in initBanner; openBannerItem and configureBanner read it, so both depend on
     * initBanner having run first.
     */
    private BannerViewPager<BannerEntityV2> bannerView;

    /**
     * Page-click handler for the carousel: brings the tapped page to the front if it is not
     * already current, then opens VideoResourceActivity with that page's title; position indexes
     * the list last given to refreshData.
     */
    private void openBannerItem(View view, int position) {
        if (position != bannerView.getCurrentItem()) {
            bannerView.setCurrentItem(position, true);
        }

        // Data comes from the banner itself, so it is whatever the latest BannerApi response
        // delivered.
        List<BannerEntityV2> bannerEntities = bannerView.getData();

        BannerEntityV2 bannerEntity = bannerEntities.get(position);

        VideoResourceActivity.start(getContext(), bannerEntity.getTitle());
    }

    // Horizontal scaled hot list, filled from requestUrl with up to three retries
    private void setupHotList(RecyclerView listView, VideoAdapter adapter, String requestUrl) {
        try {
            // A ScaleLayoutManager with 0 dp spacing; infinite mode is switched on after scrolling
            // to position 0.
            ViewPagerLayoutManager layoutManager = new ScaleLayoutManager(getContext(), SizeUtils.dp2px(0f));
            listView.setLayoutManager(layoutManager);
            listView.scrollToPosition(0);
            layoutManager.setInfinite(true);
            // Clears any existing fling listener so the CenterSnapHelper attached next can install
            // its own and centre the nearest item after a fling.
            listView.setOnFlingListener(null);
            new com.leochuan.CenterSnapHelper().attachToRecyclerView(listView);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapters, @NonNull View view, int position) {
                    // position indexes this adapter's own data, so the title is taken from the
                    // item at that index in the list that was tapped.
                    VideoResourceActivity.start(getContext(), adapter.getData().get(position).getTitle());
                }
            });

                listView.setAdapter(adapter);
                // A single request header whose name and value both come from Strings.decrypt.
                Map<String, String> headers = new HashMap<>();
                headers.put(Strings.decrypt(""), Strings.decrypt(""));
                RequestCall request = OkHttpUtils
                        .get()
                        .url(requestUrl)
                        .headers(headers)
                        .build();

                // The request is asynchronous; the callback fills the adapter when the response
                // arrives.
                request.execute(new StringCallback() {

                    // One counter per callback instance; because the same callback is handed back
                    // to request.execute on failure, the count survives across attempts: failures
                    // one to three re-run the request with retries at 1, 2 and 3, and the fourth
                    // failure goes to the else branch, giving at most four attempts.
                    private int retries = 0;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (retries < 3) {
                            retries++;
                            //重连
                            request.execute(this);
                        } else {
                            Strings.decrypt("");
                            Strings.decrypt("");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Strings.decrypt("");
                        String responseText = Strings.decrypt("") + response;
                        Strings.decrypt("");
                        String sizeText = Strings.decrypt("") + VideoListParser
                                .parseVideoList(response).size();
                        // addData appends rather than replaces, so the parsed videos are added
                        // after anything already in the adapter; notifyDataSetChanged and
                        // invalidate then redraw the list.
                        adapter.addData(VideoListParser.parseVideoList(response));
                        adapter.notifyDataSetChanged();
                        listView.invalidate();
                    }
                });
        } catch (Exception e) {
            // Any exception during setup is printed and the method returns, leaving the list
            // without data.
            e.printStackTrace();
        }
    }

    /**
     * False until createContentView has finished bindViews; initImmersionBar returns early while
     * it is false.
     */
    private boolean loaded;

    //Banner
    private void initBanner(View root) {
        try {
            // Binds the banner to the fragment lifecycle, then sets slide mode, colors and radii
            // for the indicator.
            bannerView = root.findViewById(R.id.banner_view);
            bannerView.setLifecycleRegistry(getLifecycle());
            bannerView.setIndicatorSlideMode(4);

            int colorDefault = getResources().getColor(R.color.red_normal_color);
            int colorSelect = getResources().getColor(R.color.red_checked_color);
            bannerView.setIndicatorSliderColor(colorDefault, colorSelect);
            bannerView.setIndicatorSliderRadius(SizeUtils.dp2px(2f), SizeUtils.dp2px(3f));

            // Pages are drawn by BannerV2Adapter; clicks go through openBannerItem.
            bannerView.setAdapter(new BannerV2Adapter());

            bannerView.setOnPageClickListener((view, position) -> openBannerItem(view, position));

            // Auto-scroll interval of 5000 ms.
            bannerView.setInterval(5000);
            // create() runs before any data exists; pages appear only when refreshData is called
            // from the BannerApi callback.
            bannerView.create();

            // configureBanner sets slide mode, radius and colors again, with other values, after
            // create().
            configureBanner();

            // On success the banner's data is replaced with the loaded list; onError does nothing,
            // so the banner keeps whatever data it had.
            BannerApi.requestBannersV2(new BannerV2Callback() {
                @Override
                public void onLoaded(List<BannerEntityV2> banners) {
                    bannerView.refreshData(banners);
                }

                @Override
                public void onError(String reason) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every click target in the layout, then builds the banner and the four hot lists; only
     * the search box, the banner and the "more" buttons lead elsewhere through events or
     * VideoResourceActivity.
     */
    private void bindViews(View root) {

        root.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes AppConfig.shareText to ShareHelper along with the fragment's context.
                ShareHelper.share(RecommendFragment.this.getContext(),
                        AppConfig.shareText,
                        "");
            }
        });
        // View id downlaod opens VideoDownloaderActivity.
        root.findViewById(R.id.downlaod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendFragment.this.startActivity(new Intent(RecommendFragment.this.getContext(), VideoDownloaderActivity.class));
            }
        });

        root.findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendFragment.this.startActivity(new Intent(RecommendFragment.this.getContext(), CollectActivity.class));

            }
        });
        // The keyword box does not take input here; a tap posts GoToSearchEvent instead.
        TextView keywordEdit = root.findViewById(R.id.keyword_edt);
        keywordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToSearchEvent());
            }
        });
        initBanner(root);
        // Each list gets its own new VideoAdapter, so the four lists hold separate data and each
        // issues its own request.
        setupHotList(root.findViewById(R.id.recycler_hot_movie), new
                VideoAdapter(R.layout.item_hot_video, 5), Strings.decrypt(""));
        setupHotList(root.findViewById(R.id.recycler_hot_teleplay), new
                VideoAdapter(R.layout.item_hot_video, 5), Strings.decrypt(""));
        setupHotList(root.findViewById(R.id.recycler_hot_variety), new
                VideoAdapter(R.layout.item_hot_video, 5), Strings.decrypt(""));
        setupHotList(root.findViewById(R.id.recycler_hot_cartoon), new
                VideoAdapter(R.layout.item_hot_video, 5), Strings.decrypt(""));

        // The four "more" buttons post GoToVideoEvent with index 0 for movie_more, 1 for
        // teleplay_more, 2 for variety_more and 3 for cartoon_more.
        root.findViewById(R.id.movie_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToVideoEvent(0));
            }
        });

        root.findViewById(R.id.teleplay_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToVideoEvent(1));
            }
        });

        root.findViewById(R.id.variety_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToVideoEvent(2));
            }
        });

        root.findViewById(R.id.cartoon_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToVideoEvent(3));
            }
        });
    }


    private void configureBanner() {

        getResources().getDimensionPixelOffset(R.dimen.dp_10);

        bannerView.setIndicatorStyle(ViewPager2.ORIENTATION_HORIZONTAL);
        bannerView.setIndicatorSlideMode(3);
        bannerView.setIndicatorMargin(0, 0, SizeUtils.dp2px(15f), SizeUtils.dp2px(20f));
        bannerView.setIndicatorGravity(4);
        bannerView.setIndicatorSliderRadius(SizeUtils.dp2px(3f));
        // Keeps parent views from taking the down event, so horizontal swipes stay with the
        // banner.
        bannerView.disallowParentInterceptDownEvent(true);
        // White for unselected indicator slides and colorAccent for the selected one.
        bannerView.setIndicatorSliderColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));

    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {

        // Inflates without attaching, because the returned view is the fragment's content.
        View root = inflater.inflate(R.layout.fragment_recommend_v2, container, false);

        bindViews(root);
        // Set only after bindViews, so initImmersionBar cannot style the bars before the views and
        // listeners exist.
        loaded = true;

        return root;
    }

    @Override
    public void initImmersionBar() {
        // Returns unless the content view is built and the fragment is visible to the user;
        // otherwise it applies light status-bar text, disables keyboard handling and sets a white
        // navigation bar.
        if (!loaded || !getUserVisibleHint()) {
            return;
        }
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.keyboardEnable(false);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }
}
