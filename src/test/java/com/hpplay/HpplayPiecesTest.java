/*
 * Runs small pieces of the com.hpplay code under Robolectric, each test building its own objects
 * on the application context and writing only under its cache directory. Several tests pin down a
 * failure path as well as a result: constructors that must throw, a parser that falls back to
 * empty values, a stats writer that ends in its own catch. The log test uses the shared writer
 * from BufferedLogWriter.getInstance and idles that writer's looper before reading any file. The
 * launcher test swaps System.in for one call and needs port 5000 free.
 */
package com.hpplay;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.hpplay.cookie.CookieEntry;
import com.hpplay.cookie.CookieJar;
import com.hpplay.cookie.CookieParser;
import com.hpplay.launcher.Launcher;
import com.hpplay.logwriter.BufferedLogWriter;
import com.hpplay.logwriter.DeviceStats;
import com.hpplay.logwriter.LogScheduler;
import com.hpplay.logwriter.ZipUtil;
import com.hpplay.sdk.source.BrowseCallback;
import com.hpplay.sdk.source.bluetooth.BluetoothSupport;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.task.TaskRunner;
import com.hpplay.tempfile.TempFileManager;
import com.hpplay.tempfile.TempFileStream;
import com.hpplay.web.server.core.Server;
import com.hpplay.web.server.core.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HpplayPiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cookieJarReadsAddsExpiresAndWritesItsCookies() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("", "ab");
        CookieJar jar = new CookieJar(headers);
        assertNull(jar.get("a"));   // the header name and separators are hidden: nothing is read
        jar.add(new CookieEntry("x", "y", 1));
        // After two adds and a delete of z, a name never added, writeTo hands three entries to the
        // consumer one at a time.
        jar.addWithAge("w", "v", 2);
        jar.delete("z");
        List<String> written = new ArrayList<>();
        jar.writeTo(written::add);
        assertEquals(3, written.size());
    }

    @Test
    public void contentTypeParserFallsBackWhenNothingMatches() {
        // withDefaultPath does not fill the path here: with a source that holds no cookie
        // attributes, domain and path stay empty strings and getExpires gives null, not a default
        // date.
        CookieParser parser = new CookieParser("text/html").withDefaultPath();
        assertEquals("", parser.getDomain());
        assertEquals("", parser.getPath());
        assertNull(parser.getExpires());
        assertEquals("text/html", parser.getSource());
    }

    @Test
    public void taskRunnerRunsTracksRemovesAndClosesTasks() throws Exception {
        // Counted down once by each task's run, so the await below returns true only after both
        // have run.
        CountDownLatch ran = new CountDownLatch(2);
        List<Task> closed = Collections.synchronizedList(new ArrayList<Task>());
        TaskRunner runner = new TaskRunner();
        Task[] tasks = new Task[2];
        for (int k = 0; k < 2; k++) {
            tasks[k] = new Task() {
                public void run() { ran.countDown(); }
                public void close() { closed.add(this); }
            };
            runner.start(tasks[k]);
        }
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // remove drops tasks[0] from getTasks without closing it, so stopAll closes only tasks[1]
        // and closed ends with just that one.
        runner.remove(tasks[0]);
        assertEquals(1, runner.getTasks().size());
        runner.stopAll();
        assertEquals(Collections.singletonList(tasks[1]), closed);
    }

    @Test
    public void tempFilesStopAtTheirHiddenDirectoryPropertyAndPrefix() throws Exception {
        try {
            new TempFileManager();
            fail();
        } catch (IllegalArgumentException expected) {   // System.getProperty("")
        }
        try {
            new TempFileStream(context.getCacheDir());
            fail();
        } catch (IllegalArgumentException expected) {   // createTempFile with the prefix ""
        }
    }

    @Test
    public void launcherStartsTheServerAndStopsItOnEnter() throws Exception {
        // System.in is saved here and put back in the finally, as launchClass reads Enter from it
        // and the stream is shared by the whole JVM.
        InputStream in = System.in;
        boolean[] served = {false};
        System.setIn(new InputStream() {   // the launcher waits for Enter while its server runs: connect, then Enter
            @Override
            public int read() throws IOException {
                // Each read first connects to port 5000, which throws an IOException when nothing
                // listens there, so a read that returns means the launched server was up.
                try (Socket client = new Socket("localhost", 5000)) {
                    served[0] = client.getInputStream().read() == -1;   // accepted, then closed: nothing to serve
                }
                // A newline is the Enter the launcher waits for; after it launchClass returns, and
                // binding the port below then shows it was released.
                return '\n';
            }
        });
        try {
            Launcher.launchClass(Server.class);
        } finally {
            System.setIn(in);
        }
        assertTrue(served[0]);
        new ServerSocket(5000).close();   // the port is free again
    }

    @Test
    public void logFilesAreZippedMeasuredAndDeleted() throws Exception {
        File dir = new File(context.getCacheDir(), "logs");
        dir.mkdirs();
        File log = new File(dir, "a.log");
        Files.write(log.toPath(), "line\n".getBytes());
        Files.write(new File(dir, "b.log").toPath(), "xy".getBytes());
        // "line\n" is 5 bytes and "xy" is 2, so directorySize gives the sum of the file lengths in
        // the folder: 5 + 2 = 7.
        assertEquals(7, ZipUtil.directorySize(dir.getPath()));

        File zip = new File(context.getCacheDir(), "a.zip");
        // The first entry in the zip is named after the file alone, "a.log", not after its full
        // path.
        ZipUtil.zipFile(log.getPath(), zip.getPath());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertEquals("a.log", in.getNextEntry().getName());
        }
        ZipUtil.deleteRecursively(dir.getPath());
        // Once the folder is deleted, directorySize of the missing path gives 0 rather than
        // throwing.
        assertEquals(0, ZipUtil.directorySize(dir.getPath()));

        List<String> calls = new ArrayList<>();
        BufferedLogWriter writer = BufferedLogWriter.getInstance();
        writer.setScheduler(new LogScheduler() {
            public void start() { calls.add("start"); }
            public void stop() { calls.add("stop"); }
        });
        File old = new File(dir, "old.log");   // a log left from the last run, reopened by the writer
        Files.write(old.toPath(), "old\n".getBytes());
        // None of these 102400 characters reaches old.log: the final check finds only "old\n" and
        // "entry\n" there.
        writer.logPrimary(new String(new char[100 * 1024]));   // a flush before start: no folder yet
        idleLogThread();
        // Starting in MODE_SECONDARY on dir appends to old.log, as the final content keeps "old\n"
        // ahead of the new entry.
        writer.startWithMode(context, dir.getPath(), BufferedLogWriter.MODE_SECONDARY);
        assertTrue(writer.isRunning());
        writer.logPrimary("entry");
        idleLogThread();
        writer.stop();
        assertFalse(writer.isRunning());
        assertEquals(java.util.Arrays.asList("start", "stop"), calls);
        // The writer ends each logged entry with a newline: "entry" is stored as "entry\n", after
        // exactly one scheduler start and one stop.
        assertEquals("old\nentry\n", new String(Files.readAllBytes(old.toPath())));
    }

    /**
     * Threads that have already ended are skipped; idling the live ones lets the writer's queued
     * work finish before the test reads the file.
     */
    private static void idleLogThread() {   // the writer's own thread handles the queued logs
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
        }
    }

    @Test
    public void deviceStatsBluetoothChecksAndBinderCallbacksWork() throws Exception {
        File dir = new File(context.getCacheDir(), "stats");
        dir.mkdirs();
        DeviceStats.writeDeviceInfo(dir.getPath(), context);   // the memory service name is hidden: its catch ends it
        // The test grants the application no Android permissions, and the basic Bluetooth check
        // gives false.
        assertFalse(BluetoothSupport.hasBasicPermissions(context));
        assertEquals(0, BluetoothSupport.getAdvertisingStatus(context));

        List<LelinkServiceInfo> received = new ArrayList<>();
        BrowseCallback.BrowseCallbackStub stub = new BrowseCallback.BrowseCallbackStub() {
            public void onResult(int what, List<LelinkServiceInfo> services) { received.addAll(services); }
        };
        Binder remote = new Binder() {   // a binder in another process: calls go through the proxy and a parcel
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.onTransact(code, data, reply, flags);
            }
        };
        LelinkServiceInfo tv = new LelinkServiceInfo("TV", "tv.local", "1", true);
        BrowseCallback.BrowseCallbackStub.asInterface(remote).onResult(1, Collections.singletonList(tv));
        // received holds one service equal to tv, so the list survives the trip through the Parcel
        // as equals sees it.
        assertEquals(Collections.singletonList(tv), received);
    }
}
