/*
 * Exercises ConfigFetcher's two entry points and UrlSigner under Robolectric. Both fetch methods
 * finish asynchronously, so each test waits by polling a one-element array that its callback
 * fills. The second test first stores a TTL through PrefsStore, which has to be initialised with
 * the application context before putString. It then checks the expiry twice: once in the directly
 * signed URL and once in the request path that the MockWebServer receives.
 */
package com.belnofen.video.network;

import android.os.Looper;

import com.belnofen.video.util.PrefsStore;
import com.belnofen.video.util.UrlSigner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    // The signing-parameter URL is hidden: the request fails, is tried three times more, then reports the failure.
    @Test
    public void fetchConfigOnItsHiddenUrlEndsInOnFailure() throws Exception {
        // Only onFailure writes here; onSuccess stays empty, so a success leaves null and fails
        // the assertNotNull.
        final Exception[] failure = new Exception[1];
        ConfigFetcher.fetchConfig(new ConfigFetcher.ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
            }
        });
        // At most 100 × 50 ms, about five seconds, idling the main looper each round so a failure
        // posted there is delivered; all the retries must end within that window.
        for (int i = 0; i < 100 && failure[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(failure[0]);
    }

    // Salt and TTL are both stored under the hidden key "" (the TTL written last wins) and the digest's algorithm
    // name is hidden (empty digest), so the signed URL is the URL followed by its expiry, now + TTL. fetchUrl requests
    // that signed URL; its reader's charset is hidden, so it ends in onError.
    @Test
    public void fetchUrlRequestsTheUrlSignedWithTheStoredTtl() throws Exception {
        // The returned instance is discarded; the call only has to happen before putString.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        PrefsStore.putString("", "600");
        // Computed in seconds just before signing, e.g. 1000 s now gives 1600, so the signed
        // expiry can only equal it or be slightly later.
        long expiry = System.currentTimeMillis() / 1000 + 600;
        String signed = UrlSigner.signUrl("http://host/list.txt");
        assertTrue(signed.startsWith("http://host/list.txt"));
        // Everything after the original URL is parsed as one number, so any non-numeric suffix
        // would throw NumberFormatException here.
        long signedExpiry = Long.parseLong(signed.substring("http://host/list.txt".length()));
        // The two-second window allows for the clock ticking over between computing expiry and
        // signing.
        assertTrue(signedExpiry >= expiry && signedExpiry <= expiry + 2);

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("#list\n/video/1.m3u8\n"));
        server.start();
        try {
            final String[] error = new String[1];
            ConfigFetcher.fetchUrl(server.url("/list").toString(), new ConfigFetcher.ConfigCallback() {
                @Override
                public void onNextLine() {
                }

                @Override
                public void onMatch(String url1, String url2) {
                }

                @Override
                public void onError(String message) {
                    error[0] = message;
                }
            });
            // takeRequest returns null after five seconds without a request, which would surface
            // as a NullPointerException at getPath.
            String path = server.takeRequest(5, TimeUnit.SECONDS).getPath();
            assertTrue(path.startsWith("/list"));
            // The long values widen to the double overload with delta 2, so for expiry 1600 any
            // suffix from 1598 to 1602 passes.
            assertEquals(expiry, Long.parseLong(path.substring("/list".length())), 2);
            // Unlike the other waits, this loop never idles the main looper, so onError has to be
            // invoked without going through it.
            for (int i = 0; i < 100 && error[0] == null; i++) {
                Thread.sleep(50);
            }
            assertNotNull(error[0]);
        } finally {
            // Shutting down in finally frees the port even if takeRequest or an assertion fails.
            server.shutdown();
        }
    }
}
