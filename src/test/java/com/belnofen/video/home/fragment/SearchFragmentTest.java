/*
 * Tests the search tab of MainActivity: Enter in the keyword box, history tags read from the
 * LitePal table and shown newest first, the delete button, and the tag added when an event reports
 * a search. searchTab builds a fresh activity for each test and stores it in a field that
 * nextStarted reads, so searchTab must be called first.
 */
package com.belnofen.video.home.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.entity.SearchHistoryEntity;
import com.belnofen.video.holder.ValueHolder;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v2.activity.MainActivity;
import com.belnofen.video.ui.widget.FlowLayout;
import com.cosmos.tv.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's search tab: typed keyword, history tags, hot searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Set by searchTab; nextStarted reads this activity's started-intent queue.
     */
    private MainActivity activity;

    private View searchTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the search tab; the idles before and after let the fragments attach and the
        // switch settle.
        activity.switchTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) return fragment.getView();
        }
        // Null when no SearchFragment is attached; the caller then fails on its first
        // findViewById.
        return null;
    }

    /**
     * Drains the queue up to the first start of VideoResourceActivity and returns "results",
     * skipping other starts on the way; returns null if there is none. Intents after that match
     * stay queued for the next call.
     */
    private String nextStarted() {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(VideoResourceActivity.class.getName())) return "results";
        }
        return null;
    }

    @Test
    public void enterSearchesTheTypedKeywordButNotAnEmptyBox() {
        View tab = searchTab();
        EditText box = tab.findViewById(R.id.keyword_edt);

        // With an empty box, Enter must start nothing.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(nextStarted());
        box.setText("hero");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("results", nextStarted());
        // the hot-search URL is hidden: its request ends in the error path and the list stays empty
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.hot_search_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void historyTagsShowNewestFirstSearchAgainAndDeleteClearsThem() {
        // Saved in this order, so "new" is the later row, and the tab must show it first.
        new SearchHistoryEntity("old").save();
        new SearchHistoryEntity("new").save();
        View tab = searchTab();
        FlowLayout flow = tab.findViewById(R.id.flowlayout);
        assertEquals(2, flow.getChildCount());
        assertEquals("new", ((TextView) flow.getChildAt(0)).getText().toString());

        // Child 1 is "old"; tapping it both starts the search and writes the tag into the box.
        flow.getChildAt(1).performClick();
        assertEquals("results", nextStarted());
        assertEquals("old", ((EditText) tab.findViewById(R.id.keyword_edt)).getText().toString());

        tab.findViewById(R.id.delete).performClick();
        assertEquals(0, flow.getChildCount());
        // Delete clears the table as well as the tags on screen.
        assertEquals(0, LitePal.count(SearchHistoryEntity.class));
    }

    @Test
    public void aNewSearchShowsItsTagEvenWhenTheHistoryWasEmpty() {
        View tab = searchTab();
        // With no history rows, the whole section is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.search_history).getVisibility());

        EventBus.getDefault().post(new ValueHolder("hero"));   // what the results screen posts for a search
        // Idling lets any delivery or view update posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.search_history).getVisibility());
        FlowLayout flow = tab.findViewById(R.id.flowlayout);
        assertEquals("hero", ((TextView) flow.getChildAt(0)).getText().toString());
        flow.getChildAt(0).performClick();
        assertEquals("results", nextStarted());
    }
}
