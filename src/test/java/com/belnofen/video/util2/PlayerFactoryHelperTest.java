/*
 * Tests PlayerFactoryHelper.openPlayer on an XPath result built by SiteParserTest.model.
 * openPlayer fetches the result's detail page from a local server, parses it, and on success
 * starts PlayerActivity from the calling screen. On an empty page it shows one toast, sets the
 * request's loading flag back to false and starts nothing. Both tests poll for the background
 * result, sleeping and draining the main looper, since the fetch runs off the main thread.
 */
package com.belnofen.video.util2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnofen.video.site.SiteParserTest;
import com.belnofen.video.ui.v1.activity.PlayerActivity;
import com.belnofen.video.ui.v2.activity.VideoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening an XPath-site result: its detail page from a local server, then the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFactoryHelperTest {

    @Test
    public void xpathResultLoadsItsDetailPageAndOpensThePlayer() throws Exception {
        MockWebServer server = new MockWebServer();
        // One link in a list is the detail page that parses into a playable episode.
        server.enqueue(new MockResponse().setBody("<ul><li><a href=\"http://localhost/1.m3u8\">1</a></li></ul>"));
        // Started explicitly before url() is read.
        server.start();
        Prefs.put("", SiteParserTest.RULES);
        Activity from = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();

        PlayerFactoryHelper.openPlayer(from, SiteParserTest.model(server.url("/d").toString()));
        Intent started = null;
        // Up to 100 rounds of 50 ms, about 5 s; idling delivers the result posted to the main
        // thread, after which the started intent can be read.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
        }
        assertTrue(started != null);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // The one request served was for the detail page, /d.
        assertEquals("/d", server.takeRequest().getPath());
        server.shutdown();
    }

    // An empty detail page can't be parsed: the user is told, the popup's flag is freed, no player opens.
    @Test
    public void emptyDetailPageEndsInItsErrorToast() throws Exception {
        MockWebServer server = new MockWebServer();
        // An empty body yields nothing to parse.
        server.enqueue(new MockResponse().setBody(""));
        server.start();
        Prefs.put("", SiteParserTest.RULES);
        Activity from = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();

        PlayerFactoryHelper.openPlayer(from, SiteParserTest.model(server.url("/d").toString()));
        // Polls until a toast appears or about 5 s pass.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        // The map must hold an entry for requestId, or unboxing null throws; false means the flag
        // was freed.
        assertFalse(PlayerFactoryHelper.loadingFlags.get(PlayerFactoryHelper.requestId));
        // No player was started.
        assertNull(shadowOf(from).getNextStartedActivity());
        server.shutdown();
    }
}
