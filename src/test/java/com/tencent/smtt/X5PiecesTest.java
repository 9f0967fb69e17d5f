/*
 * Exercises classes of the com.tencent.smtt packages known only by short names under Robolectric,
 * one small area per test, against fixed inputs: a cache folder, a local URL, a MockWebServer
 * reply and a lock file under the files directory. Where a call cannot finish in this setting, the
 * test checks that it ends in its own error path instead of throwing.
 */
package com.tencent.smtt;

import android.content.Context;
import android.util.Log;

import com.belnofen.video.Strings;

import com.tencent.smtt.export.external.b;
import com.tencent.smtt.export.external.libwebp;
import com.tencent.smtt.sdk.k0.a;
import com.tencent.smtt.sdk.k0.c_2;
import com.tencent.smtt.sdk.u.d_2;
import com.tencent.smtt.sdk.u.e_2;
import com.tencent.smtt.sdk.u.f_2;
import com.tencent.smtt.sdk.u.g;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class X5PiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dexLoaderLoadsAndCallsClassesThroughItsChain() throws Exception {
        // The folder must exist before the call, since its path is passed twice and also holds the
        // jar path.
        File dir = new File(context.getCacheDir(), "core");
        dir.mkdirs();
        b loader = new b(dir.getPath(), context, new String[]{new File(dir, "core.jar").getPath()}, dir.getPath(),
                new HashMap<String, Object>());
        assertEquals(String.class, loader.i("java.lang.String"));
        assertEquals("5", loader.h("java.lang.String", "valueOf", new Class<?>[]{int.class}, 5));
        assertEquals("x", loader.j("java.lang.StringBuilder", new Class<?>[]{String.class}, "x").toString());
        assertNull(loader.i("no.such.Type"));
        libwebp.a(context, dir.getPath());   // no native library there: its catch ends it
    }

    @Test
    public void openingAUrlInABrowserReportsWhyItCannot() {
        assertEquals(3, a.e(null, "http://localhost/", null, null));
        assertEquals(4, a.e(context, "http://localhost/", null, null));   // the browser packages are hidden
    }

    @Test(expected = NullPointerException.class)
    public void dpToPxStopsAtItsHiddenWindowServiceName() {
        com.tencent.smtt.sdk.n0.a.a.a(context, 20);   // getSystemService("") gives no WindowManager
    }

    // The report's thread ends in its own error path (its charset name is hidden), with no uncaught exception.
    @Test
    public void usageReportEndsInItsOwnErrorPathWithoutItsServer() throws Exception {
        // The default handler is saved and put back in the finally, so the recording lambda never
        // outlives this test.
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Any exception that escapes a thread with no handler of its own now lands in uncaught, so
        // the final check can see it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // Threads alive before the call are noted so that only threads started by it are joined
        // below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        try {
            c_2.f(context, "qua", "1", "key", 1, true, 5, true);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // join(5000) waits at most five seconds, so a thread that never ends cannot hang
                // the test.
                if (!before.contains(thread) && thread.getName().equals(Strings.decrypt(""))) thread.join(5000);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
        assertEquals(Collections.emptyList(), uncaught);
        assertEquals("qua", com.tencent.smtt.utils.g.k());   // the report's thread took its QUA, then stopped at its hidden charset name
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // ShadowLog keeps log calls in order, so this checks that the last thing logged was at
        // ERROR level.
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
    }

    @Test
    public void cloudConfigIsFetchedParsedStoredAndLocked() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server answers the first request it gets with this queued body.
        server.enqueue(new MockResponse().setBody("{\"\": 7}"));
        String url = server.url("/config").toString();
        assertNull(new e_2(context, url, "{}", "POST").c(url));   // the reply's charset name is hidden
        // takeRequest gives what the server received, so the method and body checks show the
        // request went out even though the result was null.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{}", request.getBody().readUtf8());
        server.shutdown();

        d_2 reply = d_2.b("{\"\": 7}");
        assertEquals(7, reply.a());
        assertEquals(1000, d_2.b("{}").c());
        assertTrue(com.tencent.smtt.sdk.u.b.b(new JSONObject("{\"\": 1}")).f());
        assertFalse(com.tencent.smtt.sdk.u.b.b(new JSONObject("{\"\": 9999999999}")).f());

        g.a().e(context, "time", 42L);
        assertEquals(42L, g.a().i(context, "time"));
        assertEquals(0, g.a().c(context, "absent").size());   // no stored list: no entries

        File lockFile = new File(context.getFilesDir(), "config.lock");
        f_2 lock = f_2.a(lockFile);
        assertTrue(lockFile.exists());
        lock.b();
        assertFalse(lockFile.exists());
    }
}
