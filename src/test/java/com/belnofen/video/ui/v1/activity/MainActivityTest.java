/*
 * Checks the older four-tab shell: clicking each bottom tab must move the ViewPager to that tab's
 * index and mark the tab selected. The shared backTwiceExits check from the v2 MainActivityTest
 * then runs against this activity.
 */
package com.belnofen.video.ui.v1.activity;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.cosmos.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belnofen.video.ui.v2.activity.MainActivityTest.backTwiceExits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void olderShellSwitchesItsFourBottomTabsAndExitsOnBackTwice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        int[] tabs = {R.id.tab_home, R.id.tab_search, R.id.tab_rank, R.id.tab_my};
        // Walks from the last tab down to the first, so each click moves the pager away from the
        // previous tab.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Tab order in the array matches the page index.
            assertEquals(i, pager.getCurrentItem());
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
        Thread.sleep(300);   // the My page's rows load on background threads

        backTwiceExits(activity);
    }
}
