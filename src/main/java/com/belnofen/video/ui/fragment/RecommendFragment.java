/*
 * Builds a recommendation screen: an auto-scrolling image banner with four horizontal video
 * carousels below it, each filled from its own HTTP GET. createView inflates the layout and calls
 * initViews. initViews sets up the banner, creates a VideoAdapter for each carousel and passes it
 * to loadVideoList with that carousel's URL. It also wires four "more" links to pages 1 to 4 of
 * the parent HomeFragment's ViewPager. Tapping a banner page or a carousel item opens
 * VideoResourceActivity with that item's title. bannerPager is shared by initBanner,
 * openBannerItem and the two configure methods.
 */
package com.belnofen.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.leochuan.CenterSnapHelper;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.BannerCallback;
import com.belnofen.video.entity.BannerEntity;
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.network.BannerApi;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.BannerImageAdapter;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.belnofen.video.util2.VideoListParser;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RecommendFragment extends BaseFragment {

    /**
     * Android needs a public no-argument constructor to recreate a fragment.
     */
    public RecommendFragment() {
        super();
    }

    /**
     * Hands the parent to BaseFragment. The "more" click handlers later read it back through
     * getParent and cast it to HomeFragment.
     */
    public RecommendFragment(BaseFragment parent) {
        super(parent);
    }

    /**
     * Assigned in initBanner and used by openBannerItem, configureBanner and configureIndicator.
     * It stays null until initBanner runs.
     */
    private BannerViewPager<BannerEntity> bannerPager;

    /**
     * Handles a banner tap. If the tapped page is not the one shown, the pager first slides there
     * with animation. It then opens VideoResourceActivity for the title at pos in the pager's
     * current data. For example, a tap on page 2 while page 0 is shown slides to page 2, then
     * opens the title of the third banner.
     */
    private void openBannerItem(View view, int pos) {
        if (pos != bannerPager.getCurrentItem()) bannerPager.setCurrentItem(pos, true);

        VideoResourceActivity.start(getContext(), bannerPager.getData().get(pos).getTitle());
    }

    /**
     * Sets up one carousel and fills it. The RecyclerView gets a looping ScaleLayoutManager with
     * centre snapping, and the adapter gets a click handler. A GET is then sent to url, and its
     * response is parsed by VideoListParser and appended to the adapter. Any exception during
     * setup is printed and swallowed, which leaves that carousel empty.
     */
    private void loadVideoList(final RecyclerView recyclerView, VideoAdapter videoAdapter, String url) {
        try {
            // Items are placed with 0 dp spacing. setInfinite(true) below makes the list wrap
            // around, so scrolling never reaches an end.
            ViewPagerLayoutManager layoutManager = new ScaleLayoutManager(getContext(), SizeUtils.dp2px(0f));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.scrollToPosition(0);
            layoutManager.setInfinite(true);
            // attachToRecyclerView throws if an OnFlingListener is already set, so the listener is
            // cleared before the CenterSnapHelper attaches.
            recyclerView.setOnFlingListener(null);
            new CenterSnapHelper().attachToRecyclerView(recyclerView);

            videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Reads the title from the adapter's current data at the clicked position, so
                    // it follows whatever addData has appended.
                    VideoResourceActivity.start(getContext(), videoAdapter.getData().get(position).getTitle());
                }
            });
            recyclerView.setAdapter(videoAdapter);
            // One header is attached, with both its name and its value taken from Strings.decrypt.
            Map<String, String> headers = new HashMap<>();
            headers.put(Strings.decrypt(""), Strings.decrypt(""));
            // The built RequestCall is final so that the callback can execute this same call again
            // after an error.
            final RequestCall requestCall = OkHttpUtils.get().url(url).headers(headers).build();
            requestCall.execute(new StringCallback() {
                // Each loadVideoList call creates its own callback, so each carousel counts its
                // retries separately.
                private int retryCount = 0;

                @Override
                public void onError(Call call, Exception e, int id) {
                    // retry the same request up to three times
                    if (retryCount < 3) {
                        // Errors at counts 0, 1 and 2 each trigger a retry, so there are at most
                        // four attempts in all. The fourth failure sends no further request, and
                        // the carousel stays as it is.
                        retryCount++;
                        requestCall.execute(this);
                    } else {
                        Strings.decrypt("");
                        Strings.decrypt("");
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Strings.decrypt("");
                    String code = Strings.decrypt("") + response;
                    Strings.decrypt("");
                    String detail = Strings.decrypt("") + VideoListParser.parseVideoList(response).size();
                    // addData appends, so the parsed VideoEntity list is added after any items
                    // already present rather than replacing them.
                    List<VideoEntity> list = VideoListParser.parseVideoList(response);
                    videoAdapter.addData(list);
                    videoAdapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds and styles the banner pager, binds it to the fragment lifecycle, and sets the adapter
     * and tap handler. It then builds the pager, applies the page and indicator settings and
     * requests banner data. On success, the list from BannerApi replaces the pager's data. onError
     * does nothing, and any exception during setup is printed, leaving the banner as far as it
     * got.
     */
    private void initBanner(View view) {
        try {
            bannerPager = view.findViewById(R.id.banner_view);
            // Registers the pager with the fragment's lifecycle so that it can follow the
            // fragment's pause, resume and destroy.
            bannerPager.setLifecycleRegistry(getLifecycle());
            bannerPager.setIndicatorSlideMode(4);
            bannerPager.setIndicatorSliderColor(getResources().getColor(R.color.red_normal_color), getResources().getColor(R.color.red_checked_color));
            bannerPager.setIndicatorSliderRadius(SizeUtils.dp2px(2), SizeUtils.dp2px(3));
            BannerImageAdapter bannerImageAdapter = new BannerImageAdapter();
            bannerPager.setAdapter(bannerImageAdapter);
            bannerPager.setOnPageClickListener((view1, pos) -> openBannerItem(view1, pos));
            bannerPager.setInterval(5000);//5秒
            // create builds the pager with the settings so far. configureBanner calls create again
            // after changing the margin, reveal width and page style.
            bannerPager.create();
            // The 8 is handed on to setPageStyle.
            configureBanner(8);
            configureIndicator();
            BannerApi.requestBanners(new BannerCallback() {
                @Override
                public void onLoaded(List<BannerEntity> list) {
                    // openBannerItem reads titles from this same data by position.
                    bannerPager.refreshData(list);
                }

                @Override
                public void onError(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the banner first, then four carousels. They share the item_hot_video layout and the
     * 10 passed to VideoAdapter, but each has its own URL. Last, it wires the four "more" links.
     */
    private void initViews(View view) {
        initBanner(view);
        RecyclerView recyclerViewHotMovie = view.findViewById(R.id.recycler_hot_movie);
        VideoAdapter videoAdapterMovie = new VideoAdapter(R.layout.item_hot_video, 10);
        loadVideoList(recyclerViewHotMovie, videoAdapterMovie, Strings.decrypt(""));

        RecyclerView recyclerViewHotTV = view.findViewById(R.id.recycler_hot_teleplay);
        VideoAdapter videoAdapterTV = new VideoAdapter(R.layout.item_hot_video, 10);
        loadVideoList(recyclerViewHotTV, videoAdapterTV, Strings.decrypt(""));

        RecyclerView recyclerViewHotVariety = view.findViewById(R.id.recycler_hot_variety);
        VideoAdapter videoAdapterVariety = new VideoAdapter(R.layout.item_hot_video, 10);
        loadVideoList(recyclerViewHotVariety, videoAdapterVariety, Strings.decrypt(""));

        RecyclerView recyclerViewHotCartoon = view.findViewById(R.id.recycler_hot_cartoon);
        VideoAdapter videoAdapterCartoon = new VideoAdapter(R.layout.item_hot_video, 10);
        loadVideoList(recyclerViewHotCartoon, videoAdapterCartoon, Strings.decrypt(""));
        // Each "more" link casts the parent to HomeFragment and switches its ViewPager: movie to
        // page 1, teleplay to 2, variety to 3 and cartoon to 4. A null parent or pager leaves the
        // tap with no effect. A parent of another type throws a ClassCastException, which is
        // printed and ignored.
        view.findViewById(R.id.movie_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomeFragment parentFragment = (HomeFragment) getParent();
                    if (parentFragment != null) {
                        ViewPager viewPager = parentFragment.getViewPager();
                        if (viewPager != null) viewPager.setCurrentItem(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.teleplay_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomeFragment parentFragment = (HomeFragment) getParent();
                    if (parentFragment != null) {
                        ViewPager viewPager = parentFragment.getViewPager();
                        if (viewPager != null) viewPager.setCurrentItem(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.variety_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomeFragment parentFragment = (HomeFragment) getParent();
                    if (parentFragment != null) {
                        ViewPager viewPager = parentFragment.getViewPager();
                        if (viewPager != null) viewPager.setCurrentItem(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.cartoon_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomeFragment parentFragment = (HomeFragment) getParent();
                    if (parentFragment != null) {
                        ViewPager viewPager = parentFragment.getViewPager();
                        if (viewPager != null) viewPager.setCurrentItem(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets a page margin of 20 dp and a reveal width of 15 dp, and passes its argument to
     * setPageStyle. It then calls create again, after the first call in initBanner.
     */
    private void configureBanner(int interval) {
        //属性配置
        bannerPager.setPageMargin(SizeUtils.dp2px(20));
        bannerPager.setRevealWidth(SizeUtils.dp2px(15));
        bannerPager.setPageStyle(interval);
        bannerPager.create();
    }


    /**
     * Applies indicator style 4, a 4 dp gap, slide mode 2, a height taken from dp_4 and the normal
     * and checked colours. The slider widths are 12 for normal, passed without dp conversion, and
     * dp_10 for checked.
     */
    private void configureIndicator() {
        //属性配置
        int childSpace = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        bannerPager.setIndicatorStyle(4);
        bannerPager.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(4));
        bannerPager.setIndicatorSlideMode(2);
        bannerPager.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        bannerPager.setIndicatorSliderColor(getResources().getColor(R.color.red_normal_color), getResources().getColor(R.color.red_checked_color));
        bannerPager.setIndicatorSliderWidth(12, childSpace);
    }

    /**
     * Inflates fragment_recommend without attaching it to container. Every view and network
     * request is set up before the view is returned, so all five requests start when the view is
     * created.
     */
    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        initViews(view);
        return view;
    }
}
