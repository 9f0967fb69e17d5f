/*
 * Tests the "my" tab of the v1 MainActivity: its shortcut rows, its three-row services list and
 * the update check behind the third service. @Before starts a MockWebServer and opens the tab.
 * @After resets the static AppConfig.baseUrl and shuts the server down, so an address set by one
 * test does not leak into the next. The update check reports through a dialog or a toast after
 * background work, so waitForDialog and waitForToast poll by sleeping and idling the main looper.
 */
package com.belnofen.video.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.ui.v1.activity.CollectActivity;
import com.belnofen.video.ui.v1.activity.HistoryActivity;
import com.belnofen.video.ui.v1.activity.ImpunityActivity;
import com.belnofen.video.ui.v1.activity.MainActivity;
import com.belnofen.video.ui.v1.activity.SettingsActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.cosmos.tv.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private RecyclerView services;

    @Before
    public void openMyPage() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_my).performClick();
        // A fixed pause followed by one idle; rows arriving later than 300 ms would leave services
        // short and fail the count below.
        Thread.sleep(300);   // its rows load on background threads
        shadowOf(Looper.getMainLooper()).idle();
        services = activity.findViewById(R.id.recycler_services);
    }

    @After
    public void stop() throws Exception {
        // baseUrl is static and would otherwise outlive this test.
        AppConfig.baseUrl = "";
        server.shutdown();
    }

    @Test
    public void myPageOpensItsScreensAndServices() {
        assertOpens(VideoDownloaderActivity.class, activity.findViewById(R.id.download_layout));
        assertOpens(SettingsActivity.class, activity.findViewById(R.id.settings));
        assertOpens(HistoryActivity.class, activity.findViewById(R.id.history_layout));
        assertOpens(CollectActivity.class, activity.findViewById(R.id.collect_layout));
        // Row 0 opens ImpunityActivity and row 2 runs the update check; getChildAt works because
        // setup already laid the rows out.
        assertEquals(3, services.getAdapter().getItemCount());
        assertOpens(ImpunityActivity.class, services.getChildAt(0));
        activity.findViewById(R.id.search).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void updateCheckShowsTheDialogForAnotherVersionOrSaysItIsTheLatest() throws Exception {
        AppConfig.baseUrl = server.url("/config").toString();
        // A version of 7 is treated as another version, so the check should end in an update
        // dialog.
        server.enqueue(new MockResponse().setBody("{\"\": {\"\": \"7\"}}"));
        services.getChildAt(2).performClick();
        Dialog dialog = waitForDialog();
        assertTrue(dialog.isShowing());
        // The request path equals the configured URL's path, so the check fetches baseUrl itself.
        assertEquals("/config", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{\"\": {\"\": \"1\"}}"));   // the manifest's versionCode
        // Resetting here makes waitForToast see only the toast from this second check.
        ShadowToast.reset();
        services.getChildAt(2).performClick();
        waitForToast();
        // The latest dialog is still the check's progress dialog, and it has been dismissed, so no
        // update dialog followed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // no update dialog after it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateCheckWithItsHiddenAddressEndsInItsErrorToast() throws Exception {
        services.getChildAt(2).performClick();
        waitForToast();
        // Nothing new is showing once the error toast is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Dialog waitForDialog() throws Exception {
        // A ProgressDialog is skipped because the check shows one while it runs; after five
        // seconds the latest dialog is returned anyway, whether progress dialog or null.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && !(dialog instanceof ProgressDialog)) return dialog;
        }
        return ShadowDialog.getLatestDialog();
    }

    private void waitForToast() throws Exception {
        // Stops at the first toast of any kind, which is why the second check resets the toasts
        // beforehand.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    /**
     * Clicks the view, then consumes the next started intent; if nothing started, the chained
     * getComponent throws a NullPointerException.
     */
    private static void assertOpens(Class<? extends Activity> screen, View view) {
        view.performClick();
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }
}
