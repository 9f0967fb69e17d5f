/*
 * Drives the "my" page of MainActivity. Its tab is picked through the indicator, then each entry
 * is checked: most open their screen, the feedback entry starts an intent with no component, and
 * the update entry shows a progress dialog that gives way to another dialog once a mock server
 * answers. Started intents are taken one at a time from the application's shadow queue, so each
 * click must be matched by exactly one read.
 */
package com.belnofen.video.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.ui.v1.activity.ImpunityActivity;
import com.belnofen.video.ui.v1.activity.SettingsActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v2.activity.CollectActivity;
import com.belnofen.video.ui.v2.activity.HistoryActivity;
import com.belnofen.video.ui.v2.activity.MainActivity;
import com.cosmos.tv.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void myPageActionsOpenTheirScreensAndCheckForUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
        // The navigator's title container holds one child per tab; index 4 is the my page's tab.
        LinearLayout titles = ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
        titles.getChildAt(4).performClick();
        Thread.sleep(300);   // its history and collection rows load on background threads
        // Idling after the sleep runs the main-thread posts that those background loads made.
        shadowOf(Looper.getMainLooper()).idle();

        assertOpens(SettingsActivity.class, activity.findViewById(R.id.settings));
        assertOpens(HistoryActivity.class, activity.findViewById(R.id.history_layout));
        assertOpens(CollectActivity.class, activity.findViewById(R.id.collect_layout));
        RecyclerView actions = activity.findViewById(R.id.recyclerAction);
        // The rows in adapter order are 0 collect, 1 downloads, 2 ImpunityActivity, 3 feedback and
        // 4 update check, as the asserts show. Picking them by child index only works while all
        // five rows are laid out.
        assertOpens(CollectActivity.class, actions.getChildAt(0));
        assertOpens(VideoDownloaderActivity.class, actions.getChildAt(1));
        assertOpens(ImpunityActivity.class, actions.getChildAt(2));
        actions.getChildAt(3).performClick();   // feedback: a link to the outside
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null component means an implicit intent, handled by whichever app takes the link.
        assertNull(feedback.getComponent());

        MockWebServer server = new MockWebServer();
        // Only one response is queued, so only the first request gets an answer.
        server.enqueue(new MockResponse().setBody("{\"\": {\"\": \"7\"}}"));
        // baseUrl is static, so pointing it at the server redirects the update request; without
        // the reset in finally, later tests would still aim at the closed server.
        AppConfig.baseUrl = server.url("/config").toString();
        try {
            actions.getChildAt(4).performClick();
            // Polls at most 100 times 50 ms while the progress dialog is still the newest dialog.
            // It stops as soon as another dialog replaces it or time runs out, and the assert then
            // tells the two cases apart.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() instanceof ProgressDialog; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(!(update instanceof ProgressDialog) && update.isShowing());
        } finally {
            AppConfig.baseUrl = "";
            server.shutdown();
        }
    }

    /**
     * Clicks the view, then reads the next started intent from the application's queue and
     * compares its class name with the screen expected.
     */
    private static void assertOpens(Class<? extends Activity> screen, View view) {
        view.performClick();
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }
}
