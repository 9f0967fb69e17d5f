/*
 * Tests rank lists in both MainActivity variants and a RankListFragment hosted on its own. In both
 * activities the shown list ends in the load_error text. The standalone test first waits for that
 * error, then feeds RankAdapter four rows and lays out the RecyclerView by hand. It checks rank
 * numbers, top-three badges and the tap that opens VideoResourceActivity. The helpers find and
 * texts serve every test: find picks the resumed fragment of a type, and texts flattens every
 * TextView text under a view.
 */
package com.belnofen.video.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.video.entity.RankEntity;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.RankAdapter;
import com.cosmos.tv.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankListFragmentTest {

    // The launcher's rank tab holds six lists whose URLs are hidden: the shown one ends in the error view, and a pull to
    // refresh ends there again with the spinner stopped.
    @Test
    public void launcherRankTabShowsTheErrorViewAndRefreshes() {
        com.belnofen.video.ui.v2.activity.MainActivity activity =
                Robolectric.buildActivity(com.belnofen.video.ui.v2.activity.MainActivity.class).setup().get();
        MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
        ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rank = find(activity.getSupportFragmentManager(), com.belnofen.video.home.fragment.RankFragment.class);
        // The rank pager holds six list pages.
        assertEquals(6, ((ViewPager) rank.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // Only the resumed list counts, which is the page currently shown.
        RankListFragment list = (RankListFragment) find(rank.getChildFragmentManager(), RankListFragment.class);
        String error = activity.getString(R.string.load_error);
        assertTrue(texts(list.getView()).contains(error));

        RefreshLayout refreshLayout = list.getView().findViewById(R.id.refreshLayout);
        // autoRefresh starts the pull-to-refresh and its reload; idleFor then advances the paused
        // main looper by three seconds, running the delayed work that ends the spinner.
        refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(refreshLayout.isRefreshing());
        assertTrue(texts(list.getView()).contains(error));
    }

    @Test
    public void v1RankTabShowsTheErrorView() {
        com.belnofen.video.ui.v1.activity.MainActivity activity =
                Robolectric.buildActivity(com.belnofen.video.ui.v1.activity.MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rank = find(activity.getSupportFragmentManager(), RankFragment.class);
        Fragment list = find(rank.getChildFragmentManager(), RankListFragment.class);
        assertTrue(texts(list.getView()).contains(activity.getString(R.string.load_error)));
    }

    // A list given a URL: RankApi's request carries a header whose name is hidden, so it ends in the callback's
    // onError and the error view. Rows the adapter gets show rank, top-three badge, hot count, cover and description;
    // tapping one opens the search for its title.
    @Test
    public void listShowsRanksAndOpensTheSearchForATappedTitle() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankListFragment list = RankListFragment.newInstance(server.url("/rank").toString());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        String error = activity.getString(R.string.load_error);
        // Polls for up to five seconds until the error text appears anywhere under the list.
        for (int i = 0; i < 100 && !texts(list.getView()).contains(error); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(list.getView()).contains(error));
        // The rows below go straight to the adapter, so the server is no longer needed.
        server.shutdown();

        RecyclerView recycler = list.getView().findViewById(R.id.recycler);
        List<RankEntity> ranks = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            RankEntity rank = new RankEntity();
            rank.setTitle("Title " + i);
            rank.setDesc("Desc " + i);
            rank.setHot(String.valueOf(i * 100));
            // An empty image string; the cover is still expected to hold a drawable in that case.
            rank.setImage("");
            ranks.add(rank);
        }
        ((RankAdapter) recycler.getAdapter()).addData(ranks);
        recycler.getAdapter().notifyDataSetChanged();
        // An exact 480 × 4000 measure and layout bind all four rows without a window, so each view
        // holder can be found by position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        View fourth = recycler.findViewHolderForAdapterPosition(3).itemView;
        // The rank text is the position plus one: row 0 shows "1" and row 3 shows "4".
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_tag)).getText().toString());
        // Only the top three rows show the badge with a background; row 3, rank 4, keeps it
        // hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_tag).getVisibility());
        assertNotNull(first.findViewById(R.id.iv_tag).getBackground());
        // Row 0's hot count is 1 × 100, shown as "100".
        assertTrue(texts(first).contains("100") && texts(first).contains("Title 1") && texts(first).contains("Desc 1"));
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.iv_cover)).getDrawable());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tv_tag)).getText().toString());
        assertTrue(fourth.findViewById(R.id.iv_tag).getVisibility() != View.VISIBLE);

        fourth.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoResourceActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is turned into a real activity to check that the tapped title reaches
        // the search screen.
        VideoResourceActivity search = Robolectric.buildActivity(VideoResourceActivity.class, started).setup().get();
        assertTrue(texts(search.getWindow().getDecorView()).contains("Title 4"));
    }

    // leaving while a list's request still fails and retries: its late error view costs no crash
    @Test
    public void listLeftWhileLoadingEndsQuietly() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RankListFragment.newInstance("http://127.0.0.1:1/rank")).commitNow();
        // The host is torn down right after the fragment is added, while its request is still
        // pending.
        controller.pause().stop().destroy();
        // About a second of sleeping and idling lets late callbacks arrive after the host is
        // destroyed; the test passes if nothing throws.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Pagers keep offscreen pages as fragments too, so requiring isResumed selects the
            // page shown; if none is resumed, an AssertionError names the type.
            if (type.isInstance(fragment) && fragment.isResumed()) return fragment;
        }
        throw new AssertionError("no resumed " + type.getSimpleName());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first: a view's own text comes before its children's, so the list covers the whole
        // subtree.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
