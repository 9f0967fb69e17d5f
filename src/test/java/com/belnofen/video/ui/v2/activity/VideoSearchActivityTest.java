/*
 * Points the searchUrl of SiteParserTest's rules at a local server and stores the rules under the
 * empty preference key. It then opens VideoSearchActivity, clicks its button and checks that one
 * GET reaches the server at the search path, with nothing after wd=.
 */
package com.belnofen.video.ui.v2.activity;

import com.belnofen.video.site.SiteParserTest;
import com.belnofen.video.util2.Prefs;
import com.cosmos.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

    // The button searches each XPath site of the rules: its search URL is requested (the keyword is hidden, i.e. "").
    @Test
    public void buttonSendsTheSearchToEachSiteOfTheRules() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html></html>"));
        String url = server.url("/search?wd=").toString();
        // The replace only takes effect if RULES contains exactly "searchUrl":"x"; otherwise no
        // request reaches this server.
        Prefs.put("", SiteParserTest.RULES.replace("\"searchUrl\":\"x\"", "\"searchUrl\":\"" + url + "\""));
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();

        activity.findViewById(R.id.btn).performClick();
        // Waits up to 5 s and returns null on timeout, so the next line would then throw.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // The path must match exactly, so nothing is appended after wd=.
        assertEquals("/search?wd=", request.getPath());
        server.shutdown();
    }
}
