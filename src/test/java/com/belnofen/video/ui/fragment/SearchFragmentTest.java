/*
 * Drives the search tab of the MainActivity shell under Robolectric: a stored history row, a typed
 * keyword and the Enter key must each launch VideoResourceActivity. The tab's view is found by
 * scanning the fragment manager after the main looper has idled. startedActivity pops the next
 * recorded start, so each assertion checks a fresh launch rather than an earlier one.
 */
package com.belnofen.video.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belnofen.video.entity.SearchHistoryEntity;
import com.belnofen.video.ui.v1.activity.MainActivity;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.widget.FlowLayout;
import com.cosmos.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search tab of the second launcher (v1 home shell). */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void enterAndHistoryTagsOpenTheResults() {
        // Saved before the activity is built so the tab can load it; the later click on the flow's
        // first child expects this title in the box.
        new SearchHistoryEntity("old").save();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work so the pager's fragments are attached and have views
        // before the scan below.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) tab = fragment.getView();
        }
        EditText box = tab.findViewById(R.id.keyword_edt);
        box.setText("hero");
        // Enter on the box, with a non-empty keyword, must start the results screen.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(VideoResourceActivity.class.getName(), startedActivity(activity));

        FlowLayout flow = tab.findViewById(R.id.flowlayout);
        // Clicking a history tag copies its title into the box and starts the same results screen
        // again.
        flow.getChildAt(0).performClick();
        assertEquals("old", box.getText().toString());
        assertEquals(VideoResourceActivity.class.getName(), startedActivity(activity));
    }

    /**
     * Consumes the next recorded start and returns null when nothing was started, so a missing
     * launch fails the equality check.
     */
    private static String startedActivity(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
