/*
 * Drives the home screen of the v1 MainActivity and the standalone VideoActivity through
 * Robolectric, reusing helpers from VideoTabFragmentTest for fragment lookup, idling, waiting and
 * list checks. Each test builds its activity fresh. The @After hook clears sticky EventBus events
 * and overwrites the stored Prefs value, so one test's config cannot reach the next. checkLists
 * visits the four category lists twice: first it taps placeholder filters, then it stores FILTERS,
 * posts a sticky ConfigInitEvent and checks each list again.
 */
package com.belnofen.video.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.video.entity.BannerEntity;
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.ui.v1.activity.CollectActivity;
import com.belnofen.video.ui.v1.activity.MainActivity;
import com.belnofen.video.ui.v1.activity.VideoActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.util2.Prefs;
import com.cosmos.tv.R;
import com.zhpan.bannerview.BannerViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import static com.belnofen.video.home.fragment.VideoTabFragmentTest.ERROR;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.FILTERS;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.checkCategoryList;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.find;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.fragment;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.idle;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.leaveWhileLoading;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.openItem;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.tapPlaceholderFilter;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void dropStickyConfig() {
        // A sticky ConfigInitEvent left by checkLists would otherwise be delivered to the next
        // test's subscribers as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
        Prefs.put("", "");   // the preferences outlive the test in this host
    }

    @Test
    public void homeHeaderMoreBannerAndHotListsReachTheirTargets() throws Exception {
        // setup drives create, start, resume and the first layout, and idle then runs the work
        // posted during them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = fragment(activity.getSupportFragmentManager().getFragments(), HomeFragment.class);
        View recommend = fragment(home.getChildFragmentManager().getFragments(), RecommendFragment.class).getView();

        recommend.findViewById(R.id.cartoon_more).performClick();
        // The cartoon "more" link switches the home pager to page 4.
        assertEquals(4, home.getViewPager().getCurrentItem());

        BannerViewPager<BannerEntity> banner = recommend.findViewById(R.id.banner_view);
        RecyclerView hotTeleplays = recommend.findViewById(R.id.recycler_hot_teleplay);
        // The banner and hot list start empty, so the test fills each with one item before tapping
        // it.
        assertEquals(0, banner.getData().size());
        assertEquals(0, hotTeleplays.getAdapter().getItemCount());
        BannerEntity entity = new BannerEntity();
        entity.setTitle("Banner title");
        banner.refreshData(Collections.singletonList(entity));
        openItem(banner, "Banner title");
        ((VideoAdapter) hotTeleplays.getAdapter()).setList(Collections.singletonList(
                new VideoEntity("", "", "2021", "8", "", "Hot title", "")));
        openItem(hotTeleplays, "Hot title");

        home.getView().findViewById(R.id.share).performClick();
        // next consumes one started intent per check in click order, so each click must start
        // exactly one activity.
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        home.getView().findViewById(R.id.downlaod).performClick();
        assertEquals(VideoDownloaderActivity.class.getName(), next().getComponent().getClassName());
        home.getView().findViewById(R.id.collect).performClick();
        assertEquals(CollectActivity.class.getName(), next().getComponent().getClassName());

        home.getView().findViewById(R.id.keyword_edt).performClick();
        // Tapping the search box switches the activity's own pager to page 1, not the home pager.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void homeCategoryListsFilterPageRefreshAndOpenTheSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = fragment(activity.getSupportFragmentManager().getFragments(), HomeFragment.class).getViewPager();
        // In HomeFragment's pager the four lists sit at pages 1 to 4.
        checkLists(pager, 1);
    }

    @Test
    public void videoActivityListsFilterPageRefreshAndOpenTheSearch() throws Exception {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        idle();
        ViewPager pager = fragment(controller.get().getSupportFragmentManager().getFragments(), VideoTabFragment.class)
                .getView().findViewById(R.id.viewpager);
        // In VideoTabFragment's pager the same four lists sit at pages 0 to 3.
        checkLists(pager, 0);

        // recreate destroys and rebuilds the activity, so the old pager reference is stale and the
        // fragments are looked up again.
        controller.recreate();   // e.g. turned: the tab page on top shows its lists again
        idle();
        List<Fragment> shown = controller.get().getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the tab page shown after recreation.
        View top = shown.get(shown.size() - 1).getView().findViewById(R.id.viewpager);
        waitFor(() -> find(top, ERROR) != null);
    }

    // a stored filter config that fails to parse leaves the one placeholder per row: tapping it reloads without a crash
    @Test
    public void placeholderFiltersOfAFailedConfigReload() throws Exception {
        // Written before the activity is built, so the lists read this value when they are
        // created.
        Prefs.put("", "{\"\":{\"\":{\"\":[null]}}}");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        idle();
        ViewPager pager = fragment(controller.get().getSupportFragmentManager().getFragments(), VideoTabFragment.class)
                .getView().findViewById(R.id.viewpager);
        // Each page is selected and idled first, so its list exists before its placeholder filter
        // is tapped.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            idle();
            tapPlaceholderFilter(((FragmentPagerAdapter) pager.getAdapter()).getItem(i));
        }
    }

    // the user leaves while the lists' requests still fail and retry: their late error views cost no crash
    @Test
    public void listsLeftWhileLoadingEndQuietly() {
        // All four category list types go through the same leave-while-loading check.
        leaveWhileLoading(new MovieFragment(), new TeleplayFragment(), new VarietyFragment(), new CartoonFragment());
    }

    // builds the four lists, lets the config arrive, then runs each list's jobs
    private static void checkLists(ViewPager pager, int first) throws Exception {
        // first is the pager index of the first list; first = 1 visits pages 1, 2, 3 and 4.
        for (int i = first; i < first + 4; i++) {
            pager.setCurrentItem(i);
            idle();
            tapPlaceholderFilter(((FragmentPagerAdapter) pager.getAdapter()).getItem(i));
        }
        // Stored before the event is posted, so a list reacting to ConfigInitEvent reads the new
        // filters.
        Prefs.put("", FILTERS);
        EventBus.getDefault().postSticky(new ConfigInitEvent());
        for (int i = first; i < first + 4; i++) {
            pager.setCurrentItem(i);
            idle();
            Fragment list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // Both hosts run the same check with false as the second argument.
            checkCategoryList(list, false);
        }
    }

    private static Intent next() {
        // Removes and returns the next activity intent recorded by the application shadow; if the
        // click started nothing, this is null and the caller fails with a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
