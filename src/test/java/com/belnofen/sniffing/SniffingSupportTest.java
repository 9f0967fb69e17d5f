/*
 * Checks that SniffingSupport, set as the client of a SniffingWebView, reports the URL of a video
 * stream that the page requests. Robolectric loads no page, so the test takes the platform WebView
 * that the wrapper holds as its first child and calls the client's shouldInterceptRequest on it
 * directly.
 */
package com.belnofen.sniffing;

import android.webkit.WebView;

import com.belnofen.sniffing.x5.SniffingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SniffingSupportTest {

    @Test
    public void sniffingWebViewReportsTheVideoUrlsAPageRequests() {
        final List<String> found = new ArrayList<>();
        SniffingWebView view = new SniffingWebView(RuntimeEnvironment.getApplication());
        view.setWebViewClient(new SniffingSupport(new SniffingSupport.Listener() {
            @Override
            public void onSniffed(com.tencent.smtt.sdk.WebView v, String videoUrl) {
                found.add(videoUrl);
            }
        }));
        view.loadUrl("http://localhost/page.html");

        // Child 0 is the engine view that the wrapper forwards to; its shadow records both the
        // loaded URL and the client that was set on it.
        WebView engine = (WebView) view.getChildAt(0);
        assertEquals("http://localhost/page.html", shadowOf(engine).getLastLoadedUrl());
        shadowOf(engine).getWebViewClient().shouldInterceptRequest(engine, "http://localhost/movie.m3u8");
        assertEquals("http://localhost/movie.m3u8", found.get(0));
    }
}
