/*
 * Checks the full-screen player that FullScreenPlayerActivity.start opens: it must play the given
 * URL, show the title, and lead from its cast button through a confirm popup to the cast device
 * list. It borrows media, idle and findText from PlayerActivityTest. The key setup of
 * CastScreenPopupTest is applied once before the class and undone after it.
 */
package com.belnofen.video.ui.v1.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.ui.v1.popup.CastScreenPopupTest;
import com.cosmos.tv.R;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import static com.belnofen.video.ui.v1.activity.PlayerActivityTest.findText;
import static com.belnofen.video.ui.v1.activity.PlayerActivityTest.idle;
import static com.belnofen.video.ui.v1.activity.PlayerActivityTest.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayerActivityTest {
    @BeforeClass
    public static void keys() {
        CastScreenPopupTest.keys();
    }

    @AfterClass
    public static void noKeys() {
        CastScreenPopupTest.noKeys();
    }

    @Test
    public void playsTheFileWithItsTitleAndItsCastConfirmOpensTheCastPopup() throws Exception {
        // media registers 60 s of fake media for the URL with ShadowMediaPlayer, so playback can
        // start without a real file.
        String url = media(new MockWebServer(), "/movie.mp4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenPlayerActivity.start(host, "Movie", url);
        // The intent recorded on host is replayed so the activity gets the title and URL extras
        // that start put in.
        FullScreenPlayerActivity<?> activity = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        // videoView is read directly from the activity.
        assertEquals(url, activity.videoView.getUrl());
        assertTrue(activity.videoView.isPlaying());
        View decor = activity.getWindow().getDecorView();
        assertNotNull(findText(decor, "Movie"));

        decor.findViewById(R.id.iv_cast).performClick();
        idle();
        // The confirm popup is the first child of the latest dialog's content view.
        ConfirmPopupView confirm = (ConfirmPopupView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        confirm.getConfirmTextView().performClick();
        // One second of fake time lets the cast popup open and fill its device list; exactly one
        // device is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.devices);
        assertEquals(1, devices.getAdapter().getItemCount());
    }
}
