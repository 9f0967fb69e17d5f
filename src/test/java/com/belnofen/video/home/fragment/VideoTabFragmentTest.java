/*
 * Tests the category tab and its four lists, and holds the helpers that the other fragment tests
 * share: fragment lookup, text search with forced layout, looper idling, polling, item opening and
 * page access by reflection. Robolectric's main looper is paused, so every helper that waits moves
 * it forward by hand. Lists only lay out their rows when find measures them. dropStickyConfig runs
 * after each test and removes the sticky event and the preference a test sets, since both outlive
 * the test in this host.
 */
package com.belnofen.video.home.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v2.activity.MainActivity;
import com.belnofen.video.util2.Prefs;
import com.cosmos.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabFragmentTest {
    // the filter JSON as the lists read it while its keys are hidden; "ab" is shown as "a" and requests "b"
    public static final String FILTERS = "{\"\":{\"\":{\"\":[\"ab\",\"cd\"]}}}";
    /**
     * The text the lists show in their body when a load fails; tapping it retries, and the checks
     * find it by exact match.
     */
    public static final String ERROR = "Failed to load, tap to retry";

    @After
    public void dropStickyConfig() {
        // Sticky events would otherwise reach the next test's subscribers as soon as they
        // register.
        EventBus.getDefault().removeAllStickyEvents();
        Prefs.put("", "");   // the preferences outlive the test in this host
    }

    @Test
    public void categoryListsFilterPageRefreshToggleAndOpenTheSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.switchTab(1);
        ViewPager pager = fragment(activity.getSupportFragmentManager().getFragments(), VideoTabFragment.class)
                .getView().findViewById(R.id.viewpager);
        // The first pass runs before any config: selecting each of the four pages builds its
        // fragment, then its placeholder filter is tapped.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            idle();
            tapPlaceholderFilter(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i));
        }
        // the config arrives after the lists were built: they re-read their filter rows
        Prefs.put("", FILTERS);
        // Posted sticky, so lists that subscribe later still receive it.
        EventBus.getDefault().postSticky(new ConfigInitEvent());
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            idle();
            // true: all four lists are checked as grids with the unfold toggle.
            checkCategoryList(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i), true);
        }
    }

    // the user leaves while the lists' requests still fail and retry: their late error views cost no crash
    @Test
    public void listsLeftWhileLoadingEndQuietly() {
        leaveWhileLoading(new MovieListFragment(), new TeleplayFragment(), new VarietyFragment(), new CartoonFragment());
    }

    // adds the lists to a screen that the user leaves at once, then lets their requests fail
    public static void leaveWhileLoading(Fragment... lists) {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> controller =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        androidx.fragment.app.FragmentTransaction transaction = controller.get().getSupportFragmentManager().beginTransaction();
        for (Fragment list : lists) transaction.add(android.R.id.content, list);
        // commitNow attaches the lists at once, so their views exist and their requests start
        // before the teardown.
        transaction.commitNow();
        // The host is torn down right away; the idle after it lets the pending failures and
        // retries reach the destroyed fragments, and the test passes if none of them throws.
        controller.pause().stop().destroy();
        idle();
    }

    // before the config arrives a row holds one placeholder value: tapping it reloads without a crash
    public static void tapPlaceholderFilter(Fragment list) {
        find(list.getView().findViewById(R.id.magic_indicator_sort), "").performClick();
        idle();
    }

    /**
     * grid says whether the list uses a GridLayoutManager with the unfold toggle; lists that are
     * not grids skip the last block.
     */
    public static void checkCategoryList(Fragment list, boolean grid) throws Exception {
        View root = list.getView();
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        RecyclerView recycler = root.findViewById(R.id.recycler);
        VideoAdapter adapter = (VideoAdapter) recycler.getAdapter();
        waitFor(() -> find(recycler, ERROR) != null);   // its request URL is hidden
        View sortRow = root.findViewById(R.id.magic_indicator_sort);
        // "a" is the shown half of the first filter value in FILTERS.
        assertNotNull(find(sortRow, "a"));

        adapter.setList(Collections.singletonList(new VideoEntity("", "", "2020", "9", "", "Title", "")));
        // openItem lays out and clicks the row, then checks that the search starts with its title.
        openItem(recycler, "Title");

        // The page is set to 3 by reflection, so the reset to 1 caused by the filter tap can be
        // seen.
        setPage(list, 3);
        // Picking another filter value resets the page to 1, clears the list and reloads; the
        // reload fails again.
        find(sortRow, "c").performClick();
        assertEquals(1, page(list));
        assertEquals(0, adapter.getData().size());
        waitFor(() -> find(recycler, ERROR) != null);

        // autoLoadMore returns true when the layout accepts the start; the waits follow the footer
        // through LoadFinish and back to None.
        assertTrue(refresh.autoLoadMore());   // the load-more fails: the footer says so, the page stays
        waitFor(() -> refresh.getState() == RefreshState.LoadFinish);
        waitFor(() -> refresh.getState() == RefreshState.None);
        // A failed load-more leaves the page where it was, here 1.
        assertEquals(1, page(list));

        setPage(list, 3);
        assertTrue(refresh.autoRefresh());   // pull to refresh reloads from the first page and settles
        // Starting again from page 3, the refresh must bring it back to 1 before the layout goes
        // idle.
        waitFor(() -> page(list) == 1 && refresh.getState() == RefreshState.None);

        find(recycler, ERROR).performClick();
        // Clicking the error view replaces it with the loading text at once, before the retry
        // fails again.
        assertNotNull(find(recycler, "Loading…"));
        waitFor(() -> find(recycler, ERROR) != null);

        if (grid) {
            GridLayoutManager layout = (GridLayoutManager) recycler.getLayoutManager();
            root.findViewById(R.id.unfold).performClick();
            // unfold switches the span between 2 and 4, so two clicks bring it back to 2.
            assertEquals(4, layout.getSpanCount());
            root.findViewById(R.id.unfold).performClick();
            assertEquals(2, layout.getSpanCount());
        }
    }

    // taps the list item showing text: the search for it opens
    public static void openItem(View list, String text) throws Exception {
        // find returns null when no view shows the text; the parent walk then throws.
        View item = find(list, text);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loops above climb to the view that is a RecyclerView's direct child, where the click
        // is set, and drain older starts, so the next read belongs to this click.
        item.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoResourceActivity.class.getName(), started.getComponent().getClassName());
        // resourceKeyword is a static field, read with a null target; it must hold the item's text
        // after the click.
        Field keyword = VideoResourceActivity.class.getDeclaredField("resourceKeyword");
        keyword.setAccessible(true);
        assertEquals(text, keyword.get(null));
    }

    /**
     * Returns the first fragment of the type; when none is attached it throws AssertionError
     * naming the type.
     */
    public static <T> T fragment(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getName());
    }

    // the view showing text, after laying out the tree (lists lay out their items then)
    public static View find(View view, String text) {
        // Only when the parent has been laid out (width above 0) is the view measured, at that
        // width and a fixed 1200 px height. That gives lists room to create the rows being
        // searched; rows that don't fit in 1200 px may not exist.
        if (view.getParent() instanceof ViewGroup && ((View) view.getParent()).getWidth() > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), 1200);
        }
        return search(view, text);
    }

    private static View search(View view, String text) {
        // contentEquals compares characters whatever the CharSequence type, so styled text matches
        // too; the walk is depth-first and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        // Runs everything due within the next 500 ms of looper time; posts delayed further stay
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void waitFor(Condition condition) throws Exception {
        // At most 300 rounds of 2 ms real sleep plus 10 ms of looper time, about 0.6 s real and 3
        // s looper time; the final assert reports the timeout.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Unlike BooleanSupplier it may throw, so conditions can call page() with its reflective
     * exceptions.
     */
    public interface Condition {
        boolean getAsBoolean() throws Exception;
    }

    private static Field pageField(Fragment list) throws NoSuchFieldException {
        // The lists name their page counter differently, and the first of these names found is
        // used; getDeclaredField only looks at the list's own class, not its superclasses.
        for (String name : new String[]{"page", "pageNumber", "pageIndex"}) {
            try {
                Field field = list.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(list.getClass().getName());
    }

    static int page(Fragment list) throws Exception {
        // getInt needs an int field; a field of another type throws IllegalArgumentException.
        return pageField(list).getInt(list);
    }

    static void setPage(Fragment list, int page) throws Exception {
        pageField(list).setInt(list, page);
    }
}
