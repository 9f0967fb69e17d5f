/*
 * Tests the recommend fragment on MainActivity's home tab. Its header controls switch both the
 * activity's pager and the category pager. Its share, download and collect buttons start their
 * screens, and items set into its banner and hot list start the search. It borrows fragment, idle
 * and openItem from VideoTabFragmentTest, so those helpers' layout and intent-queue rules apply
 * here too.
 */
package com.belnofen.video.home.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.video.entity.BannerEntityV2;
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v2.activity.CollectActivity;
import com.belnofen.video.ui.v2.activity.MainActivity;
import com.cosmos.tv.R;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.belnofen.video.home.fragment.VideoTabFragmentTest.fragment;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.idle;
import static com.belnofen.video.home.fragment.VideoTabFragmentTest.openItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Test
    public void headerButtonsAndMoreOpenTheirScreensAndTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View home = fragment(activity.getSupportFragmentManager().getFragments(), RecommendFragment.class).getView();
        ViewPager tabs = activity.findViewById(R.id.viewPager);

        home.findViewById(R.id.keyword_edt).performClick();
        idle();
        // Tapping the keyword box does not type here: it moves to the search tab, index 2.
        assertEquals(2, tabs.getCurrentItem());

        home.findViewById(R.id.variety_more).performClick();
        idle();
        // The variety "more" button selects the category tab (index 1) and, inside it, the third
        // category page (index 2).
        assertEquals(1, tabs.getCurrentItem());
        ViewPager categories = fragment(activity.getSupportFragmentManager().getFragments(), VideoTabFragment.class)
                .getView().findViewById(R.id.viewpager);
        assertEquals(2, categories.getCurrentItem());

        while (next() != null) ;
        // The loop above drains the intents left by earlier clicks, so each next() below reads
        // only its own click.
        home.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so its action is checked rather than a component.
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        home.findViewById(R.id.downlaod).performClick();
        assertEquals(VideoDownloaderActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.collect).performClick();
        assertEquals(CollectActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bannerAndHotListsStayEmptyOnTheirHiddenUrlsAndTheirItemsOpenTheSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View home = fragment(activity.getSupportFragmentManager().getFragments(), RecommendFragment.class).getView();
        BannerViewPager<BannerEntityV2> banner = home.findViewById(R.id.banner_view);
        RecyclerView hotMovies = home.findViewById(R.id.recycler_hot_movie);
        // Both lists start empty, so the test fills them itself before checking their clicks.
        assertEquals(0, banner.getData().size());
        assertEquals(0, hotMovies.getAdapter().getItemCount());

        BannerEntityV2 entity = new BannerEntityV2();
        entity.setTitle("Banner title");
        banner.refreshData(Collections.singletonList(entity));
        // openItem lays out the banner, clicks the item and asserts that its title becomes the
        // search keyword.
        openItem(banner, "Banner title");

        ((VideoAdapter) hotMovies.getAdapter()).setList(Collections.singletonList(
                new VideoEntity("", "", "2021", "8", "", "Hot title", "")));
        openItem(hotMovies, "Hot title");
    }

    /**
     * Takes the oldest started intent from the application's queue, or null when the queue is
     * empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
