/*
 * Exercises HttpClient against a MockWebServer and HttpResponseParser against hand-written raw
 * responses. The get helper starts the asynchronous request and then polls until the callback
 * fills a one-element array, or until 100 rounds (about five seconds) pass. Each round sleeps and
 * then idles the Robolectric main looper.
 */
package com.belnofen.video.net;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void getHandsTheParsedStatusAndBodyToTheMainThread() throws Exception {
        MockWebServer server = new MockWebServer();
        // The two queued responses are served in order, so the first get sees 200 with the JSON
        // body and the second sees the 404; the X-Config header is never asserted.
        server.enqueue(new MockResponse().addHeader("X-Config", "1").setBody("{\"a\":\"b\"}"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("gone"));
        server.start();
        try {
            HttpResponse ok = get(server.url("/config").toString());
            assertEquals(200, ok.getStatusCode());
            assertEquals("{\"a\":\"b\"}", ok.getBody());
            HttpResponse missing = get(server.url("/config").toString());
            assertEquals(404, missing.getStatusCode());
            assertEquals("gone", missing.getBody());
        } finally {
            // Shutting down in finally frees the server's port even when an assertion above fails.
            server.shutdown();
        }
    }

    // Bare line feeds, extra spaces before the code, a folded header line; no response at all gives status -1.
    @Test
    public void parserReadsLooseResponsesAndFailsSoftly() {
        HttpResponse moved = HttpResponseParser.parse("HTTP/1.0  301 Moved\nLocation: /a\n  /b\nX: y\n\nline1\nline2");
        assertEquals(301, moved.getStatusCode());
        assertEquals("line1\nline2", moved.getBody());
        assertEquals(-1, HttpResponseParser.parse("").getStatusCode());
    }

    private static HttpResponse get(String url) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result back, because a captured
        // local must be effectively final.
        final HttpResponse[] result = new HttpResponse[1];
        HttpClient.get(url, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                result[0] = httpResponse;
            }
        });
        // If the callback never runs, null is returned after 100 × 50 ms, and the caller then
        // fails with a NullPointerException at getStatusCode rather than with an assertion
        // message.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            // Work posted to the main thread runs only when its looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }
}
