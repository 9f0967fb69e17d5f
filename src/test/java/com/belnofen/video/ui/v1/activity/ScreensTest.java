/*
 * Smoke-tests the remaining v1 screens. The first test gathers the intents built by the three
 * start helpers, then launches every activity declared in the package except the MainActivity
 * shells. It uses a gathered intent where one exists and a bare one otherwise, and requires each
 * screen to show content and stay open. The other tests check the crash screen's text, drawer,
 * share and restart buttons, the QR screen's toasts and the test screen's two buttons.
 */
package com.belnofen.video.ui.v1.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.Search;
import com.belnofen.video.entity.SearchResultEntity;
import com.cosmos.tv.R;
import com.dueeeke.videocontroller.model.Episode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyOtherActivityStartsByItsIntentAndShowsItsLayout() throws Exception {
        DetailEntity detail = new DetailEntity();
        detail.setInfo("Plot");
        // One episode, so PlayerActivity has something to play and does not close.
        detail.setPlayerData(Arrays.asList(new Episode("1", "http://localhost/1.mp4")));
        SearchResultEntity result = new SearchResultEntity();
        result.setSearchEntity(new Search());
        // Any started activity can be the caller; the starts are read back from the application's
        // queue below.
        Activity caller = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PlayerActivity.start(caller, "Title", result, detail);
        FullScreenPlayerActivity.start(caller, "Title", "http://localhost/1.mp4");
        VideoResourceActivity.start(caller, "keyword");
        Map<String, Intent> byCallers = new HashMap<>();
        // Drains every queued start, keyed by target class name, so each screen gets the extras
        // its helper adds.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            byCallers.put(started.getComponent().getClassName(), started);
        }
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Skips every class ending in .MainActivity, which covers both MainActivity shells.
            if (info.name.endsWith(".MainActivity")) continue;
            Intent intent = byCallers.containsKey(info.name) ? byCallers.get(info.name)
                    : new Intent().setClassName(app, info.name);
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();   // a full-screen player sits on it
            // The check passes when the content frame has a child or the decor holds more than one
            // child, and the screen is not finishing; a failure message names the activity.
            assertTrue(info.name, (content.getChildCount() > 0 || decor.getChildCount() > 1) && !activity.isFinishing());
        }
        Thread.sleep(300);   // the history and collection lists load on background threads
    }

    @Test
    public void crashScreenShowsTheThrowableAndItsButtonsWork() {
        // The throwable is passed as the intent extra the crash screen reads.
        Intent intent = new Intent(app, CrashActivity.class).putExtra("", new IllegalStateException("boom"));
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title shows the throwable's simple class name; the message and the device model
        // appear in the other two views.
        assertEquals("IllegalStateException", ((TextView) activity.findViewById(R.id.tv_crash_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_crash_message)).getText().toString().contains("boom"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_crash_info)).getText().toString().contains(Build.MODEL));

        DrawerLayout drawer = activity.findViewById(R.id.dl_crash_drawer);
        activity.findViewById(R.id.iv_crash_info).performClick();
        for (int i = 0; i < 20; i++) {   // let the drawer slide in
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // computeScroll advances the drawer's slide alongside each slice of fake time.
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.iv_crash_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is carried by the chooser's inner intent and contains the message.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra("").contains("boom"));
        activity.findViewById(R.id.iv_crash_restart).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qrScreenCopiesItsTextsAndItsButtonAnswers() {
        Activity activity = Robolectric.buildActivity(WechatQRCodeActivity.class).setup().get();
        for (int id : new int[]{R.id.official_account, R.id.official_account2, R.id.msg, R.id.open_wechat}) {
            // Reset per button so each click must show its own toast.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.shownToastCount() > 0);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void testScreenRunsItsTwoChecks() {
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Both buttons are clicked before a single idle; the screen must survive both.
        activity.findViewById(R.id.sniffing).performClick();
        activity.findViewById(R.id.http).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
