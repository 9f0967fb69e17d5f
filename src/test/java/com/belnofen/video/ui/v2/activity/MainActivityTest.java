/*
 * Tests MainActivity from launch to exit. The startup dialog appears once a probe on another
 * thread ends, so the test polls for it, then closes it with BACK without finishing the screen. It
 * taps the five tab titles to switch the ViewPager, then presses BACK twice to end the process.
 * backTwiceExits is public and static so other screens' tests can reuse the exit check.
 */
package com.belnofen.video.ui.v2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.cosmos.tv.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static com.belnofen.video.ui.v1.activity.VideoDownloaderActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The launcher opens under the mirror check's copy dialog (no hidden mirror answers); BACK closes it, then the
    // tab titles switch the pages and BACK twice leaves the app.
    @Test
    public void launcherDialogClosesOnBackThenTabsSwitchOnTapAndBackTwiceExits() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);   // a user taps: no view holds the focus
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);   // the mirror probes run on their own thread
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Both halves of the key are sent because a Dialog treats BACK as pressed on the key up
        // that follows a tracked key down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog must leave the screen itself open.
        assertFalse(activity.isFinishing());

        MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
        LinearLayout titles = ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(5, titles.getChildCount());
        // Goes from the last title to the first, so each tap moves the pager away from the
        // previous page and the loop ends on page 0.
        for (int i = 4; i >= 0; i--) {
            View title = titles.getChildAt(i);
            assertTrue(title.getWidth() > 0 && title.getHeight() > 0);   // tappable though its text is hidden
            title.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }

        backTwiceExits(activity);
    }

    public static void backTwiceExits(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the first press comes after the 2 s window
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The first press only shows a toast and leaves the process alive.
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // No idle runs between the presses, so no simulated time passes and the second press falls
        // inside the window and kills the process.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
