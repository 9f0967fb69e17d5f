/*
 * Tests the cast popup of PlayerActivity from finding a device to disconnecting it, with opening,
 * idling and media serving borrowed from PlayerActivityTest. The class-level hooks set lelink
 * credentials in AppConfig before any test, so App binds the cast SDK, and clear them after all
 * tests. castFrom opens the popup from a player screen and is reused for a second player, so the
 * test checks that a later screen can cast too. Timing runs on the main looper's simulated clock
 * via idleFor, not on wall time.
 */
package com.belnofen.video.ui.v1.popup;

import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.app.App;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.Search;
import com.belnofen.video.ui.v1.activity.PlayerActivity;
import com.cosmos.tv.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import static com.belnofen.video.ui.v1.activity.PlayerActivityTest.idle;
import static com.belnofen.video.ui.v1.activity.PlayerActivityTest.media;
import static com.belnofen.video.ui.v1.activity.PlayerActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastScreenPopupTest {
    /**
     * The Robolectric application that each player screen is opened under.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void keys() {   // App binds the cast SDK with these; the app's own are hidden strings
        AppConfig.lelinkAppId = "test-app-id";
        AppConfig.lelinkAppSecret = "test-app-secret";
    }

    @AfterClass
    public static void noKeys() {
        AppConfig.lelinkAppId = "";
        AppConfig.lelinkAppSecret = "";
    }

    /**
     * Assumes the click shows a dialog; the 1 s of simulated time lets delayed work on the main
     * looper run before the latest dialog is read.
     */
    static Dialog castFrom(PlayerActivity activity) {
        activity.findViewById(R.id.cast_scrennt_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // The view behind id must be a TextView, or the cast throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void findsConnectsPlaysPausesSeeksAndDisconnectsAndASecondPlayerCastsToo() throws Exception {
        MockWebServer server = new MockWebServer();
        String url = media(server, "/e1.mp4");
        ActivityController<PlayerActivity> first = open(app, Search.MODE_LINK, 1, url);
        idle();
        // Opening a player must have bound the cast SDK with the credentials set above.
        assertTrue(App.isSdkBound());
        Dialog cast = castFrom(first.get());
        RecyclerView devices = cast.findViewById(R.id.devices);
        assertEquals(1, devices.getAdapter().getItemCount());
        String shown = ((TextView) devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device)).getText().toString();
        // A found device reads "TV (", then the loopback address, ending in "Lelink"; the text is
        // the failure message.
        assertTrue(shown, shown.startsWith("TV (") && shown.contains(InetAddress.getLoopbackAddress().getHostAddress()) && shown.endsWith("Lelink"));

        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ViewGroup box = (ViewGroup) devices.getParent();
        // The connected label is the sibling right after the device list in its parent, so this
        // depends on the layout's child order.
        TextView connected = (TextView) box.getChildAt(box.indexOfChild(devices) + 1);   // the popup's own "device"
        assertEquals("TV (" + Build.MODEL + ")", connected.getText().toString());

        cast.findViewById(R.id.player).performClick();
        // 3.5 s of simulated playback: the clock shows 00:03, the length 01:00, and the seek bar
        // max is 60, one step a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("01:00", text(cast, R.id.stop_time));
        assertEquals("00:03", text(cast, R.id.start_time));
        SeekBar progress = cast.findViewById(R.id.seekbar_progress);
        assertEquals(60, progress.getMax());

        cast.findViewById(R.id.pause).performClick();
        // Two more seconds while paused must leave the clock at 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:03", text(cast, R.id.start_time));
        // setProgress alone does not seek; calling the listener's onStopTrackingTouch does, moving
        // the clock to 00:30.
        progress.setProgress(30);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        idle();
        assertEquals("00:30", text(cast, R.id.start_time));

        // A long press on the device disconnects it and clears the connected label.
        devices.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        assertEquals("", connected.getText().toString());

        // The first player is destroyed before a second one opens; the new popup must still find
        // the one device.
        first.pause().stop().destroy();
        Dialog again = castFrom(open(app, Search.MODE_LINK, 1, url).get());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.devices)).getAdapter().getItemCount());
    }
}
